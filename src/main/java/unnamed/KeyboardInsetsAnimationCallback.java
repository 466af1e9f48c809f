/*
 * Adapts the platform's WindowInsetsAnimation.Callback to a KeyboardInsetsListener. The three
 * phases pass through in the platform's order: one prepare, a stream of progress steps, then one
 * end.
 */
package unnamed;

import android.os.Build;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import androidx.annotation.RequiresApi;
import java.util.List;

/**
 * Follows the keyboard's inset animation (API 30 and up) for BaseUIActivity: each step reports the
 * keyboard's bottom inset over the navigation bar to the listener.
 */
@RequiresApi(api = Build.VERSION_CODES.R)
public class KeyboardInsetsAnimationCallback extends WindowInsetsAnimation.Callback {
    public final KeyboardInsetsListener listener;

    /**
     * dispatchMode goes unchanged to the platform callback, which uses it to decide whether child
     * views also receive the animation.
     */
    public KeyboardInsetsAnimationCallback(int dispatchMode, KeyboardInsetsListener listener) {
        super(dispatchMode);
        this.listener = listener;
    }

    @Override
    public void onPrepare(WindowInsetsAnimation animation) {
        listener.onPrepare();
    }

    @Override
    public WindowInsets onProgress(WindowInsets insets, List<WindowInsetsAnimation> runningAnimations) {
        int keyboard = insets.getInsets(WindowInsets.Type.ime()).bottom;
        int navigation = insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
        // The navigation bar's inset is subtracted so that it does not count as keyboard. The
        // clamp keeps the result at zero or above: ime 120 and nav 144 give 0, while ime 900 and
        // nav 144 give 756.
        listener.onProgress(runningAnimations.size(), Math.max(keyboard - navigation, 0));
        // The insets are returned as they came in, so nothing is consumed for child views.
        return insets;
    }

    @Override
    public void onEnd(WindowInsetsAnimation animation) {
        listener.onEnd(animation.getTypeMask());
    }
}
