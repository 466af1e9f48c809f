/*
 * Abstract entry point for decoding bitmaps from streams or byte arrays, with ArtDecoder as the
 * shown implementation.
 */
package com.alibaba.laiwang.photokit.platform;

import android.graphics.Bitmap;

import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;

import java.io.InputStream;

public abstract class PlatformDecoder {

    public static boolean initialized;
    public static PlatformDecoder instance;

    public static PlatformDecoder getInstance() {

        // Until an instance is assigned, each call builds a new ArtDecoder without storing it, so
        // instance stays null.
        if(instance == null)
            return new ArtDecoder();

        return instance;
    }

    public abstract Bitmap decodeStream(final InputStream is, BitmapsFactory.Options opts);

    public abstract Bitmap decodeBytes(final byte[] bytes, int length, BitmapsFactory.Options opts);
}
