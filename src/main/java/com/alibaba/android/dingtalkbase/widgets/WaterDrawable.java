/*
 * Draws a background, which is solid, rounded or a vertical gradient, and then tiles it with
 * diagonal watermark lines that alternate like a checkerboard between a user text and a default
 * name. The setters only store state; draw reads it on each call, works out how many columns and
 * rows cover the bounds, resets the origin to the bounds' top-left unless it was fixed, and hands
 * the grid to drawWatermarkText. setTag has to come before setWatermarkText, because the tag
 * suffix and the wider column step are computed when the watermark text is set. offsetOriginY
 * combined with setFixedOrigin(true) lets callers shift the pattern vertically.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import android.annotation.NonNull;
import unnamed.StringBuilderFactory2;

public class WaterDrawable extends Drawable {
    public static final int defaultStepX = 60; // 水印文本相邻重复部分的 x 轴间距
    public static final int defaultStepY = 39; // 水印文本相邻重复部分的 y 轴间距
    public static final int defaultOffset = 12; // 水平偏移量，用于区隔不同的文本排列
    public static final int defaultAlpha = 70; // 透明度
    public static final int defaultCornerRadius = 8; // 默认的圆角大小
    public static final int CORNERS_NONE = 0;
    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 1 << 1;
    public static final int CORNER_BOTTOM_RIGHT = 1 << 2;
    public static final int CORNER_BOTTOM_LEFT = 1 << 3;
    public Context context;

    public static final int DEFAULT_TEXT_RES = R.string.water_logo;

    public Path textPath;
    public Point origin;
    public Paint textPaint;
    public String watermarkText;
    public String defaultText;
    public String tag;
    /**
     * stepX starts at 60 dp and setWatermarkText widens it by 5 dp per character; rows are placed
     * 2 * stepY apart.
     */
    public int stepX, stepY; // 相邻重复部分的水平和垂直距离
    public int offsetX; // 两种水印文本排列的距离

    /**
     * The bits CORNER_TOP_LEFT through CORNER_BOTTOM_LEFT pick which corners get the 8 dp radius.
     */
    public int cornerMask = CORNERS_NONE; // 圆角位掩码，非 0 则为圆角矩形背景，否则为矩形背景
    /**
     * When true, draw keeps the origin as it was set, so offsets from offsetOriginY persist across
     * draws.
     */
    public boolean originFixed = false;

    public int backgroundColor; // 背景色
    public int gradientStartColor; // 渐变色开始
    public int gradientEndColor; // 渐变色结束

    public boolean useGradient; // 是否使用渐变色背景
    public int textColor;

    public WaterDrawable(Context context) {
        this(context , false);
    }

    public WaterDrawable(Context context , boolean useGradient) {
        this.context = context;
        stepX = AndTools.dp2px( context, defaultStepX);
        stepY = AndTools.dp2px( context, defaultStepY);
        offsetX = AndTools.dp2px( context, defaultOffset);
        defaultText = context.getResources().getString(DEFAULT_TEXT_RES);

        backgroundColor = context.getColor(R.color.ui_common_white1_color);
        gradientStartColor = backgroundColor;
        gradientEndColor = context.getColor(R.color.ui_common_level1_contrary_color);
        this.useGradient = useGradient;
        origin = new Point();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.uidic_global_text_size_s14));
        textPaint.setAlpha(defaultAlpha);
        textPath = new Path();
    }

    public final void drawWatermarkText(Canvas canvas, int countX, int countY) {

        Point origin = this.origin;

        for (int j = 0; j < countX; j++) {
            for (int i = 0; i < countY; i++) {
                // Rows sit 2 * stepY apart, the first at origin.y + 2 * stepY; rows whose start
                // lies above y 0 are skipped, which can happen after a negative offsetOriginY.
                int startY = origin.y + stepY * (i + 1) * 2;
                if (startY >= 0) {
                    Path path = textPath;
                    path.reset();
                    // Cells whose row plus column is even carry the user text and odd cells carry
                    // the default name, so the two alternate in both directions.
                    if ((i + j) % 2 == 0) {
                        path.moveTo(origin.x + stepX * j, startY); // 设置路径起点
                        // Each line rises stepY over a run of stepX to the right, which gives the
                        // diagonal slant.
                        path.rLineTo(stepX, -stepY); // 绘制分段路径
                        if (!TextUtils.isEmpty(watermarkText)) {
                            // 绘制路径上的文本
                            canvas.drawTextOnPath(watermarkText, path, 0f, 0f, textPaint);
                        }
                    } else {
                        int offset = offsetX;
                        // Default-name lines are shifted right by offsetX (12 dp), which sets the
                        // two text patterns apart.
                        path.moveTo(origin.x + offset + stepX * j, startY);
                        path.rLineTo(stepX, -stepY);
                        canvas.drawTextOnPath(defaultText, path, 0f, 0f, textPaint);
                    }
                }
            }
        }
    }

    public final void drawRoundedBackground(@NonNull Canvas canvas, Paint paint, Rect rect) {
        paint.setAntiAlias(true);
        RectF rectF = new RectF(rect);
        // Path.addRoundRect reads the radii as x,y pairs for the top-left, top-right, bottom-right
        // and bottom-left corners in that order; e.g. mask 3 (top-left plus top-right) rounds only
        // the top corners.
        float[] radii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        int radius = AndTools.dp2px( context, defaultCornerRadius);
        if ((cornerMask & CORNER_TOP_LEFT) != 0) {
            radii[0] = radii[1] = radius;
        }
        if ((cornerMask & CORNER_TOP_RIGHT) != 0) {
            radii[2] = radii[3] = radius;
        }
        if ((cornerMask & CORNER_BOTTOM_RIGHT) != 0) {
            radii[4] = radii[5] = radius;
        }
        if ((cornerMask & CORNER_BOTTOM_LEFT) != 0) {
            radii[6] = radii[7] = radius;
        }
        Path path = new Path();
        path.addRoundRect(rectF, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    public final boolean hasCorners() {
        return cornerMask != CORNERS_NONE;
    }

    @Deprecated
    public void setBackgroundColorCompat(int color) {
        setBackgroundColor(color);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        float left = bounds.left;
        float bottom = bounds.bottom;
        if (useGradient) {
            Paint paint = new Paint();
            // The gradient runs vertically from canvas y 0 to bounds.bottom, and CLAMP holds the
            // end colour beyond that.
            Shader gradient = new LinearGradient(0, 0, 0, bottom,
                    gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
            canvas.drawRect(0, 0, bounds.right, bottom, paint);
            if (hasCorners()) {
                drawRoundedBackground(canvas, paint, bounds);
            }
        } else {
            if (hasCorners()) {
                Paint paint = new Paint();
                paint.setColor(backgroundColor);
                drawRoundedBackground(canvas, paint, bounds);
            } else {
                canvas.drawColor(backgroundColor);
            }
        }

        // Integer division plus one adds a spare column so that partial cells at the edge are
        // still covered; e.g. 360 px wide with stepX 180 gives 3 columns.
        int countX = (bounds.right - bounds.left) / stepX + 1;
        // Rows are 2 * stepY apart, hence the halving, and |origin.y| here is the origin left by
        // the previous draw or by offsetOriginY, since the reset comes after. Example: height 640,
        // origin.y 0 and stepY 78 give 5 rows starting at 156, 312, 468, 624 and 780.
        int countY = (bounds.bottom - bounds.top + Math.abs(origin.y)) / 2 / stepY + 1;
        if (!originFixed) {
            // 原点随 bounds 重置
            origin.x = bounds.left;
            origin.y = bounds.top;
        }
        textPaint.setColor(textColor);
        drawWatermarkText(canvas, countX, countY);
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setGradientStartColor(int gradientStartColor) {
        // The end colour is reset to the level1 contrary colour each time, replacing any end
        // colour set earlier.
        setGradientColors(gradientStartColor, ContextUtils.getColorLegacy(R.color.ui_common_level1_contrary_color));
    }

    public void setGradientColors(int gradientStartColor, int gradientEndColor) {
        this.gradientStartColor = gradientStartColor;
        this.gradientEndColor = gradientEndColor;
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the text paint takes the alpha; the background is drawn without it.
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }



    public void setCornerMask(int cornerMask) {
        this.cornerMask = cornerMask;
    }

    public void setDefaultText(String text) {
        // Empty or null input keeps the current default name.
        if (!TextUtils.isEmpty(text)) {
            defaultText = text;
        }
    }

    public void setFixedOrigin(boolean originFixed) {
        this.originFixed = originFixed;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setWatermarkText(String watermarkText) {
        String text;
        // 用户水印取后6位 或者是字母取前六位
        if (!TextUtils.isEmpty(watermarkText)) {
            text = WaterMarkHelper.formatWatermarkText(watermarkText);
            // Follows the same shortening rule as WaterBitmap.drawWatermark: the first six
            // characters for all-letter text and the last six otherwise.
            if(text.length() > 6) {
                if(WaterBitmap.isLetters(text)) {
                    text = text.substring(0,6);
                } else {
                    text = text.substring(text.length() - 6,text.length());
                }
            }
        } else {
            text = watermarkText;
        }

        // 取后4位
        if (!TextUtils.isEmpty(tag)) {
            if(tag.length()>4){
                text = StringBuilderFactory2.create(text).append(tag.substring(tag.length() -4,tag.length())).toString();
            }else{
                text = StringBuilderFactory2.create(text).append(tag).toString();
            }
        }

        if (!TextUtils.isEmpty(text)) {
            int i = text.length();
            // stepX is recomputed from the 60 dp base rather than added to the current step, so
            // repeated calls do not accumulate; e.g. ten characters give 110 dp.
            stepX = AndTools.dp2px(context, defaultStepX) + AndTools.dp2px(context, 5) * i;
        }

        this.watermarkText = text;
    }

    /**
     * 移动绘制 y 轴坐标
     *
     * @param offsetY 移动距离
     */
    public void offsetOriginY(int offsetY) {
        // Offsets add up, but draw keeps them only when setFixedOrigin(true) was called; otherwise
        // the origin returns to bounds.top on the next draw.
        origin.y += offsetY;
    }
}
