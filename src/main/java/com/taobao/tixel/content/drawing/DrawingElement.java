/*
 * Abstract base of the JSON-mapped drawing elements, each wrapping one AbstractDrawing2D target
 * and placed in a DOM tree through AbstractElement. Getters read the target's typed accessors,
 * while setters write numbered properties through setFloatProperty or setObjectProperty, so a new
 * property must keep both sides in step. Subclasses supply element and variable visitor dispatch,
 * and the mask is held both as an element here and as its drawing on the target.
 */
package com.taobao.tixel.content.drawing;

import com.alibaba.fastjson.annotation.JSONType;
import com.taobao.tixel.dom.impl.AbstractElement;
import com.taobao.tixel.dom.impl.graphics.AbstractDrawing2D;

import unnamed.DrawingElementVisitor;
import android.annotation.NonNull;
import unnamed.RequestCallback3;
import unnamed.Visual;

/**
 * seeAlso lists the concrete subclasses so fastjson can choose one from the value under the type
 * key when reading a DrawingElement.
 */
@JSONType(seeAlso = {LineElement.class, CircleElement.class, ContainerElement.class, RectangleElement.class, TextElement.class}, typeKey = DrawingElement.TYPE_KEY)
public abstract class DrawingElement<T extends AbstractDrawing2D> extends AbstractElement
{
    // Final and set once in the constructor; every accessor here and in subclasses goes through
    // it, and TemplateCreator reads it directly.
    protected final T target;

    public DrawingElement(@NonNull T target) {
        this.target = target;
    }

    // Double dispatch: each subclass calls the visitor method matching its own type.
    public abstract void acceptElementVisitor(DrawingElementVisitor visitor);

    // Subclasses report the properties that came from bound variables; the ones shown without
    // variables leave it empty.
    public abstract void acceptVariableVisitor(RequestCallback3 visitor);

    public float getAlpha() {
        return target.getAlpha();
    }

    public float getHeight() {
        return target.getHeight();
    }

    /**
     * Get the mask of this element
     */
    public DrawingElement<? extends Visual> getMask() {
        return this.mask;
    }

    public float getWidth() {
        return target.getWidth();
    }

    public float getX() {
        return target.getX();
    }

    public float getY() {
        return target.getY();
    }

    public void setAlpha(float value) {
        target.setFloatProperty(21, value);
    }

    public void setHeight(float value) {
        target.setFloatProperty(9, value);
    }

    /**
     * Set the mask for this element
     */
    public final void setMask(@NonNull DrawingElement drawing)
    {
        // Keeps the element for getMask and gives the target the wrapped drawing, so both views
        // point at the same mask; a null argument throws NullPointerException on the next line.
        this.mask = drawing;
        this.target.setObjectProperty(19, drawing.target);
    }

    /**
     * Accepts and ignores the type key.
     */
    public final void setType(String type) {
    }

    public void setWidth(float value) {
        target.setFloatProperty(8, value);
    }

    public void setX(float value) {
        target.setFloatProperty(6, value);
    }

    public void setY(float value) {
        target.setFloatProperty(7, value);
    }

    // Assigned only by setMask, so it stays null until a mask is set.
    private DrawingElement<?> mask;

    // Shared with ShapeElement's JSONType so every subtype uses the same discriminator key.
    static final String TYPE_KEY = "type";
}
