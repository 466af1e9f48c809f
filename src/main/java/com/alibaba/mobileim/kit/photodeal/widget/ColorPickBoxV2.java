/*
 * Draws a row of fixed-size round color swatches, placed left to right in steps computed with
 * AndTools.dp2px from the class constants, and lets a tap select one and report its color to
 * listeners. setColors, setColorsFromStrings, refresh and each size change rebuild the swatches in
 * layoutSwatches, which selects defaultIndex and notifies listeners. selectColor changes the
 * choice from code. onDraw paints the selected swatch larger than the others, and gives each
 * swatch an outline in a resource color. A selection happens only on a lift that stayed within 10
 * px of where the finger went down, so drags across the row leave the color unchanged.
 */
package com.alibaba.mobileim.kit.photodeal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.photokit.R;

import java.util.ArrayList;

public class ColorPickBoxV2 extends View {

    //--------------------- constants ---------------------- //

    public static final int SELECTED_RADIUS = 13;

    /**
     * Radius of unselected swatches and of every swatch's hit-test bounds.
     */
    public static final int BOX_RADIUS = 10;

    /**
     * Outline width around the selected swatch only.
     */
    public static final int SELECTED_STROKE_WIDTH = 3;

    /**
     * Serves both as the unselected outline width and as the gap added on each side of a swatch in
     * the step.
     */
    public static final int BOX_SPACING = 2;

    /**
     * Extra gap between neighbouring swatches, also part of the first swatch's left inset.
     */
    public static final int PADDING = 10;

    public static final int MARGIN = 10;

    //--------------------- data fields ---------------------- //

    public int width;
    public int height;
    /**
     * Start of the current gesture; ACTION_MOVE measures drift from this point.
     */
    public float downX;
    public float downY;
    public ArrayList<Integer> colors = new ArrayList<Integer>();
    public ArrayList<ColorSwatch> swatches = new ArrayList<ColorSwatch>();
    public Paint paint = new Paint();
    public ArrayList<OnColorChangeListener> listeners = new ArrayList<OnColorChangeListener>();

    /**
     * Set by every layout; ACTION_UP clears its flag without a null check, so a layout must have
     * run before a tap.
     */
    public ColorSwatch selectedSwatch = null;

    /**
     * Chosen after each layout and returned by getDefaultColor; layout needs at least three
     * colors.
     */
    public int defaultIndex = 2;
    //--------------------- constructors ---------------------- //

    public ColorPickBoxV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ColorPickBoxV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPickBoxV2(Context context) {
        super(context);
    }

    //--------------------- public methods ---------------------- //

    public interface OnColorChangeListener {

        void onColorChanged(int color);
    }

    public void addListener(OnColorChangeListener listener) {
        this.listeners.add(listener);
    }

    public void setColors(ArrayList<Integer> colors) {
        ArrayList<Integer> newColors = new ArrayList<Integer>(colors);
        this.colors.clear();
        this.colors.addAll(newColors);
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        layoutSwatches();
    }

    public void setColorsFromStrings(ArrayList<String> colorStrings) {
        this.colors.clear();
        for (String colorString : colorStrings) {
            this.colors.add(Color.parseColor(colorString));
        }
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        layoutSwatches();
    }

    //--------------------- helper methods ---------------------- //

    public final void layoutSwatches() {
        // There is no size check: when called from setColors before the first size change, it
        // places swatches at centerY 0, and onSizeChanged later redoes the layout with the real
        // height.
        this.swatches.clear();
        //默认色守径
        int r = AndTools.dp2px(getContext(), BOX_RADIUS);
        //左右间距
        int p = AndTools.dp2px(getContext(), PADDING);
        //边框粗细
        int b = AndTools.dp2px(getContext(), BOX_SPACING);
        //起始x轴坐标
        int startX = r + p + b;
        for (int i = 0; i < colors.size(); i++) {
            ColorSwatch swatch = new ColorSwatch();
            swatch.color = this.colors.get(i);
            swatch.selected = false;
            swatch.radius = r;
            // The step is 2(r + b) + p. If r, p and b come out as 20, 20 and 4 px, startX is 44
            // and centers fall at 44, 112, 180 and so on; the row starts at the left and is not
            // scaled to the width.
            swatch.centerX = i * (2 * (r + b) + p) + startX;
            swatch.centerY = height / 2f;
            // b doubles as the outline width, which onDraw draws outside the radius.
            swatch.strokeWidth = b;
            swatch.bounds = new RectF(swatch.centerX - swatch.radius, swatch.centerY - swatch.radius,
                    swatch.centerX + swatch.radius, swatch.centerY + swatch.radius);
            swatches.add(swatch);
        }
        // Layout resets the selection to the default and notifies listeners, including when it
        // runs through refresh.
        swatches.get(defaultIndex).selected = true;
        this.selectedSwatch = swatches.get(defaultIndex);
        notifyColorChanged(swatches.get(defaultIndex).color);
        postInvalidate();

    }

    public final void notifyColorChanged(int color) {
        for (OnColorChangeListener listener : this.listeners) {
            listener.onColorChanged(color);
        }
    }

    /**
     * 根据颜色值选择颜色
     */
    public void selectColor(int color) {
        // indexOf returns the first match, so with duplicate colors the first swatch is chosen.
        // Swatches line up with colors because every color change re-runs layoutSwatches. An
        // absent color changes nothing and notifies no one.
        if (colors != null && colors.contains(color) && swatches != null) {
            int colorIndex = colors.indexOf(color);
            if (selectedSwatch != null) {
                selectedSwatch.selected = false;
            }
            selectedSwatch = swatches.get(colorIndex);
            selectedSwatch.selected = true;
            notifyColorChanged(selectedSwatch.color);
            postInvalidate();
        }
    }

    /**
     * 当有颜色修改时刷新
     */
    public void refresh() {
        // Rebuilds all swatches, so any selection made by tap or selectColor returns to
        // defaultIndex.
        layoutSwatches();
    }

    /**
     * 获取默认颜色
     */
    public int getDefaultColor() {
        // Reads from colors, so it reflects the list rather than the current selection and needs
        // more than defaultIndex entries.
        return colors.get(defaultIndex);
    }

    //--------------------- overriding methods ---------------------- //

    @Override
    public void onDraw(Canvas canvas) {
        for (ColorSwatch swatch : swatches) {
            // The selected swatch is filled at SELECTED_RADIUS, then gets a ring centered at
            // radius + stroke/2 so the ring sits just outside the fill.
            if (swatch.selected) {
                this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
                this.paint.setColor(swatch.color);
                int radius = AndTools.dp2px(getContext(), SELECTED_RADIUS);
                int strokeWidth = AndTools.dp2px(getContext(), SELECTED_STROKE_WIDTH);
                canvas.drawCircle(swatch.centerX, swatch.centerY, radius, this.paint);
                this.paint.setStrokeWidth(strokeWidth);
                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setColor(Doraemon.getContext().getResources().getColor(R.color.photo_edit_color1));
                canvas.drawCircle(swatch.centerX, swatch.centerY, radius + strokeWidth / 2f, this.paint);
            } else {
                // Style, color and width are reset for every swatch because the previous swatch
                // leaves the paint in STROKE mode with the outline color.
                this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
                this.paint.setColor(swatch.color);
                canvas.drawCircle(swatch.centerX, swatch.centerY, swatch.radius, this.paint);
                this.paint.setStrokeWidth(swatch.strokeWidth);
                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setColor(Doraemon.getContext().getResources().getColor(R.color.photo_edit_color1));
                canvas.drawCircle(swatch.centerX, swatch.centerY, swatch.radius + swatch.strokeWidth / 2f, this.paint);
            }
        }
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Width is clamped to the screen width and only checked to be positive; layoutSwatches
        // uses the height alone.
        this.width = Math.min(getMeasuredWidth(), AndTools.getScreenWidth(getContext()));
        this.height = getMeasuredHeight();

        if (this.height <= 0 || this.width <= 0) {
            return;
        }

        layoutSwatches();
    }

    /**
     * True once the current gesture drifts past the tap threshold; reset on each down.
     */
    public boolean moved = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // The masked action keeps multi-touch pointer index bits from hiding the action type.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: //first touch screen
                downX = x;
                downY = y;
                moved = false;
                // Returning true on down claims the gesture, so MOVE and UP events are delivered
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!moved) {
                    float offsetX = Math.abs(x - downX);
                    float offsetY = Math.abs(y - downY);
                    // The threshold is 10 in event coordinates, which are pixels. Drift beyond it
                    // on either axis marks the gesture as a drag until the next down.
                    float distance = 10;
                    if (offsetX > distance || offsetY > distance) {
                        moved = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    break;
                }
                for (ColorSwatch swatch : swatches) {
                    // Bounds use BOX_RADIUS even for the selected swatch, which is drawn larger.
                    // The first hit wins. The old swatch is unflagged before the new one is
                    // flagged, so re-tapping the current swatch keeps it selected and still
                    // notifies.
                    if (swatch.bounds.contains(x, y)) { //touch in box
                        selectedSwatch.selected = false;
                        swatch.selected = true;
                        notifyColorChanged(swatch.color);
                        postInvalidate();
                        selectedSwatch = swatch;
                        return true;
                    }
                }
                // A lift outside every swatch, or one that ends a drag, falls through to
                // super.onTouchEvent.
                break;
        }
        return super.onTouchEvent(event);
    }


    //--------------------- nested classes ---------------------- //

    public class ColorSwatch {

        public int color;
        public boolean selected = false;
        public float radius;
        public float strokeWidth;
        public float centerX;
        public float centerY;
        public RectF bounds;
    }
}
