/*
 * Stand-in for the Doraemon framework's ImageLoadCallable (the maker's in-house Android library, not served):
 * a view that carries the callback the image loader reports its load result to.
 */
package com.alibaba.doraemon.image;

public interface ImageLoadCallable {
    ImageMagician.DrawableLoadCallback getDrawableLoadCallback();

    void setDrawableLoadCallback(ImageMagician.DrawableLoadCallback drawableLoadCallback);
}
