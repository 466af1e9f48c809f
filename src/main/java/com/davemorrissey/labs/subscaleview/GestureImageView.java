package com.davemorrissey.labs.subscaleview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * The photo pages' zoomable image view (the photo kit's own, under the subsampling view library's
 * package, which does not hold it): a BaseGestureImageView that also reports the source picture's size
 * (sWidth x sHeight, the drawable's own size unless set) and the scales the photo grids' swipe
 * animations read: the current one and the one that fits the picture in the view.
 */
public class GestureImageView extends BaseGestureImageView {

    public int sWidth;
    public int sHeight;
    private final float[] values = new float[9];

    public GestureImageView(Context context) {
        super(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageDrawableInternal(Drawable drawable, boolean init, Matrix mapping, float maxZoom) {
        sWidth = drawable == null ? 0 : Math.max(0, drawable.getIntrinsicWidth());
        sHeight = drawable == null ? 0 : Math.max(0, drawable.getIntrinsicHeight());
        super.setImageDrawableInternal(drawable, init, mapping, maxZoom);
    }

    public int getSWidth() {
        return sWidth;
    }

    public int getSHeight() {
        return sHeight;
    }

    public void setSWidth(int sWidth) {
        this.sWidth = sWidth;
    }

    public void setSHeight(int sHeight) {
        this.sHeight = sHeight;
    }

    /** Screen pixels per source pixel now (0 before a picture is laid out). */
    public float getFinalScale() {
        if (getDrawable() == null || getWidth() <= 0) {
            return 0f;
        }
        displayMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Screen pixels per source pixel with the whole picture fitted in the view. */
    public float getMinScale() {
        baseMatrix.getValues(values);
        return values[Matrix.MSCALE_X] * getMinZoom();
    }
}
