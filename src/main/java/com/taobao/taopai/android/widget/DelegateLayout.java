package com.taobao.taopai.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * A ViewGroup that hands its measuring and laying out to a replaceable LayoutManager (the drawing
 * editor's text positions, the recorder's aspect-ratio mask). Without a manager it lays nothing
 * out and takes the size its parent offers. Its children carry margin layout parameters, which
 * the managers read.
 */
public class DelegateLayout extends ViewGroup {

    /** Measures and positions a DelegateLayout's children. */
    public abstract static class LayoutManager {

        public abstract void onMeasure(DelegateLayout parent, int widthMeasureSpec, int heightMeasureSpec);

        public abstract void onLayout(DelegateLayout parent, boolean changed, int l, int t, int r, int b);

        /** Sets the parent's measured size (ViewGroup.setMeasuredDimension is not public). */
        protected final void setMeasuredDimension(DelegateLayout parent, int width, int height) {
            parent.setMeasuredSize(width, height);
        }
    }

    public LayoutManager layoutManager;

    public DelegateLayout(Context context) {
        super(context);
    }

    public DelegateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DelegateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
    }

    final void setMeasuredSize(int width, int height) {
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (null != layoutManager) {
            layoutManager.onMeasure(this, widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (null != layoutManager) {
            layoutManager.onLayout(this, changed, l, t, r, b);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
