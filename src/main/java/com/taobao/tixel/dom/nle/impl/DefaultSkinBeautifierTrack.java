/*
 * Holds two skin-beautifier parameters in a fixed array indexed by attribute number. Reads past
 * the end return 0, and writes past the end are dropped.
 */
package com.taobao.tixel.dom.nle.impl;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.v1.SkinBeautifierTrack;

import android.annotation.NonNull;

@JSONType(typeName = DefaultSkinBeautifierTrack.TYPE_NAME, serialzeFeatures = SerializerFeature.WriteClassName)
public class DefaultSkinBeautifierTrack extends AbstractTrack implements SkinBeautifierTrack {

    static final String TYPE_NAME = "beauty";

    /**
     * Fixed length 2, so only attribute indices 0 and 1 hold values.
     */
    private final float parameterSet[] = new float[2];

    @Override
    public float getAttribute(int attribute) {
        // An index of 2 or more is treated as unset and reads as 0.
        if (attribute >= parameterSet.length) {
            return 0;
        }
        return parameterSet[attribute];
    }

    @NonNull
    public float[] getParameterSet() {
        // Returns the internal array itself, so writes through it change the track.
        return parameterSet;
    }

    @Override
    public void setAttribute(int attribute, float p) {
        if (attribute >= parameterSet.length) {
            return;
        }
        parameterSet[attribute] = p;
    }

    public void setParameterSet(float[] parameterSet) {
        if (null != parameterSet) {
            // Copies at most two values. For example, passing [0.5] sets index 0 only and leaves
            // index 1 as it was, while passing three values ignores the third.
            int length = Math.min(this.parameterSet.length, parameterSet.length);
            System.arraycopy(parameterSet, 0, this.parameterSet, 0, length);
        }
    }
}
