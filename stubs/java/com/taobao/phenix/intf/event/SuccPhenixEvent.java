/*
 * Stand-in for the Phenix image library (see PhenixEvent): a finished load with its drawable;
 * immediate when it came from the memory cache.
 */
package com.taobao.phenix.intf.event;

import android.graphics.drawable.BitmapDrawable;

public class SuccPhenixEvent extends PhenixEvent {
    public final BitmapDrawable drawable;
    public final boolean immediate;

    public SuccPhenixEvent(String url, BitmapDrawable drawable, boolean immediate) {
        super(url);
        this.drawable = drawable;
        this.immediate = immediate;
    }

    public BitmapDrawable getDrawable() {
        return drawable;
    }

    public boolean isImmediate() {
        return immediate;
    }
}
