/*
 * Watches the hosting Activity's window layouts to tell whether the soft keyboard is open and how
 * tall it is. When the context is an Activity, init installs a global layout listener. On each
 * layout it takes the root view height, minus the visible frame's bottom, minus the stable bottom
 * inset, as the keyboard height. Readings above MIN_KEYBOARD_HEIGHT go through
 * updateKeyboardHeight, which raises them to a dimension-resource minimum, reports changes and
 * saves the value under "pref_keyboard_height", while comparison with the previous reading fires
 * shown and hidden events and sets keyboardStatus. setKeyboardListener replays the saved height so
 * a new listener learns a size before the keyboard opens.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.GlobalLayoutListenerUtil;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtils;

/**
 * Layout that detect keyboard action changes
 * 
 * 监听键盘高度变化
 */
public class KeyboardDetectionLinearLayout extends LinearLayout {

    public interface KeyboardHeightListener {
        void onKeyboardShown();
        void onKeyboardHidden();
        void onKeyboardHeightChanged(int keyboardHeight);
    }
    
    /**
     * 软键盘布局变化监听器
     */
    public interface GlobalLayoutCallback {
        void onGlobalLayout();
    }

    /**
     * Null when the context is not an Activity; then no listener is created and status stays
     * hidden.
     */
    public Activity activity;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Pixel threshold: readings at or below it mean no keyboard.
     */
    public static final int MIN_KEYBOARD_HEIGHT = 300;
    public KeyboardHeightListener keyboardListener;

    /**
     * Lazily read minimum keyboard height in pixels; 0 means it has not been read yet.
     */
    public int cachedMinHeight = 0;
    /**
     * Last reported height after clamping; it starts at 0, so the first update with a nonzero
     * height always notifies.
     */
    public int keyboardHeight;
    public int keyboardStatus = KEYBOARD_HIDDEN;
    
    public static final int KEYBOARD_HIDDEN = 0;
    public static final int KEYBOARD_SHOWN = 1;
    
    public GlobalLayoutCallback layoutChangeListener;

    public KeyboardDetectionLinearLayout(Context context) {
        super(context);
        init();
    }

    public KeyboardDetectionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KeyboardDetectionLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** Apply KeyboardHeight to onGlobalLayout*/
    public final void updateKeyboardHeight(int keyboardHeight) {
        // Heights below the resource minimum are raised to it: if the dimension resolves to 600
        // pixels, a reading of 450 is stored as 600. The callback and the preference write happen
        // only when the clamped value differs from the stored one, so repeated layouts with the
        // same height stay silent.
        int minHeight = cachedMinHeight;
        if (minHeight == 0) {
            minHeight = getResources().getDimensionPixelSize(R.dimen.keyboard_height);
            cachedMinHeight = minHeight;
        }
        if (keyboardHeight < minHeight) {
            keyboardHeight = minHeight;
        }
        if (this.keyboardHeight != keyboardHeight) {
            this.keyboardHeight = keyboardHeight;
            if (keyboardListener != null) {
                keyboardListener.onKeyboardHeightChanged(keyboardHeight);
            }
            PreferenceUtils.setInt(getContext(), "pref_keyboard_height", this.keyboardHeight);
        }
    }
    
    /**
     * keyboard is shown 
     */
    public boolean isKeyboardShown() {
        return keyboardStatus == KEYBOARD_SHOWN;
    }
    
    /**
     * 
     * @return 0/1
     */
    public int getKeyboardStatus() {
        return keyboardStatus;
    }
     
    /**
     * Runs from every constructor; the Activity must be resolved first because
     * registerLayoutListener does nothing without it.
     */
    public final void init() {
        resolveActivity();
        registerLayoutListener();
    }

    public final void resolveActivity() {
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }
    }

    @SuppressWarnings("deprecation")
    public final void registerLayoutListener() {
        if (activity != null) {
            globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                // Previous raw reading, kept by this listener instance and starting at 0, so the
                // first reading above the threshold counts as a show.
                public int lastKeyboardHeight;

                @Override
                public void onGlobalLayout() {
                    // The external callback runs on every layout, before the height is measured
                    // and whether or not the keyboard changed.
                    if (layoutChangeListener != null) {
                        layoutChangeListener.onGlobalLayout();
                    }
                    // remove the listener while estimating keyboard height,
                    // we add listener again after keyboard height is estimated
                    GlobalLayoutListenerUtil.removeActivityLayoutListener(activity, globalLayoutListener);
                    
                    Rect rect = new Rect();
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    View rootView = activity.getWindow().getDecorView().getRootView();
                    int screenHeight = rootView.getHeight();
                    int bottomInset = 0;
                    if (rootView.getRootWindowInsets() != null)  {
                        bottomInset = rootView.getRootWindowInsets().getStableInsetBottom();
                    }
                    // Example: a root height of 2000, a visible frame bottom of 1200 and a stable
                    // bottom inset of 100 give 2000 - 1200 - 100 = 700, which is above the
                    // threshold, so the keyboard counts as open. getRootWindowInsets returns null
                    // while the view is not attached, and then no inset is subtracted.
                    int keyboardHeight = screenHeight - rect.bottom - bottomInset;
                    // Readings from 0 to 300 do not change the height and count as hidden. Shown
                    // fires only on the first reading above 300 after one at or below it, so
                    // resizing an open keyboard only reports the new height.
                    if (keyboardHeight > MIN_KEYBOARD_HEIGHT) {
                        updateKeyboardHeight(keyboardHeight);
                        if (lastKeyboardHeight <= MIN_KEYBOARD_HEIGHT) {
                            if (keyboardListener != null) {
                                keyboardListener.onKeyboardShown();
                            }
                            // Status is set after onKeyboardShown returns, so a listener that
                            // calls isKeyboardShown inside the callback still sees hidden; the
                            // same holds for the hidden branch below.
                            keyboardStatus = KEYBOARD_SHOWN;
                        }
                    }

                    // Hidden fires only when a reading at or below 300 follows one above it.
                    if (keyboardHeight <= MIN_KEYBOARD_HEIGHT && lastKeyboardHeight > MIN_KEYBOARD_HEIGHT) {
                        if (keyboardListener != null) {
                            keyboardListener.onKeyboardHidden();
                        }
                        keyboardStatus = KEYBOARD_HIDDEN;
                    }
                    lastKeyboardHeight = keyboardHeight;
                    // Re-added only after lastKeyboardHeight is updated, pairing with the removal
                    // at the start of this method.
                    GlobalLayoutListenerUtil.addActivityLayoutListener(activity, globalLayoutListener);
                }
            };
            // Registered at construction, before the view is attached to a window.
            GlobalLayoutListenerUtil.addActivityLayoutListener(activity, globalLayoutListener);
        }
    }

    /* (non-Javadoc)
     * @see android.view.View#onAttachedToWindow()
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (activity != null && globalLayoutListener != null) {
            // Attaching adds the same listener instance straight to the decor view's observer, so
            // a view that is detached and attached again keeps receiving layouts.
            activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    /* (non-Javadoc)
     * @see android.view.View#onDetachedFromWindow()
     */
    @Override
    public void onDetachedFromWindow() {
        if (activity != null && globalLayoutListener != null) {
            // Removed before super so the decor view's observer stops calling back into a detached
            // layout.
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Set keyboard height listener.
     * If cached keyboard height is existed, callback {@link KeyboardHeightListener#onKeyboardHeightChanged(int)} 
     * immediately. 
     * 
     * If not, it wait a layout process to fetch kerpboard height and 
     * callback {@link KeyboardHeightListener#onKeyboardHeightChanged(int)}.
     *  
     * @param listener
     *   keyboard height change listener
     */
    public void setKeyboardListener(KeyboardHeightListener listener) {
        // The saved height is applied after the listener is stored, so the listener gets
        // onKeyboardHeightChanged at once whenever that height differs from the current one; a
        // saved value of 0 means nothing was saved.
        keyboardListener = listener;
        int keyboardHeight = PreferenceUtils.getPrefs(getContext()).getInt(
                "pref_keyboard_height", 0);
        if (keyboardHeight != 0) {
            updateKeyboardHeight(keyboardHeight);
        }
    }
    
    /**
     * 软键盘布局改变 回调
     */
    public void setOnGlobalLayoutChangeListener(GlobalLayoutCallback listener) {
        layoutChangeListener = listener;
    }
}
