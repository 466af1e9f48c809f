package cn.dalrinia.mobile.android.biz.remotetask.connection;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import android.annotation.NonNull;
import unnamed.ViewUtils2;

/**
 * Column whose width is capped at 300dp and shrinks to fit narrower parents.
 */
public final class RemoteConnectionCenteredColumn extends LinearLayout {
    
    public RemoteConnectionCenteredColumn(@NonNull final Context context) {
        super(context);
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, final int heightMeasureSpec) {
        final int availableWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        final int preferredWidth = ViewUtils2.dpToPx((View)this, 300);
        widthMeasureSpec = View.MeasureSpec.getMode(widthMeasureSpec);
        int width;
        // UNSPECIFIED sets no limit, so the full 300dp is used. Otherwise, for example,
        // 280dp available gives 280dp.
        if (widthMeasureSpec == View.MeasureSpec.UNSPECIFIED) {
            width = preferredWidth;
        }
        else {
            width = Math.min(availableWidth, preferredWidth);
        }
        // Children are measured against an EXACTLY width.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
