package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * Measures with an unbounded height so the grid shows all of its rows
 * (e.g. inside a scroll view).
 */
public class WrapGridView extends GridView {
    public WrapGridView(Context context) {
        super(context);
    }

    public WrapGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits the 30-bit size field of a
        // MeasureSpec. With AT_MOST, GridView can take the height of every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    public View.OnClickListener invalidPosClickListener;

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {

        // With no listener, touch handling is exactly GridView's.
        if (invalidPosClickListener == null) {
            return super.onTouchEvent(ev);
        }

        // Matches View's rule for disabled views: the event is consumed only if the view is
        // clickable or long-clickable.
        if (!isEnabled()) {
            return isClickable() || isLongClickable();
        }
        if (null == ev) {
            return true;
        }
        // Only the release is checked, so down and move over empty space still reach GridView.
        // Releasing where no item lies calls the listener and consumes the event.
        if(ev.getActionMasked() == MotionEvent.ACTION_UP){
            int pos = this.pointToPosition((int) ev.getX(), (int) ev.getY());
            if (pos == INVALID_POSITION) {
                invalidPosClickListener.onClick(this);
                return true;
            }
        }

        return super.onTouchEvent(ev);
    }

    public void setOnClickInvalidPosListener(View.OnClickListener listener){
        invalidPosClickListener = listener;
    }
}
