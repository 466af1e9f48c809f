/*
 * Interpolates float arrays element by element for property animations, optionally writing into
 * one reused array.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class FloatArrayEvaluator implements TypeEvaluator<float[]> {
    public float[] mArray;

    public FloatArrayEvaluator(float[] reuseArray) {
        mArray = reuseArray;
    }

    @Override
    public float[] evaluate(float fraction, float[] startValue, float[] endValue) {
        // With a reuse array, every call returns that same instance, so callers must copy any
        // result they keep; the loop runs over the output length, so start and end must be at
        // least that long.
        float[] array = mArray;
        if (array == null) {
            array = new float[startValue.length];
        }

        for (int i = 0; i < array.length; i++) {
            float start = startValue[i];
            float end = endValue[i];
            array[i] = MathUtils.interpolate(end, start, fraction, start);
        }
        return array;
    }
}
