package com.taobao.taopai.graphics;

/**
 * 3x3 affine matrices in float[9], row-major, acting on column vectors (x, y, 1) like
 * android.graphics.Matrix: the post* operations apply after what the matrix already does
 * (dst = op x src). src and dst may be the same array.
 */
public class Matrix3 {

    public static void setTranslate(float tx, float ty, float[] m) {
        m[0] = 1; m[1] = 0; m[2] = tx;
        m[3] = 0; m[4] = 1; m[5] = ty;
        m[6] = 0; m[7] = 0; m[8] = 1;
    }

    public static void postTranslate(float[] src, float tx, float ty, float[] dst) {
        postConcat(src, 1, 0, tx, 0, 1, ty, dst);
    }

    public static void postScale(float[] src, float sx, float sy, float[] dst) {
        postConcat(src, sx, 0, 0, 0, sy, 0, dst);
    }

    /** Rotates by radians about the point (px, py). */
    public static void postRotateZ(float[] src, float px, float py, float radians, float[] dst) {
        float c = (float) Math.cos(radians);
        float s = (float) Math.sin(radians);
        postConcat(src, c, -s, px - c * px + s * py, s, c, py - s * px - c * py, dst);
    }

    /** dst = [a b c; d e f; 0 0 1] x src. */
    public static void postConcat(float[] src, float a, float b, float c, float d, float e, float f, float[] dst) {
        float[] r = new float[9];
        for (int col = 0; col < 3; col++) {
            float s0 = src[col];
            float s1 = src[3 + col];
            float s2 = src[6 + col];
            r[col] = a * s0 + b * s1 + c * s2;
            r[3 + col] = d * s0 + e * s1 + f * s2;
            r[6 + col] = s2;
        }
        System.arraycopy(r, 0, dst, 0, 9);
    }
}
