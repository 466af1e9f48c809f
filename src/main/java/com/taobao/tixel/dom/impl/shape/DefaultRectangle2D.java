/*
 * A rectangle shape that adds a corner radius to AbstractShape and is written by fastjson under
 * the type name "rect". The copy constructor copies the base state and then the radius.
 */
package com.taobao.tixel.dom.impl.shape;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.nle.impl.canvas.AbstractShape;

import unnamed.ShapeContent2;

@JSONType(
        typeName = DefaultRectangle2D.TYPE,
        serialzeFeatures = SerializerFeature.WriteClassName
)
public class DefaultRectangle2D extends AbstractShape implements ShapeContent2 {
    /**
     * This is 0 by default and has no property id, so it is set only through the setter or by
     * copying.
     */
    private float cornerRadius;

    static final String TYPE = "rect";

    public DefaultRectangle2D() {
        super(4);
    }

    public DefaultRectangle2D(DefaultRectangle2D other) {
        super(other);
        this.cornerRadius = other.cornerRadius;
    }


    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
