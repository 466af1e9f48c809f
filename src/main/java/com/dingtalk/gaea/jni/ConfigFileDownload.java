/*
 * Download tuning nested in ConfigFileSetting.downloadSetting: a fragment timeout plus two
 * connection pool sizes, one ordinary and one for huge transfers.
 */
package com.dingtalk.gaea.jni;

public final class ConfigFileDownload {

    public int fragTimeout = 0;

    public int connPoolSize = 0;

    /**
     * All three fields are 0 after the no-argument constructor, and this class places no bounds on
     * any of them.
     */
    public int hugeConnPoolSize = 0;

    public ConfigFileDownload() {
    }

    public ConfigFileDownload(int fragTimeout, int connPoolSize, int hugeConnPoolSize) {
        this.fragTimeout = fragTimeout;
        this.connPoolSize = connPoolSize;
        this.hugeConnPoolSize = hugeConnPoolSize;
    }

    public int getConnPoolSize() {
        return connPoolSize;
    }

    public int getFragTimeout() {
        return fragTimeout;
    }

    public int getHugeConnPoolSize() {
        return hugeConnPoolSize;
    }

    @Override
    public String toString() {
        return "ConfigFileDownload{" +
                "fragTimeout=" + fragTimeout +
                ",connPoolSize=" + connPoolSize +
                ",hugeConnPoolSize=" + hugeConnPoolSize +
                '}';
    }
}
