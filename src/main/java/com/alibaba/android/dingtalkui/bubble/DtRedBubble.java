/*
 * Draws a red badge that is a filled circle when it has no text, and otherwise a pill (two
 * half-circles joined by straight edges) with centred text. Measurement sets the diameter and
 * width fields from the text and ignores the parent's constraints. Drawing reuses those fields, so
 * a measure pass has to run before the next draw whenever the text changes.
 */
package com.alibaba.android.dingtalkui.bubble;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.dingtalkui.R;

import android.annotation.Nullable;

public class DtRedBubble extends View {

    public final float radius;
    public final float textHeight;
    public final float padding;
    public int diameter;
    public int width;
    public Paint paint;
    public Paint textPaint;
    public Rect textBounds;
    public RectF bounds;

    public float bubbleSize;
    public String text;
    public Context context;
    /**
     * Used when the text colour attribute is absent; as a colour int, −1 has every bit set, which
     * is opaque white.
     */
    public static final int DEFAULT_TEXT_COLOR = -1;

    public DtRedBubble(Context context) {
        this(context, null);
    }

    public DtRedBubble(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtRedBubble(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        radius = getResources().getDimension(R.dimen._ui_private_reddot_radius);
        textHeight = getResources().getDimension(R.dimen._ui_private_reddot_with_text_height);
        padding = getResources().getDimension(R.dimen._ui_private_reddot_padding);
        paint = new Paint();
        textPaint = new TextPaint();
        textBounds = new Rect();
        bounds = new RectF();
        initAttributes(context, attrs);
    }

    /**
     * The pill path follows the left half-circle from bottom to top, runs along the top edge, goes
     * around the right half-circle from top to bottom and returns along the bottom. The text is
     * centred horizontally, with its baseline padding above the bottom edge.
     */
    public final void drawBubble(Canvas canvas) {
        if (text == null || text.length() <= 0) {
            canvas.drawCircle(bubbleSize / 2, bubbleSize / 2, bubbleSize / 2, paint);
        } else {
            Path path = new Path();
            bounds.set(0, 0, diameter, diameter);
            path.addArc(bounds, 90f, 180f);
            path.lineTo(width - (diameter >> 1), 0);
            bounds.set(width - diameter, 0, width, diameter);
            path.addArc(bounds, 270f, 180f);
            path.lineTo(diameter >> 1, diameter);
            canvas.drawPath(path, paint);
            canvas.drawText(text, width >> 1, diameter - padding, textPaint);
        }
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DtRedBubble);
        int bubbleColor = ta.getResources().getColor(R.color._ui_private_reddot_color);
        // Without the attribute, the dot's size is twice the radius dimension.
        bubbleSize = ta.getDimension(R.styleable.DtRedBubble_bubble_size, radius * 2);
        int bubbleTextColor = ta.getColor(R.styleable.DtRedBubble_bubble_text_color, DEFAULT_TEXT_COLOR);
        text = ta.getString(R.styleable.DtRedBubble_bubble_text);
        ta.recycle();

        paint.setColor(bubbleColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        textPaint.setColor(bubbleTextColor);
        textPaint.setTextSize(getResources().getDimension(R.dimen._ui_private_reddot_textsize));
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * A single character gives a circle of textHeight. Longer text widens to twice the padding
     * plus the text's pixel width, for example 2 × 4 + 10 = 18 px for a 10 px string; padding is
     * truncated to an int before doubling. Without text the view is a square of bubbleSize.
     */
    public final void measureBubble() {
        if (text != null && text.length() > 0) {
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            diameter = (int) textHeight;
            if (text.length() == 1) {
                width = diameter;
            } else {
                width = (int) padding * 2 + textBounds.width();
            }
        } else {
            diameter = (int) bubbleSize;
            width = (int) bubbleSize;
        }
        setMeasuredDimension(width, diameter);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBubble(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureBubble();
    }

    /**
     * Only requests layout; the new size comes from the next measure pass.
     */
    public void setText(String text) {
        this.text = text;
        requestLayout();
    }
}
