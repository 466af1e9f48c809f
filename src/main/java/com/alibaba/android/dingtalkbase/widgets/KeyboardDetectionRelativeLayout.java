/*
 * Tracks soft keyboard visibility and height for the hosting Activity by measuring, after every
 * global layout, how far the visible window frame falls short of the root view height, less the
 * stable bottom inset. Readings above MIN_KEYBOARD_HEIGHT are clamped up to a dimension-resource
 * minimum, saved under "pref_keyboard_height" and reported as height changes. Crossings of that
 * threshold fire shown and hidden events and set keyboardStatus. The saved height is loaded during
 * construction, before any listener exists, so later listeners hear only heights measured after
 * they are set; attach and detach re-register the listener through GlobalLayoutListenerUtil.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.GlobalLayoutListenerUtil;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtils;

/**
 * Layout that detect keyboard action changes by way of globallayout changes.
 */
public class KeyboardDetectionRelativeLayout extends RelativeLayout {

    public interface KeyboardHeightListener {
        void onKeyboardShown();
        void onKeyboardHidden();
        void onKeyboardHeightChanged(int keyboardHeight);
    }
    
    /**
     * 软键盘监听器
     */
    public interface GlobalLayoutCallback {
        void onGlobalLayout();
    }

    /**
     * Null unless the context is an Activity; without it no listener is installed and status stays
     * hidden.
     */
    public Activity activity;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    public static final int MIN_KEYBOARD_HEIGHT = 300;
    public KeyboardHeightListener keyboardListener;

    /**
     * Minimum keyboard height in pixels, read from resources on first use; 0 means not yet read.
     */
    public int cachedMinHeight = 0;
    /**
     * Preloaded from preferences at construction, so onKeyboardHeightChanged fires only when a
     * measured height differs from the saved one.
     */
    public int keyboardHeight;
    public int keyboardStatus = KEYBOARD_HIDDEN;
    
    public static final int KEYBOARD_HIDDEN = 0;
    public static final int KEYBOARD_SHOWN = 1;
    
    public GlobalLayoutCallback layoutChangeListener;

    public KeyboardDetectionRelativeLayout(Context context) {
        super(context);
        init();
    }

    public KeyboardDetectionRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KeyboardDetectionRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** Apply KeyboardHeight to onGlobalLayout*/
    public final void updateKeyboardHeight(int keyboardHeight) {
        // A saved or measured value below the resource minimum is raised to it. Notifying and
        // persisting happen only on a change, so the same height on consecutive layouts does
        // nothing.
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
     * 
     * @return 0/1
     */
    public int getKeyboardStatus() {
        return keyboardStatus;
    }
     
    /**
     * The Activity and the saved height are resolved first, because registerLayoutListener
     * installs nothing when activity is null.
     */
    public final void init() {
        resolveActivity();
        registerLayoutListener();
    }

    public final void resolveActivity() {
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }
        // This runs inside the constructor while keyboardListener is still null, so applying the
        // saved height only sets the field and writes the preference again.
        int keyboardHeight = PreferenceUtils.getPrefs(getContext()).getInt(
                "pref_keyboard_height", 0);
        if (keyboardHeight != 0) {
            updateKeyboardHeight(keyboardHeight);
        }
    }

    @SuppressWarnings("deprecation")
    public final void registerLayoutListener() {
        if (activity != null) {
            globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                // Previous raw reading for this listener, starting at 0, so the first reading
                // above the threshold reports a show.
                public int lastKeyboardHeight;

                @Override
                public void onGlobalLayout() {
                    // Runs on every layout, before measuring, whether or not the keyboard changed.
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
                    // Example: a root height of 1920, a visible bottom of 1100 and no inset give
                    // 820, so the keyboard counts as open. Insets are skipped when
                    // getRootWindowInsets is null, as it is while the view is not attached.
                    int keyboardHeight = screenHeight - rect.bottom - bottomInset;
                    // Readings from 0 to 300 count as hidden. Shown fires only when the previous
                    // reading was at or below 300.
                    if (keyboardHeight > MIN_KEYBOARD_HEIGHT) {
                        updateKeyboardHeight(keyboardHeight);
                        if (lastKeyboardHeight <= MIN_KEYBOARD_HEIGHT) {
                            if (keyboardListener != null) {
                                keyboardListener.onKeyboardShown();
                            }
                            // The status changes only after the callback returns, so inside
                            // onKeyboardShown getKeyboardStatus still reports hidden; the same
                            // holds for the hidden branch.
                            keyboardStatus = KEYBOARD_SHOWN;
                        }
                    }

                    // Hidden needs a reading at or below 300 after one above it.
                    if (keyboardHeight <= MIN_KEYBOARD_HEIGHT && lastKeyboardHeight > MIN_KEYBOARD_HEIGHT) {
                        if (keyboardListener != null) {
                            keyboardListener.onKeyboardHidden();
                        }
                        keyboardStatus = KEYBOARD_HIDDEN;
                    }
                    lastKeyboardHeight = keyboardHeight;
                    // Re-added after lastKeyboardHeight is updated, matching the removal at the
                    // top of this method.
                    GlobalLayoutListenerUtil.addActivityLayoutListener(activity, globalLayoutListener);
                   
                }
                
            };
            // Registered at construction, before the view is attached.
            GlobalLayoutListenerUtil.addActivityLayoutListener(activity, globalLayoutListener);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (activity != null && globalLayoutListener != null) {
            // Removing before adding means attaching works the same whether or not the listener is
            // still registered from construction or an earlier attach.
            GlobalLayoutListenerUtil.removeActivityLayoutListener(activity, globalLayoutListener);
            GlobalLayoutListenerUtil.addActivityLayoutListener(activity, globalLayoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (activity != null && globalLayoutListener != null) {
            // Removed before super so no layout callbacks reach the view after it leaves the
            // window.
            GlobalLayoutListenerUtil.removeActivityLayoutListener(activity, globalLayoutListener);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Set keyboard height listener.
     * It waits a layout process to fetch keyboard height and 
     * callback {@link KeyboardHeightListener#onKeyboardHeightChanged(int)}.
     *  
     * @param listener
     *   keyboard height change listener
     */
    public void setKeyboardListener(KeyboardHeightListener listener) {
        // Unlike the linear layout variant, setting a listener does not replay the saved height;
        // the listener first hears a height when a measured value differs from the stored one.
        keyboardListener = listener;
    }
    
    /**
     * 软键盘布局改变 回调
     */
    public void setOnGlobalLayoutChangeListener(GlobalLayoutCallback listener) {
        layoutChangeListener = listener;
    }
}
