/*
 * Stand-in for the Doraemon framework's fetcher of the "THREAD" artifact (the maker's in-house
 * Android library, not served): hands each caller a new ThreadImpl. Named in the manifest as meta-data
 * "THREAD:com.alibaba.doraemon.impl.threadpool.ThreadFetcher".
 */
package com.alibaba.doraemon.impl.threadpool;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

public class ThreadFetcher implements ArtifactFetcher {
    @Override
    public void init(Context context) {
    }

    /** A thread object runs one task, so each caller gets a new one. */
    @Override
    public Object getArtifact() {
        return new ThreadImpl();
    }
}
