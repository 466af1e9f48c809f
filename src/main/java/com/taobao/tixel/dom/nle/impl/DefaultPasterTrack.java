/*
 * Describes a paster track by a center point, a scale, a Z rotation with a unit code, and a source
 * URI. setCenterPoint, setDegree and setPasterUrl are aliases that hand off to setPosition,
 * setRotationZ and setSourceUri. So the same fields are written whichever name a caller or
 * deserializer uses.
 */
package com.taobao.tixel.dom.nle.impl;

import android.graphics.Point;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.v1.PasterTrack;
import com.taobao.tixel.dom.value.UnitFloat;

import unnamed.StatusCodes;
import android.annotation.Nullable;

@JSONType(typeName = DefaultPasterTrack.TYPE_NAME, serialzeFeatures = SerializerFeature.WriteClassName)
public class DefaultPasterTrack extends AbstractTrack implements PasterTrack {

    static final String TYPE_NAME = "paster";

    /**
     * Null until a position is set, so getPosition can return null.
     */
    private Point centerPoint;

    /**
     * Has no initializer, so the scale is 0 until setScale is called.
     */
    private float scale;

    /**
     * One UnitFloat per track that is changed in place and never replaced. getRotationZ hands out
     * this live object.
     */
    private final UnitFloat rotationZ = new UnitFloat();

    private String pasterUrl;

    @Nullable
    @Override
    public Point getPosition() {
        return centerPoint;
    }

    public UnitFloat getRotationZ() {
        return rotationZ;
    }

    /**
     * Left out of serialization so the rotation is written once, as the UnitFloat from
     * getRotationZ with both value and type.
     */
    @JSONField(serialize = false)
    @Override
    public float getRotationZValue() {
        return rotationZ.value;
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public String getSourceUri() {
        return pasterUrl;
    }

    public void setCenterPoint(Point point) {
        setPosition(point);
    }

    public void setDegree(float degree) {
        // Stores the degree together with the unit code 3 by calling the two-argument
        // setRotationZ.
        setRotationZ(degree, 3);
    }

    public void setPasterUrl(String pasterUrl) {
        setSourceUri(pasterUrl);
    }

    @Override
    public void setPosition(Point point) {
        this.centerPoint = point;
    }

    @Override
    public void setRotationZ(float value, @StatusCodes int type) {
        this.rotationZ.value = value;
        this.rotationZ.type = type;
    }

    @Override
    public void setScale(float v) {
        this.scale = v;
    }

    @Override
    public void setSourceUri(String url) {
        this.pasterUrl = url;
    }

    public void setRotationZ(@Nullable UnitFloat rotationZ) {
        // Copies into the existing UnitFloat through set instead of replacing the final field.
        this.rotationZ.set(rotationZ);
    }
}
