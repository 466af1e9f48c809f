/*
 * Callback taking a device id, a success flag and a Response.
 */
package unnamed;

import com.alibaba.android.dingtalk.common.device.bluetooth.bt.Response;

public interface BluetoothResponseCallback {
    void onResponse(String deviceId, boolean success, Response response);
}
