/*
 * Draws a circular progress indicator with three parts: a full ring in one color, an arc from the
 * top whose sweep matches progress over maxProgress, and the whole-number percentage centered as
 * text. The constructor reads colors, ring width and text size from styled attributes. setProgress
 * and setMax change the ratio, but only setProgress requests a redraw, and it does so through
 * postInvalidate so it can be called off the UI thread.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.dingtalkbase.R;

/** 圆环进度 */
public class HollowRoundProgressBar extends View {
    public int roundColor;
    public int progressColor;
    public int textColor;
    public float textSize;
    /**
     * Stroke width in pixels for both the ring and the progress arc.
     */
    public float roundWidth;

    /**
     * Denominator for both the arc sweep and the percent text; setMax turns negatives into 100 but
     * keeps zero.
     */
    public int maxProgress = 100;
    public int progress = 0;

    public RectF progressRect = new RectF();
    public Paint paint = new Paint();

    public HollowRoundProgressBar(Context context) {
        this(context, null);
    }

    public HollowRoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HollowRoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes missing from XML fall back to a red ring, a green arc, white text, and a
        // width and text size of 5 pixels; recycle releases the TypedArray once every value is
        // read.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
            R.styleable.HollowRoundProgressBar);
        roundColor = mTypedArray.getColor(R.styleable.HollowRoundProgressBar_hollowRoundColor,
            Color.RED);
        textColor = mTypedArray.getColor(R.styleable.HollowRoundProgressBar_hollowTextColor,
            Color.WHITE);
        progressColor = mTypedArray.getColor(
            R.styleable.HollowRoundProgressBar_hollowProgressColor, Color.GREEN);
        roundWidth = mTypedArray.getDimension(R.styleable.HollowRoundProgressBar_hollowRoundWidth,
            5);
        textSize = mTypedArray.getDimension(R.styleable.HollowRoundProgressBar_hollowTextSize, 5);
        mTypedArray.recycle();
    }

    public synchronized void setProgress(int max, int progress) {
        // Progress above max is clamped, so setProgress(100, 150) stores 100.
        if (progress > max) { // 如果传进来的进度 比最大值要大的话，就赋最大值
            progress = max;
        }
        maxProgress = max;
        if (progress <= max) {
            this.progress = progress;
            this.postInvalidate();
        }
    }

    public synchronized int getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = getWidth() / 2;
        int centerY = centerX;
        // Pulling the radius in by half the stroke keeps the ring inside the view: a width of 100
        // with roundWidth 10 gives center 50 and radius 45, so the stroke covers 40 to 50 pixels
        // from the center. The center's y reuses x, so the ring sits in the top square of the
        // view.
        int radius = (int) (centerX - roundWidth / 2);
        paint.setColor(roundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(centerX, centerY, radius, paint);

        paint.setStrokeWidth(roundWidth);
        paint.setColor(progressColor);
        progressRect.set(centerX - radius, centerX - radius, centerX + radius, centerX + radius); // 用于定义的圆弧的形状和大小的界限
        if (progress != 0 && maxProgress != 0) {
            // Angle 270 is the top of the circle and the sweep runs clockwise, so progress 25 of
            // 100 gives 25 * 360 / 100 = 90 degrees. The long multiply keeps progress * 360 from
            // overflowing int.
            canvas.drawArc(progressRect, 270, progress * 360L / maxProgress, false, paint); // 根据进度画圆弧
        }
        paint.setColor(textColor); 
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize); 
        paint.setStrokeWidth(0);
        StringBuilder sb = new StringBuilder();
        // The cast truncates toward zero, so 2 of 3 shows 66%.
        int percent = (int) (((double) progress / (double) maxProgress) * 100);
        sb.append(percent).append("%");
        String strProgress = sb.toString();// 画出进度的文字
        Rect bounds = new Rect();
        paint.getTextBounds(strProgress, 0, strProgress.length(), bounds);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // 保持基线与视图中线重合
        int baseline = (getMeasuredHeight() - fontMetricsInt.bottom + fontMetricsInt.top) / 2
                       - fontMetricsInt.top;
        // With a measured height of 100 and font top -30 and bottom 8, the baseline is (100 - 8 -
        // 30) / 2 + 30 = 61, which puts the text box at 31 to 69, centered on 50. The x offset
        // subtracts half the measured text width.
        canvas.drawText(strProgress, centerX - bounds.width() / 2, baseline, paint);
    }

    /**
     * Does not redraw; the new maximum shows on the next draw, for example after setProgress.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            max = 100;
        }
        maxProgress = max;
    }

}
