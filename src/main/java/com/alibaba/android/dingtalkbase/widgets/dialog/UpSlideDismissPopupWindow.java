/*
 * Lets the user slide the popup's content upward and release it to close the popup. showAtLocation
 * resets any earlier shift of the content. When dismissOnSlide is set, it installs a new touch
 * interceptor that keeps the press position and the drag offset, so each show starts with fresh
 * state. After a slide dismissal, the optional DismissListener is notified.
 */
package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;

/**
 * Adds slide-up-to-dismiss ability to {@link DDPopupWindow}.
 */
public class UpSlideDismissPopupWindow extends DDPopupWindow {

    /**
     * Passed to AndTools.dp2px on release; the upward drag must exceed the returned amount for the
     * popup to close.
     */
    public final int dismissDistance = 15;
    /**
     * Read only inside showAtLocation, so a change takes effect on the next show.
     */
    public boolean dismissOnSlide = true;
    public DismissListener dismissListener;

    public void setDismissOnSlide(boolean dismissOnSlide) {
        this.dismissOnSlide = dismissOnSlide;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void setupDismissListener() {
        super.setupDismissListener();
        setAnimationStyle(R.style.ddPopWindow);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Drops the interceptor from a previous show before deciding whether to install a new one.
        setTouchInterceptor(null);
        if (getContentView() != null) {
            // An earlier drag may have left the content shifted up, so it is put back before use.
            getContentView().setTranslationY(0);
        }
        if (dismissOnSlide) {
            setTouchInterceptor(new View.OnTouchListener() {
                public int downY;
                public int dragOffset;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downY = (int)motionEvent.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            dragOffset = (int)motionEvent.getRawY() - downY;
                            if (getContentView() != null) {
                                // Only upward movement is applied: with downY 500 and rawY 440 the
                                // offset is -60 and the content rises 60 px, while rawY 520 gives
                                // +20, clamped to 0.
                                getContentView().setTranslationY((float)(dragOffset < 0 ? dragOffset : 0));
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            // The comparison is strict, so an offset exactly equal to the
                            // threshold snaps back instead of closing.
                            if (dragOffset < -AndTools.dp2px(null, dismissDistance)) {
                                dismiss();
                                if (dismissListener != null) {
                                    dismissListener.onDismiss();
                                }
                            } else if (getContentView() != null){
                                getContentView().setTranslationY(0);
                            }
                            break;
                        default:
                            break;
                    }
                    // Returning false leaves the touch to the popup's normal handling.
                    return false;
                }
            });
        } else {
            setTouchInterceptor(null);
        }
    }

    public interface DismissListener {
        void onDismiss();
    }
}
