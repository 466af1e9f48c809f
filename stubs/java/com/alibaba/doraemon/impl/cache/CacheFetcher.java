/*
 * Stand-in for the Doraemon framework's fetcher of the "CACHE" artifact (the maker's in-house
 * Android library, not served): the app's one CacheImpl. Named in the manifest as meta-data
 * "CACHE:com.alibaba.doraemon.impl.cache.CacheFetcher".
 */
package com.alibaba.doraemon.impl.cache;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

public class CacheFetcher implements ArtifactFetcher {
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
