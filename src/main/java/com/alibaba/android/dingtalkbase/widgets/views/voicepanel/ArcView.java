package com.alibaba.android.dingtalkbase.widgets.views.voicepanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * ArcTextView's background: a panel whose top edge bulges up by arcHeight in the middle (the same
 * curve as ArcRecordView's), with its top corners rounded by cornerRadius, filled with the style's
 * color, or its pressed color while ACTIVE.
 */
public class ArcView extends View {

    public enum ArcViewState {
        NORMAL,
        ACTIVE
    }

    public static class ArcViewStyle {
        public final float cornerRadius;
        public final float arcHeight;
        public final int backgroundColor;
        public final int pressedColor;

        public ArcViewStyle(float cornerRadius, float arcHeight, int backgroundColor, int pressedColor) {
            this.cornerRadius = cornerRadius;
            this.arcHeight = arcHeight;
            this.backgroundColor = backgroundColor;
            this.pressedColor = pressedColor;
        }
    }

    private final ArcViewStyle style;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ArcViewState state = ArcViewState.NORMAL;

    public ArcView(Context context, ArcViewStyle style) {
        super(context);
        this.style = style;
        paint.setStyle(Paint.Style.FILL);
    }

    public void updateState(ArcViewState state) {
        if (this.state == state) return;
        this.state = state;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        path.reset();
        if (w <= 0 || h <= 0) return;
        float arc = Math.min(style.arcHeight, h / 2f);
        float corner = Math.min(style.cornerRadius, Math.min(w / 2f, h - arc));
        float top = arc;
        path.moveTo(0, h);
        path.lineTo(0, top + corner);
        path.quadTo(0, top, corner, top);
        // The control point sits 2 * arc above the edge's ends, so the curve peaks at y 0.
        path.quadTo(w / 2f, top - 2 * arc, w - corner, top);
        path.quadTo(w, top, w, top + corner);
        path.lineTo(w, h);
        path.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(state == ArcViewState.ACTIVE ? style.pressedColor : style.backgroundColor);
        canvas.drawPath(path, paint);
    }
}
