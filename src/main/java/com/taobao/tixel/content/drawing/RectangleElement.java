/*
 * Rectangle drawing element mapped to the JSON type rect, adding a corner radius to the inherited
 * shape properties.
 */
package com.taobao.tixel.content.drawing;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.impl.shape.DefaultRectangle2D;

import unnamed.DrawingElementVisitor;

@JSONType(typeName = RectangleElement.TYPE, serialzeFeatures = SerializerFeature.WriteClassName)
public class RectangleElement extends ShapeElement<DefaultRectangle2D>
{
    static final String TYPE = "rect";

    public RectangleElement() {
        this(new DefaultRectangle2D());
    }

    @Override
    public void acceptElementVisitor(DrawingElementVisitor visitor) {
        visitor.visitRectangle(this);
    }

    public float getCornerRadius() {
        return target.getCornerRadius();
    }

    /**
     * Unlike most setters in this hierarchy, this calls the target's typed setter rather than a
     * numbered float property.
     */
    public void setCornerRadius(float radius) {
        target.setCornerRadius(radius);
    }

    public RectangleElement(DefaultRectangle2D target) {
        super(target);
    }
}
