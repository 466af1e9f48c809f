/*
 * Group element that wraps a DefaultDrawingGroup2D and holds child DrawingElements as its DOM
 * child nodes. JSON reads the elements array through setElements, and writing reads it back
 * through getElements; it is registered under the type name container.
 */
package com.taobao.tixel.content.drawing;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.impl.graphics.DefaultDrawingGroup2D;

import java.util.ArrayList;
import java.util.List;

import unnamed.DrawingElementVisitor;
import unnamed.RequestCallback3;

@JSONType(typeName = ContainerElement.TYPE, serialzeFeatures = SerializerFeature.WriteClassName)
public class ContainerElement extends DrawingElement<DefaultDrawingGroup2D>
{
    static final String TYPE = "container";

    public ContainerElement() {
        this(new DefaultDrawingGroup2D());
    }

    @Override
    public void acceptElementVisitor(DrawingElementVisitor visitor) {
        visitor.visitContainer(this);
    }

    /**
     * Containers bind no variables themselves, and this does not descend into children, so a
     * variable visitor sees nothing for the whole subtree.
     */
    @Override
    public void acceptVariableVisitor(RequestCallback3 visitor) {
    }

    /**
     * Builds a new array from the current child nodes on every call; each child is cast to
     * DrawingElement, so a child node of another type throws ClassCastException.
     */
    public DrawingElement[] getElements() {
        final List<DrawingElement> list = new ArrayList<>();
        for (final Node node : getChildNodes()) {
            list.add((DrawingElement)node);
        }
        return list.toArray(new DrawingElement[0]);
    }

    @JSONField(name = "elements")
    public void setElements(DrawingElement[] elements) {
        // Appends after any existing children instead of replacing them; a null array throws
        // NullPointerException.
        for (final DrawingElement e : elements) {
            this.appendChild(e);
        }
    }

    public ContainerElement(DefaultDrawingGroup2D target) {
        super(target);
    }
}
