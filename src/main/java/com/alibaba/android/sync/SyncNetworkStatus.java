package com.alibaba.android.sync;

/**
 * The network state handed to the native sync engine (SyncManager.notifyNetworkStatusChange).
 * GUESS: no caller in the app names a value; unreachable, Wi-Fi and mobile data.
 */
public enum SyncNetworkStatus {
    NOT_REACHABLE,
    REACHABLE_VIA_WIFI,
    REACHABLE_VIA_WWAN
}
