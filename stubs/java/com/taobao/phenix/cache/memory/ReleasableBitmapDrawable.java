/*
 * Stand-in for the Phenix image library (see PhenixEvent): a drawable the caller gives back with
 * release() when it has shown it; here that recycles the bitmap, as nothing else holds it.
 */
package com.taobao.phenix.cache.memory;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class ReleasableBitmapDrawable extends BitmapDrawable {

    public boolean released;

    public ReleasableBitmapDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }

    public synchronized void release() {
        if (released) {
            return;
        }
        released = true;
        Bitmap bitmap = getBitmap();
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
