package com.alibaba.doraemon.impl.image;

import com.alibaba.doraemon.image.memory.PooledByteBuffer;

/**
 * The entries of the image memory cache (ImageMemoryCacheV2): the encoded bytes kept for a url,
 * and the keys a shared bitmap is cached under.
 */
public final class ImageMemoryCache {
    private ImageMemoryCache() {
    }

    /**
     * The encoded bytes of one image kept in memory, with its url and its pixel count.
     */
    public static class ImageBytes {
        public String mUrl;
        public PooledByteBuffer mByteBuffer;
        public long mPiexls;
    }

    /**
     * One key (url and display mode) a cached bitmap is stored under.
     */
    public static class RefKey {
        public String mKey;
        public int mDisplayMode;
    }
}
