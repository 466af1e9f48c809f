/*
 * Stand-in for the Doraemon framework's fetcher of the "IMAGECACHE" artifact (the maker's in-house
 * Android library, not served): the app's one ImageCache. Named in the manifest as meta-data
 * "IMAGECACHE:com.alibaba.doraemon.impl.image.ImageCacheFetcher".
 */
package com.alibaba.doraemon.impl.image;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

public class ImageCacheFetcher implements ArtifactFetcher {
    private ImageCache mCache;

    @Override
    public void init(Context context) {
        mCache = new ImageCache();
    }

    @Override
    public Object getArtifact() {
        return mCache;
    }
}
