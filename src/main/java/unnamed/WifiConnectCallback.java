package unnamed;

import com.alibaba.android.dingtalk.common.device.network.wifi.WifiErrorEnum;

/**
 * Result of asking the system to join a Wi-Fi network: success, or failure with its reason.
 */
public interface WifiConnectCallback {
    void onSuccess();

    void onFailure(WifiErrorEnum reason);
}
