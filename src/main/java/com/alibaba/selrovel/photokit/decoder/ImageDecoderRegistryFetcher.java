/*
 * Supplies the decoder registry as an artifact, creating it on the first request.
 */
package com.alibaba.selrovel.photokit.decoder;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

import unnamed.ServiceLocator3;

public class ImageDecoderRegistryFetcher implements ArtifactFetcher {

    private ImageDecoderRegistryImpl mImageDecoderRegistry;

    @Override
    public Object getArtifact() {
        if (mImageDecoderRegistry == null) {
            init(ServiceLocator3.getInstance().getApplication());
        }

        return mImageDecoderRegistry;
    }

    @Override
    public void init(Context context) {
        // The context is not used, and each call replaces the registry with a new empty one,
        // dropping any decoders registered earlier.
        mImageDecoderRegistry = new ImageDecoderRegistryImpl();
    }
}
