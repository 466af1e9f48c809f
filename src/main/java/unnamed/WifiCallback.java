/*
 * Listener for Wi-Fi connection, disconnection and errors, each reported with IP and MAC strings.
 */
package unnamed;

import com.alibaba.android.dingtalk.common.device.network.wifi.WifiErrorEnum;

public interface WifiCallback {
    void onWifiConnected(String ip, String mac);

    void onWifiError(String ip, String mac, WifiErrorEnum error);

    void onWifiDisconnected(String ip, String mac);
}
