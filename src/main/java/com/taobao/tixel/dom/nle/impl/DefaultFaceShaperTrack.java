/*
 * A face-shaping track that holds 22 float attributes addressed by index. Reads past the end
 * return 0 and writes past the end are ignored. fastjson writes it under the type name "face".
 */
package com.taobao.tixel.dom.nle.impl;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.v1.FaceShaperTrack;

import android.annotation.NonNull;

@JSONType(
        typeName = DefaultFaceShaperTrack.TYPE_NAME,
        serialzeFeatures = SerializerFeature.WriteClassName
)
public class DefaultFaceShaperTrack extends AbstractTrack implements FaceShaperTrack {
    /**
     * The array has a fixed size of 22. setParameterSet copies values into it and never replaces
     * it.
     */
    private final float[] parameterSet = new float[22];

    static final String TYPE_NAME = "face";

    @Override
    public float getAttribute(int index) {
        float[] parameterSet = this.parameterSet;
        // An index of 22 or more returns 0, but a negative index throws
        // ArrayIndexOutOfBoundsException.
        return (index >= parameterSet.length ? 0f : parameterSet[index]);
    }

    public @NonNull
    float[] getParameterSet() {
        // The internal array is returned directly, so writes to it change this track.
        return parameterSet;
    }

    @Override
    public void setAttribute(int index, float value) {
        float[] parameterSet = this.parameterSet;
        if (index >= parameterSet.length) {
            return;
        }
        parameterSet[index] = value;
    }

    public void setParameterSet(float[] parameterSet) {
        if (parameterSet != null) {
            // At most 22 values are copied. For example, a 10-value input fills slots 0 to 9 and
            // leaves the rest unchanged, while a 30-value input stops at 22.
            int length = Math.min(this.parameterSet.length, parameterSet.length);
            System.arraycopy(parameterSet, 0, this.parameterSet, 0, length);
        }
    }
}
