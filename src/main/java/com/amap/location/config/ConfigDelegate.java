/*
 * Answers every LocatorConfig query by forwarding to a replaceable delegate, and falls back to a
 * fixed built-in value for each setting while no delegate is set. The field is read on every call,
 * so assigning or clearing the delegate changes the answers from the next call on; no value is
 * copied or cached here.
 */
package com.amap.location.config;

import unnamed.LocatorConfig;

public class ConfigDelegate implements LocatorConfig {
    /**
     * Public and not final, so any caller can install or remove the source at any time; null means
     * the built-in defaults below apply.
     */
    public LocatorConfig delegate;

    public ConfigDelegate() {
    }

    @Override
    public boolean isEnabled() {
        // With no delegate the locator reports itself enabled; this is the only boolean default
        // here that is true.
        return this.delegate != null ? this.delegate.isEnabled() : true;
    }

    @Override
    public long getIntervalMillis() {
        return this.delegate != null ? this.delegate.getIntervalMillis() : 0L;
    }

    @Override
    public boolean isCacheEnabled() {
        return this.delegate != null ? this.delegate.isCacheEnabled() : false;
    }

    @Override
    public int getMinCellCount() {
        // Without a delegate the cell bounds default to a minimum of 6 and a maximum of 10, while
        // the wifi bounds are 8 and 100.
        return this.delegate != null ? this.delegate.getMinCellCount() : 6;
    }

    @Override
    public int getMinWifiCount() {
        return this.delegate != null ? this.delegate.getMinWifiCount() : 8;
    }

    @Override
    public int getMaxCellCount() {
        return this.delegate != null ? this.delegate.getMaxCellCount() : 10;
    }

    @Override
    public int getRetryCount() {
        return this.delegate != null ? this.delegate.getRetryCount() : 5;
    }

    @Override
    public int getMaxWifiCount() {
        return this.delegate != null ? this.delegate.getMaxWifiCount() : 100;
    }

    @Override
    public boolean isFallbackEnabled() {
        return this.delegate != null ? this.delegate.isFallbackEnabled() : false;
    }

    @Override
    public float getConfidenceThreshold() {
        return this.delegate != null ? this.delegate.getConfidenceThreshold() : 0.95F;
    }

    @Override
    public int getMaxEntries() {
        return this.delegate != null ? this.delegate.getMaxEntries() : 100;
    }

    @Override
    public float getMaxAccuracyMeters() {
        return this.delegate != null ? this.delegate.getMaxAccuracyMeters() : 1000.0F;
    }

    @Override
    public int getTtlSeconds() {
        return this.delegate != null ? this.delegate.getTtlSeconds() : 60;
    }

    @Override
    public int getBatchSize() {
        return this.delegate != null ? this.delegate.getBatchSize() : 16;
    }

    @Override
    public boolean isOfflineOnly() {
        return this.delegate != null ? this.delegate.isOfflineOnly() : false;
    }
}
