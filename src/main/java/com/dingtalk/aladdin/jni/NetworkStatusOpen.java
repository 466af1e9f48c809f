/*
 * Value holder describing the current network type and local IP stack type, passed to the service
 * by updateNetworkStatus.
 */
package com.dingtalk.aladdin.jni;

/**
 * Network Status
 */
public final class NetworkStatusOpen {
    /**
     * These defaults apply to the no-arg constructor and to any null constructor argument; for
     * example, new NetworkStatusOpen(null, null) keeps KWIFI and KLOCALIPSTACKUNKNOWN.
     */
    public NetworkTypeOpen networkType = NetworkTypeOpen.KWIFI;
    public LocalIPStackTypeOpen ipStackType = LocalIPStackTypeOpen.KLOCALIPSTACKUNKNOWN;

    public NetworkStatusOpen(NetworkTypeOpen networkType, LocalIPStackTypeOpen ipStackType) {
        if (networkType != null) {
            this.networkType = networkType;
        }
        if (ipStackType != null) {
            this.ipStackType = ipStackType;
        }
    }

    public LocalIPStackTypeOpen getIpStackType() {
        return ipStackType;
    }

    public NetworkTypeOpen getNetworkType() {
        return networkType;
    }

    public String toString() {
        return "NetworkStatusOpen{" +
                "networkType=" + this.networkType +
                ",ipStackType=" + this.ipStackType +
                "}";
    }

    public NetworkStatusOpen() {
    }
}
