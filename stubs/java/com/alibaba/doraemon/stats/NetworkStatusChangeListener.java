/*
 * Stand-in for the Doraemon framework's NetworkStatusChangeListener (the maker's in-house Android
 * library, not served): told the new status each time the NETWORKSTATUS monitor sees it change.
 */
package com.alibaba.doraemon.stats;

public interface NetworkStatusChangeListener {
    void onNetworkStatusChanged(NetworkStatusMonitor.NetworkStatus networkStatus);
}
