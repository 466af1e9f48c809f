/*
 * Reads the signal strength of a connected remote device as a one-shot request that yields an
 * Integer. connect asks the connection to start the read; if the platform refuses at once, the
 * request ends with a SystemException. Otherwise the value arrives later in onReadRemoteRssi. The
 * nested factory's create() goes through the int constructor, which ignores its argument, and
 * newRequest returns a fresh request on each call.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.request;

import static android.os.Build.VERSION_CODES.LOLLIPOP;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.exception.SystemException;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.framwork.GattRequest;

import unnamed.BluetoothGattConnection;

public class ReadRemoteRSSIRequest extends GattRequest<Integer> {

    public static class ReadRemoteRSSIRequestFactory {
        public ReadRemoteRSSIRequestFactory() {
        }

        public ReadRemoteRSSIRequestFactory(int i) {
        }

        public static ReadRemoteRSSIRequestFactory create() {
            return new ReadRemoteRSSIRequestFactory(0);
        }

        public ReadRemoteRSSIRequest newRequest() {
            return new ReadRemoteRSSIRequest();
        }
    }

    @Override
    public String getTag() {
        return "readRSSI";
    }

    @Override
    @TargetApi(LOLLIPOP)
    public void connect(Context context, BluetoothGattConnection connection) {
        // A false return means the read never started, so no onReadRemoteRssi will follow and the
        // request must end here.
        if (!connection.readRemoteRssi()) notifyResult(new SystemException("remoteRSSI failed"));
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        // Any status other than GATT_SUCCESS is reported as the same SystemException, so the
        // caller gets no status code.
        if (BluetoothGatt.GATT_SUCCESS == status) {
            notifyResult(rssi);
        } else {
            notifyResult(new SystemException("remoteRSSI failed"));
        }
    }
}
