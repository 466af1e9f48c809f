/*
 * Stand-in for the Doraemon framework's ImageDecoder (the maker's in-house Android library, not served):
 * turns a cached image stream into a drawable.
 */
package com.alibaba.doraemon.image;

import android.graphics.drawable.BitmapDrawable;

public interface ImageDecoder {
    BitmapDrawable decode(ImageInputStream imageInputStream, String imageRequest, int imageFlag);
}
