/*
 * Stand-in for the amap map SDK's image worker (the maker's SDK, not on the registries; its
 * shipped name is kept because unnamed/ResourceBitmapLoader extends it under that name): a
 * subclass decodes bitmaps in a(Object) with the app's resources (f) and the worker's image cache
 * (b(), none until the SDK sets one - nothing here does).
 */
package com.amap.api.mapcore.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

public abstract class w {
    public Resources f;
    private t mImageCache;

    public w(Context context) {
        f = context.getResources();
    }

    public t b() {
        return mImageCache;
    }

    public abstract Bitmap a(Object data);
}
