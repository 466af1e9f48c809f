/*
 * Keeps views pinned to the bottom of an Activity's window, above the soft keyboard.
 * addToBottomLayout creates a vertical BottomLayout once per window, adds it to the decor view
 * with bottom-right gravity, and gives it the dt_bottom_ly_wrapper id so later calls find it
 * again. Its listener reacts to global layout passes by scheduling a check. The check measures how
 * much of the root view lies below the visible display frame and lifts the layout by that amount
 * through its bottom margin. It then tells each child whose tag is a KeyboardCallback whether the
 * keyboard was shown or hidden.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;

import unnamed.MainThreadHandler;
import android.annotation.NonNull;
import androidx.annotation.UiThread;

public class DtBottomLyWrapper {
    /**
     * Set as a child view's tag to be told when the bottom layout moves for the keyboard.
     */
    public interface KeyboardCallback {
        void onKeyboardShown();
        void onKeyboardHidden();
    }

    public static class BottomLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public Activity activity;
        public ViewGroup layoutView;

        public BottomLayoutListener(@NonNull Activity activity, @NonNull ViewGroup layout) {
            this.activity = activity;
            this.layoutView = layout;
        }

        /**
         * Removes any pending check and posts it again 100 ms later, so a stream of layout passes
         * keeps pushing the check back.
         */
        public void postCheck() {
            MainThreadHandler.getInstance().removeCallbacks(checkRunnable);
            MainThreadHandler.Holder.instance.postDelayed(checkRunnable, 100L);
        }

        @Override
        public void onGlobalLayout() {
            postCheck();
        }

        // Keeps the layout above the soft keyboard and tells tagged children when it moves.
        public Runnable checkRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    Rect r = new Rect();
                    layoutView.getWindowVisibleDisplayFrame(r);
                    // The part of the root view below the visible frame. For example, a 2000 px
                    // root with a frame ending at 1200 gives 800; it is 0 when nothing covers the
                    // bottom.
                    int diffHeight = layoutView.getRootView().getHeight() - r.bottom;

                    ViewGroup.LayoutParams params = layoutView.getLayoutParams();
                    if (params instanceof ViewGroup.MarginLayoutParams) {
                        int height = diffHeight + AndTools.dp2px(activity, 0.0F);
                        // Acts only when the margin changes, so layout passes with an unchanged
                        // keyboard state do nothing.
                        if (((ViewGroup.MarginLayoutParams) params).bottomMargin != height) {
                            // A margin that shrinks means the covered area got smaller, which is
                            // read as the keyboard hiding; a margin that grows is read as it
                            // showing.
                            boolean keyboardHidden = ((ViewGroup.MarginLayoutParams) params).bottomMargin > height;
                            ((ViewGroup.MarginLayoutParams) params).bottomMargin  = height;
                            // Setting the params requests a new layout, which fires the listener
                            // again; the equal-margin check above ends that cycle.
                            layoutView.setLayoutParams(params);

                            for (int i = 0; i < layoutView.getChildCount(); i++) {
                                View view = layoutView.getChildAt(i);
                                if (view != null && view.getTag() instanceof KeyboardCallback) {
                                    if (keyboardHidden) {
                                        ((KeyboardCallback) view.getTag()).onKeyboardHidden();
                                    } else {
                                        ((KeyboardCallback) view.getTag()).onKeyboardShown();
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any failure during the check is printed and dropped; the next layout pass
                    // schedules another check.
                    e.printStackTrace();;
                }
            }
        };
    }

    public static class BottomLayout extends LinearLayout {
        public final BottomLayoutListener listener;

        public BottomLayout(Activity activity) {
            super(activity);
            // Each BottomLayout owns one listener bound to itself, which addToBottomLayout
            // registers with the tree observer.
            listener = new BottomLayoutListener(activity, this);
        }

        @NonNull
        public BottomLayoutListener getGlobalLayoutListener() {
            return listener;
        }
    }

    @UiThread
    public static void removeFromBottomLayout(View view) {
        // A view whose parent is not a BottomLayout is left where it is.
        if (view == null || !(view.getParent() instanceof BottomLayout)) {
            return;
        }
        ((BottomLayout) view.getParent()).removeView(view);
    }

    @UiThread
    public static void addToBottomLayout(Activity activity, int index, View view, LinearLayout.LayoutParams layoutParams) {
        if (activity == null || view == null) {
            return;
        }

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Reuses the wrapper already attached to this window, so each window holds one bottom
        // layout.
        ViewGroup layout = decorView.findViewById(R.id.dt_bottom_ly_wrapper);

        if (layout == null) {
            BottomLayout bottomLayout = new BottomLayout(activity);
            layout = bottomLayout;
            bottomLayout.setOrientation(LinearLayout.VERTICAL);
            bottomLayout.setGravity(Gravity.RIGHT);
            layout.setId(R.id.dt_bottom_ly_wrapper);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            decorView.addView(layout, params);

            // The listener is registered only here, when the layout is created, so it is added
            // once per layout.
            layout.getViewTreeObserver().addOnGlobalLayoutListener(bottomLayout.getGlobalLayoutListener());
        }

        // An index past the end is clamped so the view is appended. The -1 passed by addView is
        // left as is, and ViewGroup.addView treats it as append.
        if (index > layout.getChildCount()) {
            index = layout.getChildCount();
        }

        if (layoutParams != null) {
            layout.addView(view, index, layoutParams);
        } else {
            layout.addView(view, index);
        }
    }

    public static void addView(Activity activity, View view) {
        addToBottomLayout(activity, -1, view, null);
    }

    @UiThread
    public static void refreshBottomLayout(Activity activity) {
        if (activity == null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View view = decorView.findViewById(R.id.dt_bottom_ly_wrapper);
        if (view instanceof BottomLayout) {
            ((BottomLayout) view).getGlobalLayoutListener().postCheck();
        }
    }
}
