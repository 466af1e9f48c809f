/*
 * Stand-in for the Doraemon framework's fetcher of the "LIFECYCLE" artifact (the maker's in-house
 * Android library). Named in the manifest as meta-data
 * "LIFECYCLE:com.alibaba.doraemon.impl.lifecycle.LifecycleMonitorFetcher".
 */
package com.alibaba.doraemon.impl.lifecycle;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

public class LifecycleMonitorFetcher implements ArtifactFetcher {
    private LifecycleMonitorImpl mMonitor;

    @Override
    public void init(Context context) {
        mMonitor = new LifecycleMonitorImpl(context);
    }

    @Override
    public Object getArtifact() {
        return mMonitor;
    }
}
