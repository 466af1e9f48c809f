/*
 * A LinearLayout that, after its children are drawn, draws one hairline across the top of its
 * second child. The line runs from 52 dp in from the left to 16 dp short of the right edge. With
 * fewer than two children nothing is drawn.
 */
package cn.dalrinia.mobile.android.biz.composerpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import cn.dalrinia.mobile.android.R;

import android.annotation.NonNull;

final class ComposerPickerEntryCard extends LinearLayout {
    public final float dividerWidth;
    public final float dividerStartX;
    public final float endInset;

    @NonNull
    public final Paint dividerPaint;

    public ComposerPickerEntryCard(@NonNull Context context) {
        super(context);
        context.getClass();
        // All three values are in pixels; density 2.0 gives 1, 104 and 32 px.
        this.dividerWidth = getResources().getDisplayMetrics().density * 0.5f;
        this.dividerStartX = getResources().getDisplayMetrics().density * 52.0f;
        this.endInset = getResources().getDisplayMetrics().density * 16.0f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getColor(R.color.qw_border_medium));
        paint.setStrokeWidth(this.dividerWidth);
        this.dividerPaint = paint;
    }

    // Draws a divider along the top of the second child.
    @Override
    public void dispatchDraw(@NonNull Canvas canvas) {
        canvas.getClass();
        // The line is drawn after the children so it lies on top of them.
        super.dispatchDraw(canvas);
        View childAt = getChildAt(1);
        if (childAt == null) {
            return;
        }
        // The half-stroke offset keeps the whole line below the child's top edge.
        float top = childAt.getTop() + (this.dividerWidth / 2.0f);
        canvas.drawLine(this.dividerStartX, top, getWidth() - this.endInset, top, this.dividerPaint);
    }
}
