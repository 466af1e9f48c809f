/*
 * Draws a remove cross as two round-capped diagonal strokes centred in a square view whose side is
 * given in dp. When hasBackground is set, it also draws an oval background with a small elevation.
 * Colors come from resources at construction and are read again by refreshColors. Stroke width and
 * arm length are recomputed from the current size and density on every draw.
 */
package cn.dalrinia.mobile.android.biz.chat.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import cn.dalrinia.mobile.android.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import unnamed.ShapeDrawables;

/**
 * 附件预览图上的自定义叉号，由两条对角线笔画绘制。
 */
public final class ChatAttachmentRemoveIconView extends View {
    /**
     * Side length in dp; onMeasure converts it to pixels.
     */
    public final int size;
    public final boolean hasBackground;
    /**
     * Fraction of the half-side that each arm of the cross reaches from the centre.
     */
    public final float crossRatio;
    public final float strokeWidthDp;
    public final @NonNull Paint strokePaint;

    public ChatAttachmentRemoveIconView(
            @NonNull Context context,
            int size,
            boolean hasBackground,
            float crossRatio,
            float strokeWidthDp
    ) {
        super(context);
        this.size = size;
        this.hasBackground = hasBackground;
        this.crossRatio = crossRatio;
        this.strokeWidthDp = strokeWidthDp;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(context.getColor(R.color.qw_chat_attachment_remove_icon));
        strokePaint = paint;
        if (hasBackground) {
            GradientDrawable background = ShapeDrawables.createShape(GradientDrawable.OVAL);
            background.setColor(context.getColor(R.color.qw_chat_attachment_remove_background));
            setBackground(background);
            setElevation(dpToPixels(1.5F));
        }
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /** 按位掩码为未传入的参数填入默认值。 */
    public ChatAttachmentRemoveIconView(
            Context context,
            int size,
            boolean hasBackground,
            float crossRatio,
            float strokeWidthDp,
            int defaultsMask,
            DefaultConstructorMarker marker
    ) {
        // Bits 2, 4, 8 and 16 of defaultsMask select the defaults for size (18 dp), background
        // (on), cross ratio (0.5) and stroke width (1.5 dp); other bits are ignored.
        this(
                context,
                (defaultsMask & 2) != 0 ? 18 : size,
                (defaultsMask & 4) != 0 ? true : hasBackground,
                (defaultsMask & 8) != 0 ? 0.5F : crossRatio,
                (defaultsMask & 0x10) != 0 ? 1.5F : strokeWidthDp
        );
    }

    /** 重新解析颜色资源并重绘。 */
    public void refreshColors() {
        strokePaint.setColor(getContext().getColor(R.color.qw_chat_attachment_remove_icon));
        if (hasBackground) {
            // The background is rebuilt as a new oval instead of recoloring the current one.
            GradientDrawable background = ShapeDrawables.createShape(GradientDrawable.OVAL);
            background.setColor(getContext().getColor(R.color.qw_chat_attachment_remove_background));
            setBackground(background);
        }
        invalidate();
    }

    public float dpToPixels(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * The cast truncates: 18 dp at density 2.75 is 49.5 px, giving 49.
     */
    public int dpToPixelInt(int dp) {
        return (int) dpToPixels(dp);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int px = dpToPixelInt(size);
        setMeasuredDimension(px, px);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        float cx = getWidth() / 2F;
        float cy = getHeight() / 2F;
        float armLength = Math.min(cx, cy) * crossRatio;
        strokePaint.setStrokeWidth(dpToPixels(strokeWidthDp));
        float left = cx - armLength;
        float top = cy - armLength;
        float right = cx + armLength;
        float bottom = cy + armLength;
        canvas.drawLine(left, top, right, bottom, strokePaint);
        canvas.drawLine(left, bottom, right, top, strokePaint);
    }
}
