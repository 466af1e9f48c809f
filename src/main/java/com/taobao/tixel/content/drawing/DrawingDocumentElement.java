/*
 * Root element of a drawing template: it wraps a DefaultDrawingGroup2D whose child nodes are the
 * top-level DrawingElements and carries the template's metadata and parameter maps beside them.
 * Unlike ContainerElement it has no JSON type name, and element visitors reach it through
 * visitDocument.
 */
package com.taobao.tixel.content.drawing;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.taobao.taopai.business.template.animation.AnimationParameter;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.impl.graphics.DefaultDrawingGroup2D;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.DrawingElementVisitor;
import unnamed.RequestCallback3;

/**
 * Keep stops code shrinking from removing or renaming the class, whose fields are bound by name.
 */
@Keep
public class DrawingDocumentElement extends DrawingElement<DefaultDrawingGroup2D>
{
    public DrawingDocumentElement() {
        this(new DefaultDrawingGroup2D());
    }

    @Override
    public void acceptElementVisitor(DrawingElementVisitor visitor) {
        visitor.visitDocument(this);
    }

    /**
     * The document binds no variables, and it does not forward the visitor to its children.
     */
    @Override
    public void acceptVariableVisitor(RequestCallback3 visitor) {

    }

    /**
     * Same child-to-array conversion as ContainerElement: a new array each call, and a
     * non-DrawingElement child throws ClassCastException.
     */
    public DrawingElement[] getElements()
    {
        final List<DrawingElement> list = new ArrayList<>();
        for (final Node node : getChildNodes()) {
            list.add((DrawingElement)node);
        }
        return list.toArray(new DrawingElement[0]);
    }

    @JSONField(name = "elements")
    public void setElements(DrawingElement[] elements) {
        // Appends to existing children rather than replacing them; a null array throws
        // NullPointerException.
        for (final DrawingElement e : elements) {
            this.appendChild(e);
        }
    }

    public DrawingDocumentElement(DefaultDrawingGroup2D target) {
        super(target);
    }

    /**
     * 模板作者
     */
    public String author;
    /**
     * 模板名称
     */
    public String name;
    /**
     * 模板的描述
     */
    public String desc;
    /**
     * 模板时长
     */
    public float duration;
    /**
     * 模板参数对应的显示名称
     */
    public LinkedHashMap<String, String> paramsName;
    /**
     * 模板参数类型
     */
    public LinkedHashMap<String, AnimationParameter.Type> paramsTypes;

    /**
     * LinkedHashMap keeps parameters in insertion order, like paramsName and paramsTypes.
     */
    public LinkedHashMap<String, String> defaultParams;
}
