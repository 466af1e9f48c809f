/*
 * Lazily created process-wide holder for one FeatureInterface; getFeatureInterface returns null
 * until setFeatureInterface is called, and a later set replaces the earlier value.
 */
package com.alibaba.android.dingtalkbase.interfaces;

public class FeatureManager {
    public static volatile FeatureManager instance;

    public FeatureInterface featureInterface;

    public static FeatureManager getInstance() {
        // Double-checked locking on a volatile field, so concurrent first calls share a single
        // instance.
        if (instance == null) {
            synchronized (FeatureManager.class) {
                if (instance == null) {
                    instance = new FeatureManager();
                }
            }
        }
        return instance;
    }

    public FeatureInterface getFeatureInterface() {
        return featureInterface;
    }

    public void setFeatureInterface(FeatureInterface featureInterface) {
        this.featureInterface = featureInterface;
    }
}
