/*
 * Upload tuning nested in ConfigFileSetting.uploadSetting: a fragment timeout, a ciTimeout, a
 * fragment retry count and two connection pool sizes.
 */
package com.dingtalk.gaea.jni;

public final class ConfigFileUpload {

    public int fragTimeout = 0;

    public int ciTimeout = 0;

    /**
     * Stored without range checks, like every field here; all five fields are 0 after the
     * no-argument constructor.
     */
    public int fragRetryTimes = 0;

    public int connPoolSize = 0;

    public int hugeConnPoolSize = 0;

    public ConfigFileUpload() {
    }

    /**
     * Arguments follow field order, and because all five are int, swapping two timeouts or the two
     * pool sizes still compiles, so match the order with care.
     */
    public ConfigFileUpload(int fragTimeout, int ciTimeout, int fragRetryTimes, int connPoolSize, int hugeConnPoolSize) {
        this.fragTimeout = fragTimeout;
        this.ciTimeout = ciTimeout;
        this.fragRetryTimes = fragRetryTimes;
        this.connPoolSize = connPoolSize;
        this.hugeConnPoolSize = hugeConnPoolSize;
    }

    public int getCiTimeout() {
        return ciTimeout;
    }

    public int getConnPoolSize() {
        return connPoolSize;
    }

    public int getFragRetryTimes() {
        return fragRetryTimes;
    }

    public int getFragTimeout() {
        return fragTimeout;
    }

    public int getHugeConnPoolSize() {
        return hugeConnPoolSize;
    }

    @Override
    public String toString() {
        return "ConfigFileUpload{" +
                "fragTimeout=" + fragTimeout +
                ",ciTimeout=" + ciTimeout +
                ",fragRetryTimes=" + fragRetryTimes +
                ",connPoolSize=" + connPoolSize +
                ",hugeConnPoolSize=" + hugeConnPoolSize +
                '}';
    }
}
