package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the soft keyboard of an activity's window, registered by its owner as a global layout
 * listener: the keyboard's height is the part of the window's root view below the visible display
 * frame. Tells its listener when the keyboard shows, changes height and hides.
 */
public class KeyboardHeightMonitor implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardStateListener {
        void onKeyboardShown();

        void onKeyboardHeightChanged(int height);

        void onKeyboardHidden();
    }

    /** Below this share of the root view's height an inset is a navigation bar, not a keyboard. */
    private static final float KEYBOARD_MIN_RATIO = 0.15f;

    private final Activity activity;
    private final KeyboardStateListener listener;
    private final Rect frame = new Rect();
    private boolean keyboardShowing;
    private int keyboardHeight;

    public KeyboardHeightMonitor(Activity activity, KeyboardStateListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public boolean isKeyboardShowing() {
        return keyboardShowing;
    }

    /** A rotation changes the window's size: the next layout measures afresh. */
    public void onConfigurationChanged(Configuration newConfig) {
        keyboardHeight = 0;
    }

    @Override
    public void onGlobalLayout() {
        if (activity == null || activity.getWindow() == null) return;
        View root = activity.getWindow().getDecorView().getRootView();
        root.getWindowVisibleDisplayFrame(frame);
        int rootHeight = root.getHeight();
        if (rootHeight <= 0) return;
        int height = Math.max(0, rootHeight - frame.bottom);
        boolean showing = height > rootHeight * KEYBOARD_MIN_RATIO;
        if (showing) {
            if (!keyboardShowing) {
                keyboardShowing = true;
                keyboardHeight = height;
                if (listener != null) listener.onKeyboardShown();
                if (listener != null) listener.onKeyboardHeightChanged(height);
            } else if (height != keyboardHeight) {
                keyboardHeight = height;
                if (listener != null) listener.onKeyboardHeightChanged(height);
            }
        } else if (keyboardShowing) {
            keyboardShowing = false;
            keyboardHeight = 0;
            if (listener != null) listener.onKeyboardHidden();
        }
    }
}
