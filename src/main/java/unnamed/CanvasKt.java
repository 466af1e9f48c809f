/*
 * Helpers that save the canvas, apply one clip or transform, run the block on the canvas, and then
 * restore it. The restore sits in finally and uses the count returned by save. It therefore runs
 * even if the block throws, and it also pops any extra saves the block left unbalanced. The
 * $default variants first replace each parameter whose bit is set in mask with a neutral value,
 * then follow the same steps.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CanvasKt {
    /**
     * The clip intersects the current clip, so the block can draw only inside both regions. The
     * narrowing is undone on restore.
     */
    public static final void withClipRect(@NonNull Canvas canvas, float left, float top, float right, float bottom, @NonNull Function1<? super Canvas, Unit> block) {
        int saveCount = canvas.save();
        canvas.clipRect(left, top, right, bottom);
        try {
            block.invoke(canvas);
        }
        finally {
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Int overload of the same rectangular clip, for callers that hold coordinates as ints.
     */
    public static final void withClipRect(@NonNull Canvas canvas, int left, int top, int right, int bottom, @NonNull Function1<? super Canvas, Unit> block) {
        int saveCount = canvas.save();
        canvas.clipRect(left, top, right, bottom);
        try {
            block.invoke(canvas);
        }
        finally {
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Clips to the path's shape, which allows non-rectangular regions such as rounded corners.
     */
    public static final void withClipPath(@NonNull Canvas canvas, @NonNull Path path, @NonNull Function1<? super Canvas, Unit> block) {
        int saveCount = canvas.save();
        canvas.clipPath(path);
        try {
            block.invoke(canvas);
        }
        finally {
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Same intersecting clip, with the bounds taken from a Rect.
     */
    public static final void withClipRect(@NonNull Canvas canvas, @NonNull Rect rect, @NonNull Function1<? super Canvas, Unit> block) {
        int saveCount = canvas.save();
        canvas.clipRect(rect);
        try {
            block.invoke(canvas);
        }
        finally {
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Same intersecting clip, with the bounds taken from a RectF.
     */
    public static final void withClipRect(@NonNull Canvas canvas, @NonNull RectF rect, @NonNull Function1<? super Canvas, Unit> block) {
        int saveCount = canvas.save();
        canvas.clipRect(rect);
        try {
            block.invoke(canvas);
        }
        finally {
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * concat combines the matrix with the current one instead of replacing it. The block therefore
     * draws in the matrix's space relative to any outer transform.
     */
    public static final void withMatrix(@NonNull Canvas canvas, @NonNull Matrix matrix, @NonNull Function1<? super Canvas, Unit> block) {
        int saveCount = canvas.save();
        canvas.concat(matrix);
        try {
            block.invoke(canvas);
        }
        finally {
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Mask bit 1 replaces the matrix with a new identity Matrix. concat then changes nothing, and
     * the call behaves like withSave.
     */
    public static void withMatrix$default(Canvas canvas, Matrix matrix, Function1 block, int mask, Object handler) {
        Matrix matrix1;
        if((mask & 1) != 0) {
            matrix1 = new Matrix();
        }
        else {
            matrix1 = matrix;
        }
        int saveCount = canvas.save();
        canvas.concat(matrix1);
        try {
            block.invoke(canvas);
        }
        finally {
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Rotates by degrees about (pivotX, pivotY); positive values turn clockwise on screen.
     */
    public static final void withRotation(@NonNull Canvas canvas, float degrees, float pivotX, float pivotY, @NonNull Function1<? super Canvas, Unit> block) {
        int saveCount = canvas.save();
        canvas.rotate(degrees, pivotX, pivotY);
        try {
            block.invoke(canvas);
        }
        finally {
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Mask bits 1, 2 and 4 set degrees, pivotX and pivotY to 0. With bit 1 set, the rotation is a
     * no-op whatever the pivot is.
     */
    public static void withRotation$default(Canvas canvas, float degrees, float pivotX, float pivotY, Function1 block, int mask, Object handler) {
        if((mask & 1) != 0) {
            degrees = 0.0f;
        }
        if((mask & 2) != 0) {
            pivotX = 0.0f;
        }
        if((mask & 4) != 0) {
            pivotY = 0.0f;
        }
        int saveCount = canvas.save();
        canvas.rotate(degrees, pivotX, pivotY);
        try {
            block.invoke(canvas);
        }
        finally {
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Only saves and restores, so any matrix or clip changes the block makes are discarded
     * afterwards.
     */
    public static final void withSave(@NonNull Canvas canvas, @NonNull Function1<? super Canvas, Unit> block) {
        int saveCount = canvas.save();
        try {
            block.invoke(canvas);
        }
        finally {
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Scales by (x, y) about the pivot, so the pivot point stays fixed on screen.
     */
    public static final void withScale(@NonNull Canvas canvas, float x, float y, float pivotX, float pivotY, @NonNull Function1<? super Canvas, Unit> block) {
        int saveCount = canvas.save();
        canvas.scale(x, y, pivotX, pivotY);
        try {
            block.invoke(canvas);
        }
        finally {
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Mask bits 1, 2, 4 and 8 set x and y to 1 and pivotX and pivotY to 0. For example, mask 5
     * sets bits 1 and 4: x becomes 1 and pivotX becomes 0, while the given y and pivotY are kept.
     */
    public static void withScale$default(Canvas canvas, float x, float y, float pivotX, float pivotY, Function1 block, int mask, Object handler) {
        if((mask & 1) != 0) {
            x = 1.0f;
        }
        if((mask & 2) != 0) {
            y = 1.0f;
        }
        if((mask & 4) != 0) {
            pivotX = 0.0f;
        }
        if((mask & 8) != 0) {
            pivotY = 0.0f;
        }
        int saveCount = canvas.save();
        canvas.scale(x, y, pivotX, pivotY);
        try {
            block.invoke(canvas);
        }
        finally {
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Skews the coordinate system by x and y for the duration of the block.
     */
    public static final void withSkew(@NonNull Canvas canvas, float x, float y, @NonNull Function1<? super Canvas, Unit> block) {
        int saveCount = canvas.save();
        canvas.skew(x, y);
        try {
            block.invoke(canvas);
        }
        finally {
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Mask bits 1 and 2 set x and y to 0, which means no skew.
     */
    public static void withSkew$default(Canvas canvas, float x, float y, Function1 block, int mask, Object handler) {
        if((mask & 1) != 0) {
            x = 0.0f;
        }
        if((mask & 2) != 0) {
            y = 0.0f;
        }
        int saveCount = canvas.save();
        canvas.skew(x, y);
        try {
            block.invoke(canvas);
        }
        finally {
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Shifts the origin by (x, y) for the block's drawing.
     */
    public static final void withTranslation(@NonNull Canvas canvas, float x, float y, @NonNull Function1<? super Canvas, Unit> block) {
        int saveCount = canvas.save();
        canvas.translate(x, y);
        try {
            block.invoke(canvas);
        }
        finally {
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Mask bits 1 and 2 set x and y to 0, which leaves the origin in place.
     */
    public static void withTranslation$default(Canvas canvas, float x, float y, Function1 block, int mask, Object handler) {
        if((mask & 1) != 0) {
            x = 0.0f;
        }
        if((mask & 2) != 0) {
            y = 0.0f;
        }
        int saveCount = canvas.save();
        canvas.translate(x, y);
        try {
            block.invoke(canvas);
        }
        finally {
            canvas.restoreToCount(saveCount);
        }
    }
}
