/*
 * Circle drawing element that wraps a DefaultCircle2D, is registered for JSON under the type name
 * circle and sends element visitors to visitCircle.
 */
package com.taobao.tixel.content.drawing;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.impl.shape.DefaultCircle2D;

import unnamed.DrawingElementVisitor;

/**
 * WriteClassName makes serialization emit the type key, so a written circle can be read back as
 * this class.
 */
@JSONType(typeName = CircleElement.TYPE, serialzeFeatures = SerializerFeature.WriteClassName)
public class CircleElement extends ShapeElement<DefaultCircle2D>
{
    static final String TYPE = "circle";

    /**
     * No-arg form for JSON reading, backed by a fresh circle drawing.
     */
    public CircleElement() {
        super(new DefaultCircle2D());
    }

    @Override
    public void acceptElementVisitor(DrawingElementVisitor visitor) {
        visitor.visitCircle(this);
    }

    public CircleElement(DefaultCircle2D target) {
        super(target);
    }
}
