/*
 * Stand-in for the Doraemon framework's IRequestObserver (the maker's in-house Android library, not
 * served): what SmartSpeedHelper tells its observers - the Wi-Fi has turned weak, a request was sped
 * up over the cellular network, the smart-speed setting changed.
 */
package com.alibaba.doraemon.impl.request.http.speed;

public interface IRequestObserver {
    void onWifiNetworkWeak();

    void onSmartSpeedWithCellular(String url);

    void onSmartSpeedSettingChange(boolean open);
}
