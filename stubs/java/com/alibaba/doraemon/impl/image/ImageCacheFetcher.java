/*
 * Stand-in for the Doraemon framework's fetcher of the "IMAGECACHE" artifact (the maker's in-house
 * Android library, not served): a disk CacheImpl, as CacheFetcher hands out for "CACHE"; ImageCache
 * and its callers cast the artifact to com.alibaba.doraemon.cache.Cache and set its directory
 * and sizes themselves. Named in the manifest as meta-data
 * "IMAGECACHE:com.alibaba.doraemon.impl.image.ImageCacheFetcher".
 */
package com.alibaba.doraemon.impl.image;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;
import com.alibaba.doraemon.impl.cache.CacheImpl;

public class ImageCacheFetcher implements ArtifactFetcher {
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
