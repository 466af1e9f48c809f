package com.alibaba.doraemon.impl.image;

/**
 * What the memory cache reports about its bitmaps and cached image bytes: each bitmap allocated
 * or released and each byte buffer filled or released (by name and size), and the bitmap memory
 * going over its maximum.
 */
public interface ImageMemoryStateListener {
    void onAllocateBitmap(String name, long byteCount);

    void onReleaseBitmap(String name, long byteCount);

    void onImageBytesFilled(String name, long byteCount);

    void onImageBytesReleased(String name, long byteCount);

    void onMemoryOverflow(long maxSize, long currentSize);
}
