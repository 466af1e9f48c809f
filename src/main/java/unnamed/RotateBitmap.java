/*
 * Pairs a Bitmap with a clockwise rotation in degrees and builds the Matrix that draws it rotated.
 * isRotated90 decides whether width and height swap. recycle frees the bitmap unless a
 * DoraemonSwitch setting forbids it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.alibaba.doraemon.DoraemonSwitch;

public class RotateBitmap {
    public static final String TAG = "RotateBitmap";
    public Bitmap bitmap;
    public int rotation; // 顺时针旋转角度
    public RotateBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.rotation = 0;
    }

    public RotateBitmap(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        // Java's % keeps the sign, so 450 becomes 90 and -90 stays -90; setRotation stores its
        // argument without this reduction.
        this.rotation = rotation % 360;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public boolean isRotated90() {
        // Odd multiples of 90 count: 90 gives 1 and 270 gives 3, both true; 180 gives 2 and 45
        // gives 0, both false.
        return ((this.rotation / 90) % 2 != 0);
    }

    public int getWidth() {
        return isRotated90() ? bitmap.getWidth() : bitmap.getHeight();
    }

    public int getHeight() {
        return isRotated90() ? bitmap.getHeight() : bitmap.getWidth();
    }

    public void recycle() {
        if (!DoraemonSwitch.isBitmapRecycleForbidden() && bitmap != null) {
            bitmap.recycle();
            // The reference is dropped after recycling, so later calls here skip the recycle.
            bitmap = null;
        }
    }

    /**
     * 获取旋转矩阵
     */
    public Matrix getMatrix() {
        final Matrix matrix = new Matrix();
        // A zero rotation yields the identity matrix. Otherwise the bitmap's centre is moved to
        // the origin, rotated, then moved back out by half of getHeight and half of getWidth.
        if (rotation != 0) {
            // 先居中
            matrix.preTranslate(-bitmap.getWidth() / 2, -bitmap.getHeight() / 2);
            // 再旋转
            matrix.postRotate(rotation);
            // 旋转后需要切换宽高
            matrix.postTranslate(getHeight() / 2, getWidth() / 2);
        }
        return matrix;
    }
}
