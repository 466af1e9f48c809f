/*
 * Measures as a normal RecyclerView, then clamps the measured width and height down to optional
 * maximums and up to optional minimums. The feature is gated by a flag read once at construction.
 * When the flag is off, no attributes are read and measurement is untouched. All limits are in
 * pixels, and 0 means unset.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;

import android.annotation.Nullable;

/**
 * Desc : 限定最大及最小宽高的RecyclerView
 */
public class MaxLimitRecyclerView extends RecyclerView {
    public int maxHeight;
    public int maxWidth;
    public int minHeight;
    public int minWidth;
    /**
     * Captured once in the constructor; later flag changes do not affect an existing view.
     */
    public boolean limitEnabled;

    public MaxLimitRecyclerView(Context context) {
        this(context, null);
    }

    public MaxLimitRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxLimitRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.limitEnabled = BaseGrayUtil.isRecyclerViewMaxLimitEnabled();
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        // With the flag off or no attributes, every limit stays 0 and onMeasure changes nothing.
        if (limitEnabled && getContext() != null && attrs != null) {
            TypedArray typedArray = null;
            try {
                typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MaxLimitRecyclerView);
                // Each limit is read only if its attribute is present, so absent ones stay 0.
                if (typedArray.hasValue(R.styleable.MaxLimitRecyclerView_limit_maxHeight)) {
                    maxHeight = typedArray.getDimensionPixelOffset(R.styleable.MaxLimitRecyclerView_limit_maxHeight, 0);
                }
                if (typedArray.hasValue(R.styleable.MaxLimitRecyclerView_limit_maxWidth)) {
                    maxWidth = typedArray.getDimensionPixelOffset(R.styleable.MaxLimitRecyclerView_limit_maxWidth, 0);
                }
                if (typedArray.hasValue(R.styleable.MaxLimitRecyclerView_limit_minHeight)) {
                    minHeight = typedArray.getDimensionPixelOffset(R.styleable.MaxLimitRecyclerView_limit_minHeight, 0);
                }
                if (typedArray.hasValue(R.styleable.MaxLimitRecyclerView_limit_minWidth)) {
                    minWidth = typedArray.getDimensionPixelOffset(R.styleable.MaxLimitRecyclerView_limit_minWidth, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (typedArray != null) typedArray.recycle();
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs the normal measurement first, so the measured size below is RecyclerView's own
        // result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!limitEnabled) return;
        // The minimums are checked only when at least one maximum is set.
        if (maxHeight > 0 || maxWidth > 0) {
            boolean changed = false;
            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            // For example, a measured height of 800 with maxHeight 500 becomes 500.
            if (maxHeight > 0 && getMeasuredHeight() > maxHeight) {
                measuredHeight = maxHeight;
                changed = true;
            }
            if (maxWidth > 0 && getMeasuredWidth() > maxWidth) {
                measuredWidth = maxWidth;
                changed = true;
            }
            // A minimum applies only when it is below the matching maximum, so it is ignored when
            // that maximum is 0. For example, with max 500 and min 100, a measured height of 50
            // becomes 100.
            if (minHeight > 0 && minHeight < maxHeight && getMeasuredHeight() < minHeight) {
                measuredHeight = minHeight;
                changed = true;
            }
            if (minWidth > 0 && minWidth < maxWidth && getMeasuredWidth() < minWidth) {
                measuredWidth = minWidth;
                changed = true;
            }
            // Only the final measured size is overridden; the children were measured with the
            // parent's original specs.
            if (changed) setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }
}
