/*
 * A checkable circular swatch that draws a filled disc in fillColor, adds a ring in ringColor
 * while checked, and can add a thin outline around the disc. Colors, radii and the outline flag
 * come from XML styled attributes with defaults, radii scaled by screen density. The view measures
 * itself as a square just large enough for the ring and its stroke, and setChecked redraws only
 * when the state really changes.
 */
package com.taobao.taopai.business.image.edit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.taobao.taopai.business.R;

public class ColorView extends View implements Checkable{

    public int fillColor;
    public int ringColor;

    public int ringRadius;
    public int fillRadius;

    public boolean fillOutline;
    /**
     * Ring stroke width in pixels; onMeasure adds it to the ring diameter so the stroke fits
     * inside the view.
     */
    public int strokeWidth = 6;

    public boolean checked;

    public Paint fillPaint;
    public Paint ringPaint;
    public Paint outlinePaint;

    public ColorView(Context context) {
        this(context, null);
    }

    public ColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Default radii scale with density: at density 2 the ring radius is 25 px and the fill
        // radius 15 px.
        float density = context.getResources().getDisplayMetrics().density;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorView);
        fillColor = a.getColor(R.styleable.ColorView_fill_color, 0xffff0000);
        ringColor = a.getColor(R.styleable.ColorView_ring_color, 0xffff0000);
        ringRadius = a.getDimensionPixelOffset(R.styleable.ColorView_ring_radius, (int)(12.5 * density));
        fillRadius = a.getDimensionPixelOffset(R.styleable.ColorView_fill_radius, (int)(7.5 * density));
        fillOutline = a.getBoolean(R.styleable.ColorView_fill_outline, false);
        a.recycle();

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);

        // Copies fillPaint's anti-alias and dither settings, then becomes a 3 px stroke in the
        // ring color.
        outlinePaint = new Paint(fillPaint);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3);
        outlinePaint.setColor(ringColor);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(ringColor);
    }

    public int getColor() {
        return fillColor;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Disc first, then the ring, then the outline on the disc's edge, all centered with
        // integer division of the view size.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, fillRadius, fillPaint);
        if (checked) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, ringRadius, ringPaint);
        }
        if (fillOutline) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, fillRadius, outlinePaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Half of the ring's stroke lies outside ringRadius on each side, so the side is the
        // diameter plus one full stroke: ringRadius 25 and strokeWidth 6 give 56.
        int w = ringRadius * 2 + strokeWidth;
        // Takes the larger of the two axis results and uses it for both, so an EXACTLY spec on
        // either axis sets the square's side.
        int width = Math.max(getDefaultSize(w, widthMeasureSpec), getDefaultSize(w, heightMeasureSpec));
        setMeasuredDimension(width, width);
    }

    /**
     * AT_MOST, like UNSPECIFIED, returns the requested size even when it exceeds the spec size;
     * only EXACTLY takes the spec size.
     */
    public static int getDefaultSize(int size, int measureSpec) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                result = size;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    @Override
    public void setChecked(boolean checked) {
        // Invalidates only on a real change, so repeated calls with the same state cause no
        // redraw.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    @Override
    public void toggle() {
        setChecked(!this.checked);
    }
}
