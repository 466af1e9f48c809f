/*
 * A line shape whose end point (toX, toY) is stored as floats with a unit code for each
 * coordinate. The generic property calls use ids 17 and 18 for these coordinates, and all other
 * ids go to AbstractShape. A read returns a value and its unit together, while a write changes
 * only the value.
 */
package com.taobao.tixel.dom.impl.shape;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.nle.impl.canvas.AbstractShape;
import com.taobao.tixel.dom.value.UnitFloat;

import unnamed.Line2D;

@JSONType(
        typeName = DefaultLine2D.TYPE,
        serialzeFeatures = SerializerFeature.WriteClassName
)
public class DefaultLine2D extends AbstractShape implements Line2D {
    private float toX;
    private float toY;

    /**
     * These unit codes start at 1. Only the copy constructor writes them here, so getProperty
     * reports 1 or the copied code.
     */
    private int toXUnit = 1;
    private int toYUnit = 1;

    static final String TYPE = "line";

    @JSONField(name = "toX")
    public final void setToX(float toX) {
        this.toX = toX;
    }

    @JSONField(name = "toY")
    public final void setToY(float toY) {
        this.toY = toY;
    }

    public DefaultLine2D() {
        super(6);
    }

    public DefaultLine2D(DefaultLine2D other) {
        super(other);
        this.toX = other.toX;
        this.toXUnit = other.toXUnit;

        this.toY = other.toY;
        this.toYUnit = other.toYUnit;
    }

    /**
     * Ids 17 and 18 fill both fields of the caller's UnitFloat and return true. For example,
     * property 17 with toX 0.5 and toXUnit 1 gives result.value 0.5 and result.type 1.
     */
    @Override
    public boolean getProperty(int property, UnitFloat result) {
        switch (property) {
            case 17: {
                result.value = toX;
                result.type = toXUnit;
                return true;
            }
            case 18: {
                result.value = toY;
                result.type = toYUnit;
                return true;
            }
            default:
                return super.getProperty(property, result);
        }
    }

    @Override
    public final float getToX() {
        return toX;
    }

    @Override
    public final float getToY() {
        return toY;
    }

    /**
     * Only the coordinate value changes, and the matching unit code keeps its old value. An id
     * other than 17 or 18 falls through to AbstractShape, whose return value is passed on.
     */
    @Override
    public boolean setFloatProperty(int property, float value) {
        switch (property) {
            case 17:
                toX = value;
                return true;
            case 18:
                toY = value;
                return true;
        }
        return super.setFloatProperty(property, value);
    }
}
