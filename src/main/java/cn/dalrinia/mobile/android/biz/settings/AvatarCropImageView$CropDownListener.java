package cn.dalrinia.mobile.android.biz.settings;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Only onDown is overridden; the int constructor ignores its argument.
 */
public final class AvatarCropImageView$CropDownListener extends GestureDetector.SimpleOnGestureListener {
    public AvatarCropImageView$CropDownListener() {
    }

    // Claims the down event so the detector keeps receiving the gesture.
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    public AvatarCropImageView$CropDownListener(int ignored) {
    }
}
