/*
 * Draws outlined text by pairing this view with a second TextView built from the same attributes.
 * That view's paint uses stroke style with the configured width and color. onDraw paints it first
 * and then draws the normal filled text on top. Measure, layout and layout params are mirrored
 * into it, and onMeasure copies this view's text across when the two differ.
 */
package com.alibaba.android.dingtalkbase.widgets.danmaku;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.dingtalkbase.R;

/**
 * stroke text
 */
public class StrokeTextView extends AppCompatTextView {

    /**
     * Not added as a child; it is drawn only by onDraw, so this view must keep its size and text
     * in step.
     */
    public TextView strokeView = null;

    public int strokeWidth = 2; // 如果失败，默认为 2px

    public int strokeColor;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeView = new TextView(context, attrs, defStyleAttr);

        // 确定 stroke config
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DTStrokeTextView, 0, 0);
        // The stroke width is read in pixels and falls back to 2 when the attribute is absent.
        strokeWidth = array.getDimensionPixelSize(R.styleable.DTStrokeTextView_strokeTv_stroke_width, 2);
        // Falls back to the danmaku_stroke_text_color resource.
        strokeColor = array.getColor(R.styleable.DTStrokeTextView_strokeTv_stroke_color,
                getResources().getColor(R.color.danmaku_stroke_text_color));
        array.recycle();

        // Runs after the attributes are read so the paint picks them up. Gravity is copied only
        // here, so later setGravity calls do not reach the stroke view.
        applyStrokeStyle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The stroke goes first so the fill covers its inner half, leaving an outline around the
        // glyphs.
        strokeView.draw(canvas); // draw stroke
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Gets the same bounds as this view so both copies of the glyphs line up.
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // update if change
        CharSequence text = strokeView.getText();
        // The text is copied only when it differs, and a redraw is requested so the new outline
        // shows.
        if(text == null || !text.equals(getText())) {
            strokeView.setText(getText());
            postInvalidate(); // invoke again
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measured with the same specs so its size matches this view before layout.
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }

    public void applyStrokeStyle() {
        // Changes only the stroke view's paint; this view keeps its normal fill paint.
        Paint paint = strokeView.getPaint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(strokeColor);
        strokeView.setGravity(getGravity());
    }
}
