package unnamed;

import android.view.MotionEvent;

/**
 * An image-edit feature that takes the view's touch events: FeatureGPUImageView hands each one to
 * onTouchEvent; onPostTouchEvent is the after-dispatch half that the features implement.
 */
public interface TouchCallback {
    void onTouchEvent(MotionEvent event);

    void onPostTouchEvent(MotionEvent event);
}
