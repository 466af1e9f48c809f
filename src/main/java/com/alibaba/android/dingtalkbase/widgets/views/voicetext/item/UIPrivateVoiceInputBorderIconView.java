/*
 * Draws an icon-font glyph and then a stroked circle over it as a border. Color and width come
 * from the two setters, and the default transparent color draws no visible ring. The circle's
 * center and radius both derive from CIRCLE_SIZE_DP, so the ring spans twice that size.
 */
package com.alibaba.android.dingtalkbase.widgets.views.voicetext.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.utils.AndUtils;

import androidx.annotation.Dimension;
import android.annotation.Nullable;

public class UIPrivateVoiceInputBorderIconView extends DtIconFontTextView {
    /**
     * 外圆大小
     */
    public static final float CIRCLE_SIZE_DP = 48;

    public Paint paint = new Paint();
    /**
     * BorderStrokeColor
     */
    public int strokeColor = Color.TRANSPARENT;
    /**
     * 边框宽度
     */
    @Dimension
    public float strokeWidth;

    public UIPrivateVoiceInputBorderIconView(Context context) {
        super(context);
    }

    public UIPrivateVoiceInputBorderIconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UIPrivateVoiceInputBorderIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // The same pixel value is used for center and radius, so the ring fits a square of twice
        // this size anchored at the top-left corner.
        int widthOrigin = AndUtils.dpToPx(getContext(), CIRCLE_SIZE_DP);
        // Subtracting half the stroke keeps the ring's outer edge at widthOrigin: with widthOrigin
        // 96 px and strokeWidth 4, the radius is 94 and the stroke covers 92 to 96.
        canvas.drawCircle(widthOrigin, widthOrigin, widthOrigin - strokeWidth / 2, paint);
    }

    /**
     * 改变边框颜色
     *
     * @param strokeColor 边框颜色
     */
    public void setStrokeColor(int strokeColor) {
        // The setters only store the value; the ring picks it up on the view's next draw.
        if (this.strokeColor != strokeColor) {
            this.strokeColor = strokeColor;
        }
    }

    /**
     * 改变边框宽度
     *
     * @param strokeWidth 边框宽度
     */
    public void setStrokeWidth(@Dimension float strokeWidth) {
        if (strokeWidth != this.strokeWidth) {
            this.strokeWidth = strokeWidth;
        }
    }

}
