/*
 * Draws a row of dotsCount filled circles and, once start() is called, animates them by running
 * tickRunnable on handler every 500 ms. Each tick moves current forward by step and invalidates.
 * onDraw then fills dots 0..current with activePaint and the rest with inactivePaint, and draws
 * every dot inactive when current equals dotsCount. onMeasure stores the parent-given width and a
 * height of one dot plus vertical padding in width and height, which onDraw reads to position the
 * row.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.dingtalkbase.R;

public class DotsProgressBar extends View {
    public Paint activePaint;
    public Paint inactivePaint;

    public int dotsCount;
    public int current;
    public int step;

    public float radius;
    public int spacing;

    public int width;
    public int height;

    public Handler handler;

    public DotsProgressBar(Context context) {
        super(context);
        init(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Defaults are 3 dots, 15 px spacing and a forward step of 1. The radius comes from a
     * dimension resource, so it is already in pixels.
     */
    public final void init(Context context) {
        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handler = new Handler();

        current = 0;
        spacing = 15;
        dotsCount = 3;
        step = 1;

        radius = context.getResources().getDimension(R.dimen.circle_indicator_radius);
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(Color.WHITE);
        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(0xFF38ADFF);
    }

    public void start() {
        // Set to -1 so that the first tick, posted at once, advances it to 0 and lights the first
        // dot.
        current = -1;
        // Removing the callback first keeps repeated start() calls from running two tick chains
        // side by side.
        handler.removeCallbacks(tickRunnable);
        handler.post(tickRunnable);
    }

    public void stop() {
        handler.removeCallbacks(tickRunnable);
    }

    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            current += step;
            // With 3 dots and step 1 the sequence is 0, 1, 2, then 3 (all dots inactive), then 4
            // wraps back to 0. A negative step is clamped to 0 here instead.
            if (current < 0)
                current = 0;
            else if (current > dotsCount)
                current = 0;

            invalidate();

            // The runnable reposts itself, so the loop keeps going until stop() removes it.
            handler.postDelayed(tickRunnable, 500);
        }
    };

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dot row is dotsCount diameters plus dotsCount-1 gaps wide, and x starts at half the
        // leftover width. For example, width 300, radius 5, 3 dots and spacing 15 give a row of 60
        // and x = 120.
        float x = (width - dotsCount * 2 * radius - (dotsCount - 1) * spacing) / 2;
        float y = height / 2;

        for (int i = 0; i < dotsCount; i++) {
            if (current == dotsCount) {
                canvas.drawCircle(x, y, radius, inactivePaint);
            } else {
                if (i <= current) {
                    canvas.drawCircle(x, y, radius, activePaint);
                } else {
                    canvas.drawCircle(x, y, radius, inactivePaint);
                }
            }
            // Moves on by one diameter plus one gap to the next dot.
            x += radius * 2 + spacing;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = (int) radius * 2 + getPaddingBottom() + getPaddingTop();

        setMeasuredDimension(width, height);
    }

    /**
     * Read on the next draw only; it neither re-measures nor restarts the animation.
     */
    public void setDotsCount(int count) {
        dotsCount = count;
    }
}
