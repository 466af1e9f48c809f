/*
 * Receives Bluetooth events keyed by a string: byte data, notifications, and responses that carry
 * a boolean and a Response.
 */
package unnamed;

import com.alibaba.android.dingtalk.common.device.bluetooth.bt.Response;

public interface BluetoothCallback {
    void onData(String str, byte[] bArr);

    void onNotify(String str);

    void onResponse(String str, boolean z, Response response);
}
