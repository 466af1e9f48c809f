package com.alibaba.doraemon.impl.image;

import android.graphics.drawable.BitmapDrawable;

import com.alibaba.doraemon.image.ImageMemoryStatus;
import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.alibaba.doraemon.request.MemoryCacheClient;
import com.alibaba.doraemon.track.StatModel;

/**
 * The image loader's memory cache: decoded bitmaps hired and handed back by url and display
 * mode, the encoded bytes of small images (what a request may be served from, as a
 * MemoryCacheClient), trimming, and the sizes it holds.
 */
public interface MemoryCacheClientWrap extends MemoryCacheClient {
    void setStateListener(ImageMemoryStateListener listener);

    BitmapDrawable hireBitmap(String url, int displayMode);

    BitmapDrawable hireBitmap(String url, int displayMode, StatModel tracker);

    void remandBitmap(String url, int displayMode, BitmapDrawable bitmapDrawable);

    boolean hasBitmap(String url, int displayMode);

    void cloneBitmap(String newUrl, String oldUrl, int displayMode);

    void fillBytes2Cache(String url, PooledByteBuffer byteBuffer, long piexls);

    ImageMemoryCache.ImageBytes getBitmapBytes(String url);

    void forceGC(float multipleValue);

    void forceGC(long maxSize);

    void forceRemove(String cacheKey);

    ImageMemoryStatus dumpMemoryInfo();

    /** Bytes held by decoded bitmaps. */
    long getBitmapMemorySize();

    /** The most bytes decoded bitmaps may hold. */
    long getMaxMemorySize();

    /** Bytes held by decoded bitmaps and cached encoded bytes together. */
    long getMemorySize();
}
