package com.taobao.taopai.business.util;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Tells its callback the device's rotation, snapped to 0, 90, 180 or 270 degrees, each time the
 * snapped value changes (and once, on the first reading after enable()).
 */
public class TPScreenOrientationListenerImpl extends OrientationEventListener {

    public interface OrientationCallback {
        void onOrientationChanged(int rotation);
    }

    public final OrientationCallback callback;
    public int rotation = -1;

    public TPScreenOrientationListenerImpl(Context context, OrientationCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void enable() {
        rotation = -1;
        super.enable();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN || callback == null) {
            return;
        }
        int snapped = ((orientation + 45) / 90 % 4) * 90;
        if (snapped != rotation) {
            rotation = snapped;
            callback.onOrientationChanged(snapped);
        }
    }
}
