/*
 * Draws a fixed 20 dp upload indicator: a full track circle with an arc over it that starts at the
 * top and sweeps clockwise in proportion to progress. setDrawnProgress clamps the value to 0..1
 * and triggers a redraw only when the value changes. Paint widths and geometry are derived from
 * screen density on each draw.
 */
package cn.dalrinia.mobile.android.biz.chat.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import cn.dalrinia.mobile.android.R;

import kotlin.ranges.RangesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

/**
 * 附件上传进度环。
 */
public final class ChatAttachmentUploadProgressRingView extends View {
    public static final @NonNull Companion Companion = new Companion(null);

    /** 视图边框大小（dp）。 */
    @Deprecated
    public static final int SIZE_DP = 20;

    /** 环路径的半径（dp）。 */
    @Deprecated
    public static final float RING_RADIUS_DP = 8F;

    /** 环笔画宽度（dp）。 */
    @Deprecated
    public static final float STROKE_WIDTH_DP = 1.5F;

    /** 完整一圈的角度。 */
    @Deprecated
    public static final float FULL_CIRCLE_DEGREES = 360F;

    /** 起始角度：-90° 即从顶部开始（Android 圆弧 0° 在右侧）。 */
    @Deprecated
    public static final float START_ANGLE_DEGREES = -90F;

    public final @NonNull Paint trackPaint;
    public final @NonNull Paint progressPaint;
    public final @NonNull RectF ringBounds;
    /**
     * Fraction done, 0..1, starting at 0.
     */
    public float progress;

    public ChatAttachmentUploadProgressRingView(@NonNull Context context) {
        super(context);
        Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
        track.setStyle(Paint.Style.STROKE);
        track.setColor(context.getColor(R.color.qw_border_medium));
        trackPaint = track;

        Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(context.getColor(R.color.qw_brand_40));
        this.progressPaint = progressPaint;

        this.ringBounds = new RectF();

        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * Truncates: 20 dp at density 2.625 is 52.5 px, giving 52.
     */
    public int dpToPixelInt(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dimension = dpToPixelInt(SIZE_DP);
        setMeasuredDimension(dimension, dimension);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        // Radius 8 dp plus half the 1.5 dp stroke reaches 8.75 dp, inside the 10 dp half-size, so
        // the ring fits the box.
        float density = getResources().getDisplayMetrics().density;
        float radius = RING_RADIUS_DP * density;
        float stroke = STROKE_WIDTH_DP * density;
        trackPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        float cx = getWidth() / 2F;
        float cy = getHeight() / 2F;

        canvas.drawCircle(cx, cy, radius, trackPaint);

        ringBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Example: progress 0.25 sweeps 90 degrees, from the top round to the right side.
        float sweep = FULL_CIRCLE_DEGREES * progress;
        canvas.drawArc(ringBounds, START_ANGLE_DEGREES, sweep, false, progressPaint);
    }

    public void setDrawnProgress(double value) {
        // Values outside 0..1 are clamped: 1.3 draws a full circle.
        float clamped = RangesKt.coerceIn((float) value, 0F, 1F);
        if (clamped == progress) {
            return;
        }
        progress = clamped;
        invalidate();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int i) {
            this();
        }
    }

}
