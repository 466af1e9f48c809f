/*
 * Geometry helpers for homing the edited image. computeFitTransform works out the scale and shift
 * that bring an inner rectangle back over an outer one, and alignCenter moves one rectangle onto
 * another's centre.
 */
package com.alibaba.mobileim.kit.photodeal;

import android.graphics.Matrix;
import android.graphics.RectF;

import unnamed.TransformState;

public class ActionImageViewUtil {
    /**
     * One Matrix shared by every call and overwritten each time.
     */
    public static final Matrix SCALE_MATRIX = new Matrix();

    /**
     * Example: outer 0,0,100,200 and inner 0,0,50,50 with force false. Inner is smaller both ways,
     * so scale is min(2, 4) = 2, and scaling about (25,25) gives -25,-25,75,75. Its right edge 75
     * falls short of 100, so translateX is 25. Its height 100 is under 200, so translateY centres
     * it at 100 - 25 = 75. Rotation always stays 0.
     */
    public static TransformState computeFitTransform(RectF outerRectF, RectF innerRectF, boolean force) {
        TransformState transformState = new TransformState(0.0f, 0.0f, 1.0f, 0.0f);
        if (innerRectF.contains(outerRectF) && !force) {
            return transformState;
        }

        if (force || ((innerRectF.width() < outerRectF.width()) && (innerRectF.height() < outerRectF.height()))) {
            transformState.scale = Math.min(outerRectF.width() / innerRectF.width(),
                    outerRectF.height() / innerRectF.height());
        }

        RectF afterTransformRectF = new RectF();

        SCALE_MATRIX.setScale(transformState.scale, transformState.scale, innerRectF.centerX(), innerRectF.centerY());
        SCALE_MATRIX.mapRect(afterTransformRectF, innerRectF);

        if (afterTransformRectF.width() < outerRectF.width()) {
            transformState.translateX = outerRectF.centerX() - afterTransformRectF.centerX() + transformState.translateX;
        } else if (afterTransformRectF.left > outerRectF.left) {
            transformState.translateX = outerRectF.left - afterTransformRectF.left + transformState.translateX;
        } else if (afterTransformRectF.right < outerRectF.right) {
            transformState.translateX = outerRectF.right - afterTransformRectF.right + transformState.translateX;
        }

        if (afterTransformRectF.height() < outerRectF.height()) {
            transformState.translateY = outerRectF.centerY() - afterTransformRectF.centerY() + transformState.translateY;
        } else if (afterTransformRectF.top > outerRectF.top) {
            transformState.translateY = outerRectF.top - afterTransformRectF.top + transformState.translateY;
        } else if (afterTransformRectF.bottom < outerRectF.bottom) {
            transformState.translateY = outerRectF.bottom - afterTransformRectF.bottom + transformState.translateY;
        }

        return transformState;
    }

    public static void alignCenter(RectF rectF, RectF rectF2) {
        rectF2.offset(rectF.centerX() - rectF2.centerX(), rectF.centerY() - rectF2.centerY());
    }
}
