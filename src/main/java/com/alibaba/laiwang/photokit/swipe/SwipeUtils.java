/*
 * Measures how large a view's content is drawn and where its center sits on screen, and packs both
 * with an id into a SwipeObject. createSwipeObject tries fillSizeFromImageView for image views.
 * That method tries fillSizeFromGestureView first for a GestureImageView, and otherwise scales the
 * drawable bounds by the image matrix. If both fail, the plain view size is used. The two static
 * arrays are scratch buffers shared by every call, so calls from several threads would overwrite
 * each other's values.
 */
package com.alibaba.laiwang.photokit.swipe;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.davemorrissey.labs.subscaleview.GestureImageView;

public class SwipeUtils {
    /**
     * Filled by Matrix.getValues; its contents only hold until the next call.
     */
    public static final float[] matrixValues = new float[9];
    public static final int[] locationBuffer = new int[2];

    public static boolean fillSizeFromImageView(ImageView imageView, SwipeObject swipeObject) {
        if (imageView == null || swipeObject == null) {
            return false;
        }
        // A gesture view that yields a zero width or height falls through to the drawable-bounds
        // path below.
        if (imageView instanceof GestureImageView && fillSizeFromGestureView((GestureImageView) imageView, swipeObject)) {
            return true;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return false;
        }
        Rect bounds = drawable.getBounds();
        int measuredWidth = bounds.width();
        int measuredHeight = bounds.height();
        // Only the scale entries are read, so translation is ignored; bounds of 1000x500 with
        // scale 0.5 give 500x250.
        imageView.getImageMatrix().getValues(matrixValues);
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float scaleY = matrixValues[Matrix.MSCALE_Y];
        swipeObject.width = (int) (measuredWidth * scaleX);
        swipeObject.height = (int) (measuredHeight * scaleY);

        // A width or height of 0 means the view has no layout size yet, so that side is left
        // unclamped.
        if (imageView.getWidth() > 0) {
            swipeObject.width = Math.min(swipeObject.width, imageView.getWidth());
        }
        if (imageView.getHeight() > 0) {
            swipeObject.height = Math.min(swipeObject.height, imageView.getHeight());
        }
        return true;
    }

    public static boolean fillSizeFromGestureView(GestureImageView view, SwipeObject swipeObject) {
        if (view == null || swipeObject == null) {
            return false;
        }
        // An unknown source size is filled from the drawable bounds and written back into the view
        // itself.
        if (view.getSWidth() == 0 || view.getSHeight() == 0) {
            Drawable drawable = view.getDrawable();
            if (drawable != null) {
                Rect bounds = drawable.getBounds();
                view.setSWidth(bounds.width());
                view.setSHeight(bounds.height());
            }
        }
        // A final scale of 0 or less falls back to the minimum scale.
        float scale = view.getFinalScale();
        if (Float.compare(scale, 0) <= 0) {
            scale = view.getMinScale();
        }
        swipeObject.width = (int) (view.getSWidth() * scale);
        swipeObject.height = (int) (view.getSHeight() * scale);

        if (view.getWidth() > 0) {
            swipeObject.width = Math.min(swipeObject.width, view.getWidth());
        }
        if (view.getHeight() > 0) {
            swipeObject.height = Math.min(swipeObject.height, view.getHeight());
        }
        // Returns false when either side ends up 0, so the caller tries the next size source.
        return swipeObject.width > 0 && swipeObject.height > 0;
    }

    public static SwipeObject createSwipeObject(long key, View view) {
        SwipeObject swipeObject = new SwipeObject();
        swipeObject.id = key;
        // With no view, only the id is set and size and center keep their defaults.
        if (view == null) {
            return swipeObject;
        }

        if (view instanceof ImageView) {
            if (!fillSizeFromImageView((ImageView) view, swipeObject)) {
                swipeObject.width = view.getWidth();
                swipeObject.height = view.getHeight();
            }
        } else {
            swipeObject.width = view.getWidth();
            swipeObject.height = view.getHeight();
        }

        view.getLocationOnScreen(locationBuffer);
        // Screen x of the left edge plus half the scaled width, minus translationX; x 100, width
        // 400, scaleX 1 and translationX 20 give 280.
        swipeObject.centerX = locationBuffer[0] + view.getWidth() * view.getScaleX() / 2f - view.getTranslationX();
        swipeObject.centerY = locationBuffer[1] + view.getHeight() * view.getScaleY() / 2f - view.getTranslationY();
        return swipeObject;
    }
}
