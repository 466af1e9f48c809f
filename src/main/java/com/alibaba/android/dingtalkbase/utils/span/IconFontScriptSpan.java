/*
 * Draws a run of text at its own size and color, then one icon-font glyph to its right, as a
 * ReplacementSpan. getSize measures the run with textSize, caches the result in measuredWidth, and
 * reserves margin plus bounds.left and bounds.right beyond it. drawIcon reads that cached width to
 * center the glyph in the margin, so it relies on getSize having run first, as TextView layout
 * does. IconFontScriptSpanBuilder setters write fields straight into one instance.
 * createMessageStatusSpan is a preset with zero text size and a glyph color chosen by read state.
 */
package com.alibaba.android.dingtalkbase.utils.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.consts.DimenConsts;
import com.alibaba.android.dingtalkbase.iconfont.IconFontUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import androidx.annotation.ColorInt;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class IconFontScriptSpan extends ReplacementSpan {

    public int measuredWidth;
    /**
     * Also serves as the glyph's text size and as the width reserved for it; the glyph is centered
     * at half this value.
     */
    public int margin; // >= 0
    public String text;
    public static final int ALIGN_TOP = 0;
    public static final int ALIGN_BOTTOM = 1;
    /**
     * Added to the glyph baseline in pixels; a positive value moves the glyph down.
     */
    public int baselineOffset;
    public int textColor;  // Icon颜色
    /**
     * Only left and right are read: left shifts the glyph right, and both widen the span.
     */
    public Rect bounds;
    /**
     * ALIGN_BOTTOM puts the glyph bottom on the host font's bottom; any other value, ALIGN_TOP
     * included, aligns the tops.
     */
    public int alignment;
    public int textSize;   // 占位文字大小
    public int iconColor;  // 占位文字颜色

    /**
     * The replaced text is measured at size 0, so the width is essentially margin dp14 plus
     * bounds.right dp3, with the glyph centered dp14/2 past the start.
     */
    public static IconFontScriptSpan createMessageStatusSpan(boolean hasRead) {
        IconFontScriptSpanBuilder<IconFontScriptSpan> builder = new IconFontScriptSpanBuilder<>(IconFontScriptSpan.class);

        return builder.setMargin(DimenConsts.dp14)
                .setText(ContextUtils.getStringLegacy(
                        hasRead ? R.string.icon_message_read : R.string.icon_message_unread))
                .setAlignment(IconFontScriptSpan.ALIGN_TOP)
                // 要调整Icon的位置可以在这里修改Bounds
                .setBounds(new Rect(0, 0, DimenConsts.dp3, 0))
                .setTextSize(0)
                .setIconColor(ContextUtils.getColorLegacy(R.color.ui_common_blue1_color)) // 字体颜色为蓝色
                .setTextColor(hasRead
                        ? ContextUtils.getColorLegacy(R.color.ui_common_green1_color)
                        : ContextUtils.getColorLegacy(R.color.ui_common_level4_base_color)) //图标颜色: 已读为绿色
                .build();
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, @NonNull Paint paint) {
        // The text run is painted first and the glyph second, so the glyph lies on top where they
        // overlap.
        drawSequence(canvas, text, start, end, x, top, y, bottom, paint);
        drawIcon(canvas, x, y, paint);
    }

    public void drawSequence(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top,
            int y, int bottom,
            @NonNull Paint paint) {
        // A copy, so size and color changes stay out of the paint the caller passed in.
        Paint textPaint = new Paint(paint);
        textPaint.setTextSize(textSize);
        textPaint.setColor(iconColor);

        canvas.drawText(text, start, end, x, y, textPaint);
    }

    public void drawIcon(@NonNull Canvas canvas, float x, int y, @NonNull Paint paint) {
        Paint iconPaint = new Paint(paint);
        try {
            String iconText = this.text;

            if (TextUtils.isEmpty(iconText)) {
                return;
            }

            int dp14 = this.margin;
            int textColor = this.textColor;
            int alignment = this.alignment;
            int baselineOffset = this.baselineOffset;
            // Read before the paint is changed, so top and bottom describe the host text's font,
            // not the icon font.
            Paint.FontMetrics textFontMetrics = iconPaint.getFontMetrics();

            int top = (int) textFontMetrics.top;
            int bottom = (int) textFontMetrics.bottom;

            iconPaint.setColor(textColor);
            iconPaint.setTypeface(IconFontUtils.getTypeface(null));
            iconPaint.setTextSize(dp14);
            iconPaint.setAntiAlias(true);
            iconPaint.setTextAlign(Paint.Align.CENTER);
            // Re-read after switching to the icon typeface and size, giving the glyph's own
            // extremes for alignment.
            textFontMetrics = iconPaint.getFontMetrics();

            // dp14 >> 1 halves the margin; for example, margin 28 with measuredWidth 10 puts the
            // center at x + 24.
            int centerX = (int) x + measuredWidth + (dp14 >> 1);

            if (bounds != null) {
                centerX = centerX + bounds.left;
            }

            // The baseline is shifted so the glyph's extreme meets the host's. For example, with y
            // 100, host bottom 8 and glyph bottom 5, the baseline is 103 before baselineOffset is
            // added.
            if (alignment == ALIGN_BOTTOM) {
                canvas.drawText(iconText, centerX, (y + bottom) - ((int) textFontMetrics.bottom) + baselineOffset,
                        iconPaint);
            } else {
                canvas.drawText(iconText, centerX, (y + top) - ((int) textFontMetrics.top) + baselineOffset,
                        iconPaint);
            }

        } catch (Exception e) {
            // A failure while drawing the glyph is traced and swallowed; the text run is already
            // drawn.
            TraceUtils.trace("dingtalkbase", "IconFontScriptSpan onDraw Exception ", e.getMessage());
        }
    }

    /**
     * Also caches the run width in measuredWidth for drawIcon. fm is left untouched, so line
     * height is unchanged. For example, width 10, margin 28 and bounds right 6 give 44.
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
            @Nullable Paint.FontMetricsInt fm) {
        Paint textPaint = new Paint(paint);
        textPaint.setTextSize(textSize);
        measuredWidth = (int) textPaint.measureText(text, start, end);
        int result = measuredWidth;

        result += margin;
        if (bounds != null) {
            result += bounds.left + bounds.right;
        }

        return result;
    }

    /**
     * The span, or a subclass of it, is created reflectively through clazz's no-argument
     * constructor, and build returns that same instance. Setters return the raw type, so a chain
     * that ends in build yields an IconFontScriptSpan.
     */
    public static class IconFontScriptSpanBuilder<T extends IconFontScriptSpan> {

        public T span;

        public IconFontScriptSpanBuilder(Class<T> clazz) {
            try {
                this.span = clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public IconFontScriptSpanBuilder setMargin(int dp14) {
            span.margin = dp14;
            return this;
        }

        public IconFontScriptSpanBuilder setBaselineOffset(int bodyListPaddingLeft) {
            span.baselineOffset = bodyListPaddingLeft;
            return this;
        }

        public IconFontScriptSpanBuilder setText(String text) {
            span.text = text;
            return this;
        }

        public IconFontScriptSpanBuilder setAlignment(int alignment) {
            span.alignment = alignment;
            return this;
        }

        public IconFontScriptSpanBuilder setTextColor(@ColorInt int textColor) {
            span.textColor = textColor;
            return this;
        }

        public IconFontScriptSpanBuilder setBounds(Rect bounds) {
            span.bounds = bounds;
            return this;
        }

        public IconFontScriptSpanBuilder setIconColor(@ColorInt int iconColor) {
            span.iconColor = iconColor;
            return this;
        }

        public IconFontScriptSpanBuilder setTextSize(int textSize) {
            span.textSize = textSize;
            return this;
        }

        public T build() {
            return span;
        }
    }
}
