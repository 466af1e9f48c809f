/*
 * Stand-in for the Doraemon framework's fetcher of the "EVENTBUTLER" artifact (the maker's in-house
 * Android library, not served): the app's one EventButlerImpl. Named in the manifest as meta-data
 * "EVENTBUTLER:com.alibaba.doraemon.impl.eventbus.EventButlerFetcher".
 */
package com.alibaba.doraemon.impl.eventbus;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

public class EventButlerFetcher implements ArtifactFetcher {
    private EventButlerImpl mButler;

    @Override
    public void init(Context context) {
        mButler = new EventButlerImpl();
    }

    @Override
    public Object getArtifact() {
        return mButler;
    }
}
