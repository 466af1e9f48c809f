/*
 * Draws a horizontal row of round color swatches fitted to the padded content area, lets a touch
 * pick one, and reports the chosen color to registered listeners. Colors arrive through setColors
 * or setColorsFromStrings. Either call, and each size change, rebuilds the swatch list in
 * layoutSwatches, which also resets the selection to defaultIndex and notifies listeners. onDraw
 * paints each swatch as a filled inner circle and adds a ring of the same color around the
 * selected one. The spacing and fill ratios are chosen once per instance from
 * PhotoGrayUtils.isPhotoAiEditEnterEnabled.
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

import com.alibaba.selrovel.photokit.PhotoGrayUtils;

import java.util.ArrayList;

public class ColorPickBox extends View {

    //--------------------- data fields ---------------------- //

    public int width;
    public int height;
    /**
     * Size inside the padding, set in onSizeChanged; layoutSwatches fits the row into this area.
     */
    public int contentWidth;
    public int contentHeight;
    public ArrayList<Integer> colors = new ArrayList<Integer>();
    public ArrayList<ColorSwatch> swatches = new ArrayList<ColorSwatch>();
    public Paint paint = new Paint();
    //spacing relative to the radius
    public float spacingRatio = PhotoGrayUtils.isPhotoAiEditEnterEnabled()?0.7f:1f;
    /**
     * Filled circle radius as a share of the swatch radius; like spacingRatio, it is chosen once
     * per instance from the flag.
     */
    public float innerRatio = PhotoGrayUtils.isPhotoAiEditEnterEnabled() ? 0.8f : 0.7f;
    /**
     * Selection ring width as a share of the radius; a radius of about 27 gives a ring about 2.4
     * px wide.
     */
    public float strokeRatio = 0.09f;
    public ArrayList<OnColorChangeListener> listeners = new ArrayList<OnColorChangeListener>();

    /**
     * Selection saved at ACTION_DOWN so it can be restored when the touch misses every swatch.
     */
    public ColorSwatch previousSwatch = null;
    public ColorSwatch selectedSwatch = null;

    /**
     * Set during the hit-test loop of one ACTION_DOWN and cleared at its end, so it carries
     * nothing between touches.
     */
    public boolean hasHit = false;
    /**
     * Swatch selected after each layout; the color list must hold at least five entries, because
     * swatches.get(4) is called unchecked.
     */
    public int defaultIndex = 4;
    //--------------------- constructors ---------------------- //

    public ColorPickBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ColorPickBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPickBox(Context context) {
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
        // Copies the argument before clearing, so passing this.colors itself still works instead
        // of emptying the source.
        ArrayList<Integer> newColors = new ArrayList<Integer>(colors);
        this.colors.clear();
        this.colors.addAll(newColors);
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        layoutSwatches();
    }

    public void setColorsFromStrings(ArrayList<String> colorStrings) {
        // Color.parseColor throws IllegalArgumentException on an unparsable string; the list is
        // already cleared by then, so it keeps only the colors parsed before the failure.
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
        // Before the first onSizeChanged the size is zero, so layout waits; onSizeChanged calls
        // back here once the size is known.
        if (this.height <= 0 || this.width <= 0) {
            return;
        }
        if (this.colors.size() == 0) {
            return;
        }

        // The radius solves n·2r + (n−1)·2r·k = contentWidth for n colors and k = spacingRatio.
        // With 7 colors, width 700 and k = 1: r = 700 / 13 / 2 ≈ 26.9.
        float radius = contentWidth / ((this.colors.size() + (this.colors.size() - 1) * this.spacingRatio)) / 2;
        // The cap uses integer division, so a content height of 45 caps the radius at 22, not
        // 22.5.
        if (radius > contentHeight / 2) {
            radius = contentHeight / 2;
        }
        float spacing = radius * this.spacingRatio;
        float ccDistance;
        // Center-to-center step: with the flag off it is 2r + spacing (≈ 80.8 in the example),
        // with it on it is 2(r + spacing).
        if (!PhotoGrayUtils.isPhotoAiEditEnterEnabled()) {
            ccDistance = 2 * radius + spacing;
        } else {
            ccDistance = 2 * (radius + spacing);
        }
        float left;
        // left is the first center, chosen so the row is symmetric about contentWidth / 2. Odd
        // counts step back (n−1)/2 whole gaps (7 colors: 350 − 3 × 80.8 ≈ 107.7, last center ≈
        // 592.3). Even counts put the middle between two swatches (4 colors: middle − 1.5 steps).
        if (this.colors.size() % 2 == 1) {
            left = (this.contentWidth / 2f) - ((this.colors.size() - 1) / 2 * ccDistance);
        } else {
            left = (this.contentWidth / 2f) - ((this.colors.size() / 2 - 1) * ccDistance) - (ccDistance / 2f);
        }

        this.swatches.clear();
        for (int i = 0; i < this.colors.size(); ++i) {
            ColorSwatch swatch = new ColorSwatch();
            swatch.color = this.colors.get(i);
            swatch.selected = false;
            swatch.radius = radius;
            swatch.innerRadius = radius * this.innerRatio;
            // Left padding converts from content to view coordinates, while centerY uses the full
            // height, so swatches center on the whole view vertically.
            swatch.centerX = getPaddingLeft() + left + i * ccDistance;
            swatch.centerY = this.height / 2f;
            swatch.strokeWidth = radius * this.strokeRatio;
            // Hit-test area is the full-radius square, larger than the drawn inner circle.
            swatch.bounds = new RectF(swatch.centerX - radius, swatch.centerY - radius, swatch.centerX + radius, swatch.centerY + radius);
            swatches.add(swatch);
        }
        // Each layout resets the selection to the default and notifies listeners, so a listener
        // added before the colors are set receives the initial color.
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

    //--------------------- overriding methods ---------------------- //

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Measured size is used rather than w and h; padding is subtracted to get the area the
        // swatches must fit.
        this.width = getMeasuredWidth();
        this.height = getMeasuredHeight();
        this.contentWidth = this.width - getPaddingLeft() - getPaddingRight();
        this.contentHeight = this.height - getPaddingTop() - getPaddingBottom();

        if (this.height <= 0 || this.width <= 0) {
            return;
        }

        layoutSwatches();
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (ColorSwatch swatch : swatches) {
            // Style is reset for each swatch because the selected branch leaves the paint in
            // STROKE mode.
            this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.paint.setColor(swatch.color);
            canvas.drawCircle(swatch.centerX, swatch.centerY, swatch.innerRadius, this.paint);
            if (swatch.selected) {
                this.paint.setStrokeWidth(swatch.strokeWidth);
                this.paint.setStyle(Paint.Style.STROKE);
                // The ring is centered at radius − stroke/2, so its outer edge lands on radius,
                // inside bounds; the gap to the inner circle comes from innerRatio.
                canvas.drawCircle(swatch.centerX, swatch.centerY, swatch.radius - swatch.strokeWidth / 2f, this.paint);
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Selection changes on the down event alone; there is no move or up handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: //first touch screen
                this.previousSwatch = this.selectedSwatch;
                // Every swatch except the hit one is cleared; a hit notifies listeners even when
                // that swatch was already selected.
                for (ColorSwatch swatch : swatches) {
                    if (swatch.bounds.contains(x, y)) { //touch in box
                        hasHit = true;
                        this.selectedSwatch = swatch;
                        swatch.selected = true;
                        notifyColorChanged(swatch.color);
                    } else {
                        swatch.selected = false;
                    }
                }
                // On a miss the loop cleared every swatch, so the saved selection is re-marked;
                // selectedSwatch is unchanged and no listener is called.
                if (!hasHit && this.previousSwatch != null) {
                    //touch out of box, previous box still need draw circle no matter what happened
                    this.previousSwatch.selected = true;
                }
                hasHit = false; //reset hasHit
                postInvalidate();
                break;
        }
        return super.onTouchEvent(event);
    }


    //--------------------- nested classes ---------------------- //

    public class ColorSwatch {

        public int color;
        public boolean selected = false;
        public float radius;
        public float innerRadius;
        public float strokeWidth;
        public float centerX;
        public float centerY;
        public RectF bounds;
    }
}
