/*
 * Stand-in for the Doraemon framework's ImageMemoryStatus (the maker's in-house Android library, not served):
 * a snapshot of the bitmaps and encoded bytes held in the image memory cache.
 */
package com.alibaba.doraemon.image;

import android.view.View;

import java.util.List;

public class ImageMemoryStatus {
    public List<BitmapStatus> mBitmapStatus;
    public long mBitmapsSize;
    public List<ImageBytesStatus> mImageBytesStatus;
    public long mImageBytesSize;

    public static class BitmapStatus {
        public String mUrl;
        public int mDisplayMode;
        public long mSize;
        public List<View> mViews;
        public List<String> mActivitys;
    }

    public static class ImageBytesStatus {
        public String mUrl;
        public long mSize;
    }
}
