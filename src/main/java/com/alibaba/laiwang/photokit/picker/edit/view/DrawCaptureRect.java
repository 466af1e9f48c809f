/*
 * A plain view that outlines a rectangle at (x, y), width by height, with four one-pixel lines in
 * one colour; the public fields are read on every draw, so new values show once the view is
 * invalidated.
 */
package com.alibaba.laiwang.photokit.picker.edit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class DrawCaptureRect extends View {
    public int color;
    public int x;
    public int y;
    public int width;
    public int height;

    public DrawCaptureRect(Context context, int x, int y, int width, int height, int color) {
        super(context);
        this.color = color;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1f);
        // Top edge first; for example x=10, y=20, width=100, height=50 gives opposite corners
        // (10,20) and (110,70).
        canvas.drawLine(x, y, x + width, y, paint);
        canvas.drawLine(x + width, y, x + width, y + height, paint);
        canvas.drawLine(x, y, x, y + height, paint);
        canvas.drawLine(x, y + height, x + width, y + height, paint);
        super.onDraw(canvas);
    }
}
