/*
 * View that draws a ring in roundColor and, over it, a filled pie wedge in progressColor whose
 * sweep is progress over maxProgress. setProgress and setMax clamp the pair under the object lock
 * and may be called off the UI thread. setProgress posts a redraw, and onDraw copies both values
 * under the same lock before drawing.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.doraemon.Doraemon;

public class SectorRoundProgressBar extends View {
    public int roundColor; // 原圆弧颜色
    public int progressColor; // 进度条颜色
    public float roundWidth; // 圆弧宽度
    public int maxProgress = 100; // 进度条最大进度
    public int progress = 0; // 进度条进度值
    public RectF arcBounds = new RectF(); // 绘制进度条，所需长方形四个顶点数据
    public Paint paint = new Paint(); // 画笔

    public SectorRoundProgressBar(Context context) {
        this(context, null);
    }

    public SectorRoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectorRoundProgressBar(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseSectorRoundProgressBar);
        roundColor = a.getColor(R.styleable.BaseSectorRoundProgressBar_roundColor, Color.RED); // 原圆弧颜色
        progressColor = a.getColor(R.styleable.BaseSectorRoundProgressBar_progressColor, Color.GREEN); // 进度条颜色
        roundWidth = a.getDimension(R.styleable.BaseSectorRoundProgressBar_roundWidth, 5); // 圆弧宽度
        a.recycle();
    }

    public synchronized void setProgress(int max, int progress) {
        if (progress < 0) {
            // 运行模式不为 4 时抛出异常，否则强制置为零
            if (4 != Doraemon.getRunningMode()) {
                throw new IllegalArgumentException("progress not less than 0");
            }
            progress = 0;
        }
        // A value above max is clamped, so 150 with max 100 draws a full circle.
        if (progress > max) {
            progress = max;
        }
        this.maxProgress = max;
        if (progress <= maxProgress) {
            this.progress = progress;
            postInvalidate();
        }
    }

    public synchronized int getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centre = getWidth() / 2; // 获取圆心的x坐标
        // The circle is centered at (width/2, width/2) with the radius inset by half the stroke so
        // the ring stays inside: width 100 and roundWidth 10 give centre 50, radius 45, and a
        // stroke from 40 to 50.
        int radius = (int) (centre - roundWidth / 2); // 圆环的半径

        paint.setColor(roundColor); // 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(roundWidth); // 设置扇形颠的宽度
        paint.setColor(progressColor); // 设置扇形的颜色

        arcBounds.set(centre - radius, centre - radius, centre + radius, centre + radius);
        int drawProgress;
        int drawMax;
        synchronized (this) {
            drawProgress = progress;
            drawMax = maxProgress;
        }
        if (drawProgress != 0) {
            // The sweep starts at 270 degrees, the top, and runs clockwise; the long multiply
            // keeps progress times 360 from overflowing int, and 25 of 100 gives 90 degrees.
            // useCenter true makes it a wedge.
            canvas.drawArc(arcBounds, 270, drawProgress * 360L / drawMax, true, paint); // 根据进度画圆弧
        }

    }

    public synchronized void setMax(int max) {
        // A negative max falls back to 100 and progress is clamped to the new max; no redraw is
        // requested here.
        this.maxProgress = max < 0 ? 100 : max;
        if (progress > maxProgress) {
            progress = maxProgress;
        }
    }
}
