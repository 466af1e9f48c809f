/*
 * Stand-in for the Doraemon framework's NetworkStatusMonitor (the maker's in-house Android library,
 * not served): the "NETWORKSTATUS" artifact, with the members its callers use (the photo
 * compressor asks the status, the P2P downloader the active network and the changes).
 */
package com.alibaba.doraemon.stats;

import android.net.NetworkInfo;

public interface NetworkStatusMonitor {

    /** The status of the active network now. */
    NetworkStatus getNetworkStatus();

    /** The active network, or null when there is none. */
    NetworkInfo getNetworkInfo();

    void registerNetworkStatusChangeListener(NetworkStatusChangeListener listener);

    /**
     * No network, Wi-Fi, a mobile network by its generation (MOBILE when the generation is not
     * known), or another kind of link (ethernet, bluetooth tethering).
     */
    enum NetworkStatus {
        NONE, WIFI, G2, G3, G4, G5, MOBILE, OTHER;

        public boolean isMobile() {
            return this == G2 || this == G3 || this == G4 || this == G5 || this == MOBILE;
        }

        public boolean isWifi() {
            return this == WIFI;
        }
    }
}
