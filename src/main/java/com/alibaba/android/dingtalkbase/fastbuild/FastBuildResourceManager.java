/*
 * Holds one shared FallbackResources reference behind a lazily created singleton. getInstance
 * builds the instance on its first call and stores it in INSTANCE, and later calls return that
 * same object. setResource replaces the held value, and getResource returns null until something
 * has been set.
 */
package com.alibaba.android.dingtalkbase.fastbuild;

import unnamed.FallbackResources;

public class FastBuildResourceManager {
    public static final String TAG = "FastBuildResourceManager";
    public static FastBuildResourceManager INSTANCE;
    public FallbackResources resource;

    public static FastBuildResourceManager getInstance() {
        FastBuildResourceManager fastBuildResourceManager = INSTANCE;
        if (fastBuildResourceManager != null) {
            return fastBuildResourceManager;
        }
        FastBuildResourceManager fastBuildResourceManager2 = new FastBuildResourceManager();
        INSTANCE = fastBuildResourceManager2;
        return fastBuildResourceManager2;
    }

    public void setResource(FallbackResources fallbackResources) {
        this.resource = fallbackResources;
    }

    public FallbackResources getResource() {
        return this.resource;
    }
}
