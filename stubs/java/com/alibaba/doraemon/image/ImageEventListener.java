/*
 * Stand-in for the Doraemon framework's ImageEventListener (the maker's in-house Android library, not served):
 * told of the image pipeline's progress, states and errors per url.
 */
package com.alibaba.doraemon.image;

import android.view.View;

public interface ImageEventListener {
    void onDownloadProgressListener(View imgView, int downloadPercent, String url);

    void onError(int errCode, String errDes, String imgUrl, View imgView);

    void onImageProcessListener(int imageStat, View imgView, String imgUrl, long time);

    /** The image memory cache went over its limit; most listeners ignore this. */
    default void onMemoryOverflow(long maxSize, long currentSize, String[] reports) {
    }
}
