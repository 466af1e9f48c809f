/*
 * Keeps the nine values of an android Matrix in a float array so they can be Java-serialized, and
 * rebuilds a new Matrix from them on each getMatrix call.
 */
package com.taobao.taopai.business.draft;

import android.graphics.Matrix;

import java.io.Serializable;

/**
 * Based on the fact that Matrix is not serializable
 */
public class SerializableMatrix implements Serializable {
    public float[] values;

    public SerializableMatrix() {
        values = new float[9];
    }

    public SerializableMatrix(Matrix matrix) {
        values = new float[9];
        matrix.getValues(values);
    }

    public Matrix getMatrix() {
        Matrix matrix = new Matrix();
        matrix.setValues(values);
        return matrix;
    }
}
