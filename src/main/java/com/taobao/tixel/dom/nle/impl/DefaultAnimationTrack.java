/*
 * A drawing track that adds a source URI and an array of untyped parameters. The count is set with
 * setParameterCount before slots are filled by index, or the whole array is replaced with
 * setParameters.
 */
package com.taobao.tixel.dom.nle.impl;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.nle.AnimationTrack;

import java.util.Arrays;

import android.annotation.NonNull;
import android.annotation.Nullable;

@JSONType(
        typeName = DefaultAnimationTrack.TYPE_NAME,
        serialzeFeatures = SerializerFeature.WriteClassName
)
public class DefaultAnimationTrack extends DefaultDrawingTrack implements AnimationTrack {
    private String sourceUri;

    static final String TYPE_NAME = "animation";

    @NonNull
    private Object[] parameterArray = EMPTY_PARAMETER_ARRAY;

    private static final Object[] EMPTY_PARAMETER_ARRAY = new Object[0];

    /**
     * An index outside 0 to count-1 throws ArrayIndexOutOfBoundsException, because the array is
     * indexed directly.
     */
    @Override
    public Object getParameter(int index) {
        return parameterArray[index];
    }

    @Nullable
    public Object[] getParameters() {
        Object[] parameterArray = this.parameterArray;
        // An empty parameter list is reported as null instead of a zero-length array.
        return (0 == parameterArray.length ? null : parameterArray);
    }

    @Override
    public String getSourceUri() {
        return sourceUri;
    }


    @Override
    public void setParameter(int index, Object value) {
        parameterArray[index] = value;
    }

    @Override
    public void setParameterCount(int value) {
        Object[] parameterArray = this.parameterArray;

        if (parameterArray.length != value) {
            this.parameterArray = Arrays.copyOf(parameterArray, value);
        }
    }

    public void setParameters(@Nullable Object[] parameters) {
        // The given array is stored by reference, and null maps back to the shared empty array.
        this.parameterArray = (parameters != null ? parameters : EMPTY_PARAMETER_ARRAY);
    }

    @Override
    public void setSourceUri(String value) {
        sourceUri = value;
    }
}
