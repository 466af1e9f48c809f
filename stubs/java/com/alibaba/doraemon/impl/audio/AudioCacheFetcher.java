/*
 * Stand-in for the Doraemon framework's fetcher of the "AUDIOCACHE" artifact (the maker's in-house
 * Android library, not served): the app's one AudioCache. Named in the manifest as meta-data
 * "AUDIOCACHE:com.alibaba.doraemon.impl.audio.AudioCacheFetcher".
 */
package com.alibaba.doraemon.impl.audio;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

public class AudioCacheFetcher implements ArtifactFetcher {
    private AudioCache mCache;

    @Override
    public void init(Context context) {
        mCache = new AudioCache();
    }

    @Override
    public Object getArtifact() {
        return mCache;
    }
}
