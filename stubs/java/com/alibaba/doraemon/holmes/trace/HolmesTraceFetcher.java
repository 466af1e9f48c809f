/*
 * Stand-in for the Doraemon framework's fetcher of the "HOLMES" artifact (the maker's in-house
 * Android library, not served): the app's one HolmesTraceImpl, which Doraemon hands out for
 * "TRACE" and "TRACE2" unless only-trace mode is on. Named in the manifest as meta-data
 * "HOLMES:com.alibaba.doraemon.holmes.trace.HolmesTraceFetcher".
 */
package com.alibaba.doraemon.holmes.trace;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

public class HolmesTraceFetcher implements ArtifactFetcher {
    private HolmesTraceImpl mTrace;

    @Override
    public void init(Context context) {
        mTrace = new HolmesTraceImpl();
    }

    @Override
    public Object getArtifact() {
        return mTrace;
    }
}
