/*
 * Closes a BLE GATT link and reports the device once the link is gone. connect stores the
 * connection, asks it to disconnect, and queues MSG_DISCONNECT on the main looper after
 * BluetoothConfig.getRetryDelay() as a timeout. If onConnectionStateChange first sees
 * STATE_DISCONNECTED for the same device, it cancels that timeout and queues the message at once.
 * Either way, handleMessage closes the connection and passes its device to notifyResult, so both
 * paths finish on the main thread.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.request;

import static android.os.Build.VERSION_CODES.JELLY_BEAN_MR2;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.BluetoothConfig;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.framwork.GattRequest;

import unnamed.BluetoothGattConnection;

/**
 * 断开连接的请求
 */
@TargetApi(JELLY_BEAN_MR2)
public class DisconnectGattRequest extends GattRequest<BluetoothDevice> implements Handler.Callback{
    /**
     * Bound to the main looper with this request as its callback, so the timeout and the
     * early-finish message both reach handleMessage on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), this);
    public BluetoothGattConnection connection;

    @Override
    public String getTag() {
        return "disconnectGatt";
    }

    @Override
    public void connect(Context context, BluetoothGattConnection connection) {
        this.connection = connection;
        connection.disconnect();
        // The timeout ends the request even if no disconnect callback ever arrives.
        handler.sendEmptyMessageDelayed(DisconnectConstants.MSG_DISCONNECT, BluetoothConfig.getRetryDelay());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case DisconnectConstants.MSG_DISCONNECT:
                // 超时或已断开时，关闭连接并返回设备
                if(null != connection) {
                    connection.close();
                    notifyResult(connection.getDevice());
                }
                break;
            default:
                break;
        }
        // Returning true marks every message as handled, including unknown codes that fall to
        // default.
        return true;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // 断开连接后结束请求
        if(connection.getDevice().equals(gatt.getDevice())) {
            if(newState == BluetoothProfile.STATE_DISCONNECTED) {
                connection.close();
                // Dropping the pending timeout first means only the immediate message below
                // reaches handleMessage, so notifyResult is not called a second time when the
                // delay expires.
                handler.removeMessages(DisconnectConstants.MSG_DISCONNECT);
                handler.sendEmptyMessage(DisconnectConstants.MSG_DISCONNECT);
            }
        }
    }

    public interface DisconnectConstants {
        int MSG_DISCONNECT = 1;
    }
}
