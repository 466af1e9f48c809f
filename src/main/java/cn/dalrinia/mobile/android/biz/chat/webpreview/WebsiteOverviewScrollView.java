package cn.dalrinia.mobile.android.biz.chat.webpreview;

import android.content.Context;

import androidx.core.widget.NestedScrollView;

import android.annotation.NonNull;

public final class WebsiteOverviewScrollView extends NestedScrollView {
    public int availableHeight = Integer.MAX_VALUE;

    public WebsiteOverviewScrollView(@NonNull Context context) {
        super(context);
        context.getClass();
    }

    /**
     * Negative heights clamp to 0, and relayout is requested only on a change. The default
     * Integer.MAX_VALUE means no cap.
     */
    public final void setAvailableHeight(int measured) {
        if (measured < 0) {
            measured = 0;
        }
        if (this.availableHeight == measured) {
            return;
        }
        this.availableHeight = measured;
        requestLayout();
    }

    // Caps the height at the available height; an exact spec stays exact, anything else becomes at-most.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int availableHeight = this.availableHeight;
        // UNSPECIFIED's size is no limit, so only availableHeight applies. Example:
        // available 300 with AT_MOST 500 gives AT_MOST 300.
        if (mode != MeasureSpec.UNSPECIFIED) {
            availableHeight = Math.min(availableHeight, MeasureSpec.getSize(heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(availableHeight, mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST));
    }
}
