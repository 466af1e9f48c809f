package com.taobao.taopai.business.ut;

import android.view.MotionEvent;

/**
 * Events of the system around the editor that the views meet but cannot act on.
 */
public class SystemModuleTracker extends ModuleTracker {
    public static final SystemModuleTracker TRACKER = new SystemModuleTracker();

    /** A second pointer went down while fewer pointers than a pinch needs were reported. */
    public void onPointerDownInvalidPointerCount(MotionEvent event) {
        send(onExposure("PointerDownInvalidPointerCount")
                .setProperty("pointerCount", String.valueOf(event.getPointerCount())));
    }

    /** The recycler view held no view holder for the adapter position. */
    public void onRecyclerViewFindViewHolderForAdapterPositionNull(int position) {
        send(onExposure("RecyclerViewFindViewHolderForAdapterPositionNull")
                .setProperty("position", String.valueOf(position)));
    }
}
