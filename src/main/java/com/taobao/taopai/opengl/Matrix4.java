/*
 * Static helpers for 4×4 float matrices stored column-major, as in android.opengl.Matrix, at an
 * offset inside a float array. Most setters overwrite the whole target. rotateAroundPoint instead
 * multiplies onto the matrix already there. multiplyElement is the four-term dot product that the
 * vector and matrix products are built from. toMatrix3 widens a row-stored 3×3 into the same 4×4
 * layout.
 */
package com.taobao.taopai.opengl;

import android.opengl.Matrix;

import android.annotation.NonNull;
import unnamed.LinearSolver;

public class Matrix4 {
    // identity
    public static final float[] IDENTITY = {
            1, 0, 0, 0, // row 0
            0, 1, 0, 0, // row 1
            0, 0, 1, 0, // row 2
            0, 0, 0, 1 /* row 3 */};

    public static void setIdentity(float[] m, int offset) {
        Matrix.setIdentityM(m, offset);
    }

    /**
     * Column-major layout puts the translation in elements 12, 13 and 14.
     */
    public static void setTranslation(float[] m, int offset, float tx, float ty, float tz) {
        setIdentity(m, offset);
        m[offset + 12] = tx;
        m[offset + 13] = ty;
        m[offset + 14] = tz;
    }

    public static void setScale(float[] m, int offset, float sx, float sy, float sz) {
        Matrix.setIdentityM(m, offset);
        Matrix.scaleM(m, offset, sx, sy, sz);
    }

    /**
     * Normalizes the angle into 0..359, so −90 becomes 270 and 450 becomes 90. Only 90, 180 and
     * 270 are applied; any other angle, including 0, leaves m unchanged. Otherwise m is
     * post-multiplied by translate(x, y) · rotate(angle about z) · translate(−x, −y), which
     * rotates about (x, y).
     */
    public static void rotateAroundPoint(@NonNull float[] m, int offset, float x, float y, int angle) {
        angle %= 360;
        if (angle < 0) {
            angle = 360 + angle;
        }

        switch (angle) {
            case 90:
            case 180:
            case 270:
                break;
            default:
                return;
        }

        Matrix.translateM(m, offset, x, y, 0f);
        Matrix.rotateM(m, offset, angle, 0f, 0f, 1f);
        Matrix.translateM(m, offset, -x, -y, 0f);
    }

    /**
     * Handles the angle as rotateAroundPoint does, but discards m's previous contents. It starts
     * from a translation to (x, y), so the result is only the rotation about that point. The angle
     * parameter comes before x and y here.
     */
    public static void rotateAroundPointPost(float[] m, int offset, int angle, float x, float y) {
        angle %= 360;
        if (angle < 0) {
            angle = 360 + angle;
        }

        switch (angle) {
            case 90:
            case 180:
            case 270:
                break;
            default:
                return;
        }

        setTranslation(m, offset, x, y, 0f);
        Matrix.rotateM(m, offset, angle, 0f, 0f, 1f);
        Matrix.translateM(m, offset, -x, -y, 0f);
    }

    /**
     * The x scale is the source span over the bounds span: bounds 0..200 mapped to −1..1 give 2 /
     * 200 = 0.01. Zero-width or zero-height bounds divide by zero and yield infinite or NaN
     * entries rather than an exception.
     */
    public static void setOrthoFromBounds(float m[], int offset, float left, float top, float right, float bottom, float x_left_src, float y_top_src, float x_right_src, float y_bottom_src) {
        float w = right - left;
        float x0 = x_left_src;
        float x1 = x_right_src;
        float a = LinearSolver.solveLinear(left, x1, x0 * right, w);
        float b = (x1 - x0) / w;

        float h = bottom - top;
        float y0 = y_top_src;
        float y1 = y_bottom_src;
        float c = LinearSolver.solveLinear(top, y1, y0 * bottom, h);
        float d = (y1 - y0) / h;

        m[offset + 0] = b;
        m[offset + 1] = 0.0f;
        m[offset + 2] = 0.0f;
        m[offset + 3] = 0.0f;

        m[offset + 4] = 0.0f;
        m[offset + 5] = d;
        m[offset + 6] = 0.0f;
        m[offset + 7] = 0.0f;

        m[offset + 8] = 0.0f;
        m[offset + 9] = 0.0f;
        m[offset + 10] = 1.0f;
        m[offset + 11] = 0.0f;

        m[offset + 12] = a;
        m[offset + 13] = c;
        m[offset + 14] = 0.0f;
        m[offset + 15] = 1.0f;
    }

    /**
     * Mirrors about the horizontal line at y, so y' = 2y − y_in. With y = 0.5, an input of 0 maps
     * to 1 and 1 maps to 0.
     */
    public static void setFlipVertical(float m[], int offset, float y) {
        m[offset + 0] = 1.0f;
        m[offset + 1] = 0.0f;
        m[offset + 2] = 0.0f;
        m[offset + 3] = 0.0f;
        m[offset + 4] = 0.0f;
        m[offset + 5] = -1.0f;
        m[offset + 6] = 0.0f;
        m[offset + 7] = 0.0f;
        m[offset + 8] = 0.0f;
        m[offset + 9] = 0.0f;
        m[offset + 10] = 1.0f;
        m[offset + 11] = 0.0f;
        m[offset + 12] = 0.0f;
        m[offset + 13] = y + y;
        m[offset + 14] = 0.0f;
        m[offset + 15] = 1.0f;
    }

    /**
     * Stride 4 walks a row of a column-major matrix; stride 1 walks a column or a vector.
     */
    public static float multiplyElement(float[] a, int offsetA, int strideA, float[] b, int offsetB, int strideB) {
        float element = a[offsetA] * b[offsetB];
        element += a[offsetA + strideA] * b[offsetB + strideB];
        element += a[offsetA + strideA * 2] * b[offsetB + strideB * 2];
        element += a[offsetA + strideA * 3] * b[offsetB + strideB * 3];
        return element;
    }

    /**
     * The array passed as v is read as a column-major matrix and m as the vector: dst[i] = Σk
     * v[v_offset + i + 4k] · m[m_offset + k]. dst must not share storage with either input,
     * because each written entry would feed later ones.
     */
    public static void multiplyVec4(@NonNull float[] dst, int dst_offset, @NonNull float[] v, int v_offset, @NonNull float[] m, int m_offset) {
        dst[dst_offset] = multiplyElement(v, v_offset, 4, m, m_offset, 1);
        dst[dst_offset + 1] = multiplyElement(v, v_offset + 1, 4, m, m_offset, 1);
        dst[dst_offset + 2] = multiplyElement(v, v_offset + 2, 4, m, m_offset, 1);
        dst[dst_offset + 3] = multiplyElement(v, v_offset + 3, 4, m, m_offset, 1);
    }

    public static void multiplyInPlace(@NonNull float[] v, int v_offset, @NonNull float[] m, int m_offset) {
        // copy the vector first so that writing the result does not overwrite its inputs
        float[] tmp = new float[4];
        System.arraycopy(v, v_offset, tmp, 0, 4);
        multiplyVec4(v, v_offset, m, m_offset, tmp, 0);
    }

    /**
     * Stores b · c into a, all column-major: a[4j + i] = Σk b[4k + i] · c[4j + k]. All sixteen
     * results are computed before any write, so a may be the same array as b or c.
     */
    public static void multiplyMatrices(@NonNull float[] a, int a_offset, @NonNull float[] b, int b_offset, @NonNull float[] c, int c_offset) {
        final float element_00 = multiplyElement(b, b_offset, 4, c, c_offset, 1);
        final float element_01 = multiplyElement(b, b_offset + 1, 4, c, c_offset, 1);
        final float element_02 = multiplyElement(b, b_offset + 2, 4, c, c_offset, 1);
        final float element_03 = multiplyElement(b, b_offset + 3, 4, c, c_offset, 1);
        final float element_10 = multiplyElement(b, b_offset, 4, c, c_offset + 4, 1);
        final float element_11 = multiplyElement(b, b_offset + 1, 4, c, c_offset + 4, 1);
        final float element_12 = multiplyElement(b, b_offset + 2, 4, c, c_offset + 4, 1);
        final float element_13 = multiplyElement(b, b_offset + 3, 4, c, c_offset + 4, 1);
        final float element_20 = multiplyElement(b, b_offset, 4, c, c_offset + 8, 1);
        final float element_21 = multiplyElement(b, b_offset + 1, 4, c, c_offset + 8, 1);
        final float element_22 = multiplyElement(b, b_offset + 2, 4, c, c_offset + 8, 1);
        final float element_23 = multiplyElement(b, b_offset + 3, 4, c, c_offset + 8, 1);
        final float element_30 = multiplyElement(b, b_offset, 4, c, c_offset + 12, 1);
        final float element_31 = multiplyElement(b, b_offset + 1, 4, c, c_offset + 12, 1);
        final float element_32 = multiplyElement(b, b_offset + 2, 4, c, c_offset + 12, 1);
        final float element_33 = multiplyElement(b, b_offset + 3, 4, c, c_offset + 12, 1);

        a[a_offset] = element_00;
        a[a_offset + 1] = element_01;
        a[a_offset + 2] = element_02;
        a[a_offset + 3] = element_03;

        a[a_offset + 4] = element_10;
        a[a_offset + 5] = element_11;
        a[a_offset + 6] = element_12;
        a[a_offset + 7] = element_13;

        a[a_offset + 8] = element_20;
        a[a_offset + 9] = element_21;
        a[a_offset + 10] = element_22;
        a[a_offset + 11] = element_23;

        a[a_offset + 12] = element_30;
        a[a_offset + 13] = element_31;
        a[a_offset + 14] = element_32;
        a[a_offset + 15] = element_33;
    }

    /**
     * Reads m as a 3×3 stored row by row, with row r and column c at 3r + c. Writes it as a
     * column-major 4×4 whose third row and column are identity. For example, m[2] and m[5] land at
     * 12 and 13, and m[8] lands at 15.
     */
    public static void toMatrix3(float[] dst, int dst_offset, float[] m, int m_offset) {
        dst[dst_offset + 0] = m[m_offset + 0];
        dst[dst_offset + 1] = m[m_offset + 3];
        dst[dst_offset + 2] = 0f;

        dst[dst_offset + 3] = m[m_offset + 6];
        dst[dst_offset + 4] = m[m_offset + 1];
        dst[dst_offset + 5] = m[m_offset + 4];
        dst[dst_offset + 6] = 0f;

        dst[dst_offset + 7] = m[m_offset + 7];
        dst[dst_offset + 8] = 0f;
        dst[dst_offset + 9] = 0f;
        dst[dst_offset + 10] = 1f;
        dst[dst_offset + 11] = 0f;

        dst[dst_offset + 12] = m[m_offset + 2];
        dst[dst_offset + 13] = m[m_offset + 5];
        dst[dst_offset + 14] = 0f;
        dst[dst_offset + 15] = m[m_offset + 8];
    }
}
