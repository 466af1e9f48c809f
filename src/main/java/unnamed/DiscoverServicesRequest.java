/*
 * Runs GATT service discovery on a connection and reports either the service manager or an
 * exception through notifyResult. connect answers at once from a non-empty service manager;
 * otherwise it posts MSG_DISCOVER to a main-looper handler. startDiscovery then calls
 * discoverServices and arms a timeout. Success clears the handler and reports the result. A failed
 * discovery refreshes the cache and retries after 500 ms until maxRetries is used up. A
 * disconnect, a timeout or exhausted retries go through failRequest, which tears the connection
 * down.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.BluetoothConfig;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.exception.SystemException;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.exception.TimeoutException;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.framwork.GattRequest;
import com.alibaba.android.dingtalk.common.util.TraceUtils;

/**
 * 服务发现请求
 */
public class DiscoverServicesRequest extends GattRequest<BluetoothGattProfile> implements Handler.Callback {

    public static String TAG = "Bluetooth#DiscoverServicesRequest";
    public BluetoothGattConnection connection;
    public Builder config;

    /**
     * The handler is bound to the main looper with this object as its callback, so MSG_DISCOVER
     * and MSG_TIMEOUT are handled on the main thread.
     */
    public Handler handler;
    public int retryCount;

    public interface MessageWhat {
        public static final int MSG_DISCOVER = 0x01;
        public static final int MSG_TIMEOUT = 0x02;
    }

    public DiscoverServicesRequest(Builder config) {
        this.config = config;
        handler = new Handler(Looper.getMainLooper(), this);
        setTimeout(0);
    }

    private void startDiscovery() {
        // Clears any timeout or retry left from an earlier attempt, so only the timeout armed
        // below can fire.
        handler.removeCallbacksAndMessages(null);
        if (connection.discoverServices()) {
            // The timeout starts only when the system accepts the discovery call. A false return
            // fails at once, without a retry.
            handler.sendEmptyMessageDelayed(MessageWhat.MSG_TIMEOUT, config.timeoutMs);
        } else {
            Exception exception = new SystemException("the remote service discovery is closed");
            failRequest(exception);
        }
    }

    private void failRequest(Exception exception) {
        // Disconnects and closes before reporting. The handler is cleared afterwards so that no
        // pending timeout or retry acts on the closed connection.
        connection.disconnect();
        connection.close();
        notifyResult(exception);
        handler.removeCallbacksAndMessages(null);
    }

    private boolean retry() {
        // With the default maxRetries of 1, the first failure sees retryCount 0, schedules a new
        // attempt, logs 0 and leaves retryCount at 1. The second failure sees 1 >= 1 and gives up,
        // so there are at most maxRetries + 1 attempts.
        if (retryCount >= config.maxRetries) {
            TraceUtils.trace2(TAG, "retry discovery services:" + retryCount);
            return false;
        } else {
            handler.sendEmptyMessageDelayed(MessageWhat.MSG_DISCOVER, 500);
            TraceUtils.trace2(TAG, "retry discovery services:" + retryCount++);
            return true;
        }
    }

    @Override
    public String getTag() {
        return "discoverServices";
    }

    @Override
    public void connect(Context context, BluetoothGattConnection connection) {
        // A non-empty service manager means the services are already known. The result is reported
        // without storing the connection or using the handler.
        if (connection.getServiceManager() != null && !connection.getServiceManager().isEmpty()) {
            notifyResult(connection.getServiceManager());
        } else {
            this.connection = connection;
            // Discovery is started through the handler, so it runs on the main looper after
            // connect returns.
            handler.sendEmptyMessage(MessageWhat.MSG_DISCOVER);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MessageWhat.MSG_DISCOVER:
                startDiscovery();
                break;
            case MessageWhat.MSG_TIMEOUT:
                Exception exception = new TimeoutException("discovery service timeout!");
                failRequest(exception);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        switch (newState) {
            // Only a transition to disconnected ends the request. Other states are ignored.
            case BluetoothGatt.STATE_DISCONNECTED:
                Exception exception = new SystemException("device disconnect#status=" + status);
                failRequest(exception);
                break;
            default:
                break;
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Removes the pending timeout before reporting success.
            handler.removeCallbacksAndMessages(null);
            notifyResult(connection.getServiceManager());
        } else {
            connection.refreshCache();
            if (!retry()) {
                Exception exception = new SystemException("gatt server is disable");
                failRequest(exception);
            }
        }
    }

    public static class Builder {

        public int maxRetries = 1;
        public long timeoutMs = BluetoothConfig.getConnectTimeout();

        public static Builder newBuilder() {
            return new Builder();
        }

        public DiscoverServicesRequest build() {
            return new DiscoverServicesRequest(this);
        }

        public static long getTimeout(Builder builder) {
            return builder.timeoutMs;
        }

        public Builder setTimeout(long timeout) {
            // A timeout of 0 keeps the current value, which defaults to
            // BluetoothConfig.getConnectTimeout().
            if (timeout == 0) {
                return this;
            }
            this.timeoutMs = timeout;
            return this;
        }

        public Builder setMaxRetries(int retries) {
            // The value is not range-checked. A value of 0 or less means a failed discovery is
            // never retried.
            this.maxRetries = retries;
            return this;
        }

        public static int getMaxRetries(Builder builder) {
            return builder.maxRetries;
        }
    }
}
