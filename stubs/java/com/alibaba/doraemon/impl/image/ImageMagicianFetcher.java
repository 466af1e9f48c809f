/*
 * Stand-in for the Doraemon framework's fetcher of the "IMAGE" artifact (the maker's in-house
 * Android library, not served): the app's one ImageMagicianImpl. Named in the manifest as meta-data
 * "IMAGE:com.alibaba.doraemon.impl.image.ImageMagicianFetcher".
 */
package com.alibaba.doraemon.impl.image;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

public class ImageMagicianFetcher implements ArtifactFetcher {
    private ImageMagicianImpl mMagician;

    @Override
    public void init(Context context) {
        mMagician = new ImageMagicianImpl(context);
    }

    @Override
    public Object getArtifact() {
        return mMagician;
    }
}
