/*
 * A circle shape that adds only a radius to the shared AbstractShape state. fastjson writes it
 * under the type name "circle" with the class-name feature on, and reads the "radius" key back
 * through setRadius. The copy constructor copies the base state first, then the radius.
 */
package com.taobao.tixel.dom.impl.shape;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.nle.impl.canvas.AbstractShape;

import unnamed.Circle2D;

@JSONType(
        typeName = DefaultCircle2D.TYPE,
        serialzeFeatures = SerializerFeature.WriteClassName
)
public class DefaultCircle2D extends AbstractShape implements Circle2D {
    private float radius;

    static final String TYPE = "circle";

    @JSONField(name = "radius")
    public final void setRadius(float radius) {
        this.radius = radius;
    }

    public DefaultCircle2D() {
        super(5);
    }

    public DefaultCircle2D(DefaultCircle2D other) {
        super(other);
        this.radius = other.radius;
    }


    @Override
    public final float getRadius() {
        return radius;
    }

}
