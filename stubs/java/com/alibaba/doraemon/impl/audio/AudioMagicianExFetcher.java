/*
 * Stand-in for the Doraemon framework's fetcher of the "AUDIOEX" artifact (the maker's in-house
 * Android library, not served): the app's one AudioMagicianWrapper, the audio artifact with media
 * kinds that the voice player asks for. Named in the manifest as meta-data
 * "AUDIOEX:com.alibaba.doraemon.impl.audio.AudioMagicianExFetcher".
 */
package com.alibaba.doraemon.impl.audio;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

public class AudioMagicianExFetcher implements ArtifactFetcher {
    private AudioMagicianWrapper mMagician;

    @Override
    public void init(Context context) {
        mMagician = new AudioMagicianWrapper(context);
    }

    @Override
    public Object getArtifact() {
        return mMagician;
    }
}
