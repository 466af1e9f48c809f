/*
 * Stand-in for the Doraemon framework's fetcher of the "TRACE" artifact (the maker's in-house
 * Android library, not served): the app's one TraceImpl. Named in the manifest as meta-data
 * "TRACE:com.alibaba.doraemon.impl.trace.TraceFetcher".
 */
package com.alibaba.doraemon.impl.trace;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

public class TraceFetcher implements ArtifactFetcher {
    private TraceImpl mTrace;

    @Override
    public void init(Context context) {
        mTrace = new TraceImpl();
    }

    @Override
    public Object getArtifact() {
        return mTrace;
    }
}
