/*
 * Stand-in for the Doraemon framework's fetcher of the "AUDIOCACHE" artifact (the maker's in-house
 * Android library, not served): a disk CacheImpl, as CacheFetcher hands out for "CACHE"; AudioCache
 * and its callers cast the artifact to com.alibaba.doraemon.cache.Cache and set its directory
 * and sizes themselves. Named in the manifest as meta-data
 * "AUDIOCACHE:com.alibaba.doraemon.impl.audio.AudioCacheFetcher".
 */
package com.alibaba.doraemon.impl.audio;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;
import com.alibaba.doraemon.impl.cache.CacheImpl;

public class AudioCacheFetcher implements ArtifactFetcher {
    private CacheImpl mCache;

    @Override
    public void init(Context context) {
        mCache = new CacheImpl(context);
    }

    @Override
    public Object getArtifact() {
        return mCache;
    }
}
