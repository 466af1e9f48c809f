/*
 * ViewFlipper that, after each showNext or showPrevious, reports the index of the newly displayed
 * child to a single optional listener.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class CustomViewFlipper extends ViewFlipper {
    public CustomViewFlipper(Context context) {
        super(context);
    }

    public CustomViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnViewChangeListener listener;
    public void setOnViewChange(OnViewChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void showNext() {
        super.showNext();
        if (listener != null) {
            // Read after super has moved, so this is the new index; ViewAnimator wraps around, so
            // with 3 children, next from 2 reports 0.
            listener.onChange(getDisplayedChild());
        }
    }

    @Override
    public void showPrevious() {
        super.showPrevious();
        if (listener != null) {
            listener.onChange(getDisplayedChild());
        }
    }

    public interface OnViewChangeListener {
        void onChange(int index);
    }
}
