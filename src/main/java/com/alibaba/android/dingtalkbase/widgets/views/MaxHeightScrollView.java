/*
 * A ScrollView whose height is measured against a pixel ceiling read from a layout attribute or
 * set by setMaxHeight. A value of 0 or less, the default, keeps normal ScrollView measurement.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.alibaba.android.dingtalkbase.R;

public class MaxHeightScrollView extends ScrollView {

    public int maxHeight = 0;
    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadMaxHeight(attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadMaxHeight(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadMaxHeight(attrs);
    }

    public final void loadMaxHeight(AttributeSet attrs) {
        // Reads the dimension as a float and truncates it to whole pixels, with a default of 0.
        maxHeight = (int) getContext().obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView).getDimension(R.styleable.MaxHeightScrollView_scrollMaxHeight,0);
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight<=0){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }else{
            // The parent's spec is replaced, not merged. For example, parent EXACTLY 1000 with
            // maxHeight 300 becomes AT_MOST 300, and parent AT_MOST 200 also becomes AT_MOST 300.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        }
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // The new cap is used the next time onMeasure runs.
        invalidate();
    }
}
