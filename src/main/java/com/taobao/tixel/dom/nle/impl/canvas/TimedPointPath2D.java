/*
 * Path whose whole content is one float array, serialized as "timedPointArray" under the type name
 * "timePointPath". Property id 256 returns that array through the generic reader. Every other id
 * falls back to AbstractPath, which returns null.
 */
package com.taobao.tixel.dom.nle.impl.canvas;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;

import unnamed.ObjectPropertyReader;

@JSONType(serialzeFeatures = SerializerFeature.WriteClassName, typeName = TimedPointPath2D.TYPE_NAME)
public class TimedPointPath2D
    extends AbstractPath
    implements ObjectPropertyReader
{
    static final String TYPE_NAME = "timePointPath";

    /**
     * The path stores and returns this same array reference, so a caller that changes the array
     * changes the path too.
     */
    private final float points[];

    @JSONCreator
    public TimedPointPath2D(@JSONField(name="timedPointArray") float points[]) {
        this.points = points;
    }

    public float[] getTimedPointArray() {
        return points;
    }

    /**
     * Because of the unchecked cast, a caller asking for id 256 must expect a float[]; any other
     * target type fails where the result is used.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getObjectProperty(int name) {
        switch (name) {
            case 256:
                return (T)this.points;
        }
        return super.getObjectProperty(name);
    }
}
