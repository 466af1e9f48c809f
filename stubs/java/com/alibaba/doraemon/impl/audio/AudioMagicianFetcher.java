/*
 * Stand-in for the Doraemon framework's fetcher of the "AUDIO" artifact (the maker's in-house
 * Android library, not served): the app's one AudioMagicianImpl. Named in the manifest as meta-data
 * "AUDIO:com.alibaba.doraemon.impl.audio.AudioMagicianFetcher".
 */
package com.alibaba.doraemon.impl.audio;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

public class AudioMagicianFetcher implements ArtifactFetcher {
    private AudioMagicianImpl mMagician;

    @Override
    public void init(Context context) {
        mMagician = new AudioMagicianImpl(context);
    }

    @Override
    public Object getArtifact() {
        return mMagician;
    }
}
