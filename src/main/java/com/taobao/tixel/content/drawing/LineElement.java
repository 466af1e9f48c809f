/*
 * Line drawing element mapped to the JSON type line; besides inherited position and paint it
 * exposes the line's end point as toX and toY, read through the target's getters and written
 * through numbered float properties.
 */
package com.taobao.tixel.content.drawing;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.impl.shape.DefaultLine2D;

import unnamed.DrawingElementVisitor;

@JSONType(typeName = LineElement.TYPE, serialzeFeatures = SerializerFeature.WriteClassName)
public class LineElement extends ShapeElement<DefaultLine2D>
{
    static final String TYPE = "line";

    /**
     * No-arg form for JSON reading, backed by a fresh DefaultLine2D.
     */
    public LineElement() {
        this(new DefaultLine2D());
    }

    @Override
    public void acceptElementVisitor(DrawingElementVisitor visitor) {
        visitor.visitLine(this);
    }

    public float getToX() {
        return target.getToX();
    }

    public float getToY() {
        return target.getToY();
    }

    /**
     * Writes through a numbered float property, while getToX reads the target's own getter.
     */
    public void setToX(float x) {
        target.setFloatProperty(17, x);
    }

    public void setToY(float y) {
        target.setFloatProperty(18, y);
    }

    public LineElement(DefaultLine2D target) {
        super(target);
    }
}
