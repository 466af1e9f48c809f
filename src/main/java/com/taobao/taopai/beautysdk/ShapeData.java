package com.taobao.taopai.beautysdk;

import java.io.Serializable;

/**
 * Face shaping settings, one slot per shaping item (the "type" of the face template JSON): its
 * strength (0 to 100, the seek bar's rate), its radius and its strength in the template's own
 * ("AM") scale. An index out of range reads 0 and is not written.
 */
public class ShapeData implements Serializable, Cloneable {

    public static final int SIZE = 32;

    public float[] values = new float[SIZE];

    public float[] radius = new float[SIZE];

    public float[] amValues = new float[SIZE];

    public boolean isEnabled = true;

    /** Every item back to no shaping. */
    public void init() {
        values = new float[SIZE];
        radius = new float[SIZE];
        amValues = new float[SIZE];
    }

    public float getRateValueByIndex(int index) {
        return inRange(index) ? values[index] : 0;
    }

    public void setValueByIndex(float value, int index) {
        if (inRange(index)) {
            values[index] = value;
        }
    }

    public void setRadiusByIndex(float value, int index) {
        if (inRange(index)) {
            radius[index] = value;
        }
    }

    public float getAMValueByIndex(int index) {
        return inRange(index) ? amValues[index] : 0;
    }

    public void setAMValueByIndex(float value, int index) {
        if (inRange(index)) {
            amValues[index] = value;
        }
    }

    private static boolean inRange(int index) {
        return index >= 0 && index < SIZE;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ShapeData copy = (ShapeData) super.clone();
        copy.values = values.clone();
        copy.radius = radius.clone();
        copy.amValues = amValues.clone();
        return copy;
    }
}
