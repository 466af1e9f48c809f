/*
 * Walks an existing drawing tree and builds the matching DrawingElement tree for a template. Each
 * visit method wraps one drawing kind and leaves the result in lastElement, which callers read
 * right after visiting. Groups recurse through appendChildElements, which also attaches masks;
 * masks are built by a second, child creator held in parent, so building a mask does not overwrite
 * this creator's lastElement. Path and unknown drawings throw UnsupportedOperationException, which
 * aborts the whole conversion.
 */
package com.taobao.tixel.content.drawing;

import com.taobao.tixel.api.function.Supplier;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.impl.graphics.AbstractDrawing2D;
import com.taobao.tixel.dom.impl.graphics.DefaultDrawingGroup2D;
import com.taobao.tixel.dom.impl.shape.DefaultCircle2D;
import com.taobao.tixel.dom.impl.shape.DefaultLine2D;
import com.taobao.tixel.dom.impl.shape.DefaultPathShape2D;
import com.taobao.tixel.dom.impl.shape.DefaultRectangle2D;
import com.taobao.tixel.dom.impl.shape.DefaultText2D;

import unnamed.DrawingVisitor;
import unnamed.DrawingVisitorDefaults;
import unnamed.Visual;

public class TemplateCreator implements DrawingVisitor
{
    /**
     * Set only on the top-level creator; the child creator has it null, so its createMask always
     * returns null and masks inside a mask are not built.
     */
    public final TemplateCreator parent;

    /**
     * Output slot shared by all visit methods; recursion overwrites it, so read it immediately
     * after a visit.
     */
    public DrawingElement<?> lastElement;

    public TemplateCreator(boolean isChild) {
        // create child creator
        this.parent = isChild ? null : new TemplateCreator(true);
    }

    @Override
    public void visitCircle(DefaultCircle2D circle) {
        this.lastElement = new CircleElement(circle);
    }

    @Override
    public void visitRectangle(DefaultRectangle2D rectangle) {
        this.lastElement = new RectangleElement(rectangle);
    }

    @Override
    public void visitGroup(DefaultDrawingGroup2D drawing) {
        final ContainerElement element = new ContainerElement(drawing);
        // Must run before the assignment below, because visiting the children overwrites
        // lastElement with each child's element.
        this.appendChildElements(element, drawing);
        this.lastElement = element;
    }

    @Override
    public void visitLine(DefaultLine2D line) {
        this.lastElement = new LineElement(line);
    }

    @Override
    public void visitPath(DefaultPathShape2D shape) {
        // Path shapes have no element type here, so any path anywhere in the tree fails the whole
        // conversion.
        throw new UnsupportedOperationException();
    }

    @Override
    public void visit(AbstractDrawing2D drawing) {
        // Lets DrawingVisitorDefaults pick the typed visit method for the drawing's concrete
        // class.
        DrawingVisitorDefaults.dispatch(this, drawing);
    }

    @Override
    public void visitText(DefaultText2D text) {
        this.lastElement = new TextElement(text);
    }

    @Override
    public void visitOther(AbstractDrawing2D drawing) {
        throw new UnsupportedOperationException();
    }

    public DrawingDocumentElement createDocument(Visual visual) {
        // Throws ClassCastException unless the visual is a DefaultDrawingGroup2D; a mask on the
        // root drawing itself is not converted.
        final DefaultDrawingGroup2D drawing = (DefaultDrawingGroup2D)visual;
        DrawingDocumentElement element = new DrawingDocumentElement(drawing);
        this.appendChildElements(element, drawing);
        return element;
    }

    /**
     * Returns null when the drawing has no mask supplier, the supplier yields null, or this is the
     * child creator; otherwise the child creator converts the mask drawing.
     */
    public final DrawingElement<?> createMask(AbstractDrawing2D drawing)
    {
        final Supplier<?> supplier = drawing.getMask();
        if (null != supplier) {
            final AbstractDrawing2D maskDrawing = (AbstractDrawing2D) supplier.get();
            if (null != maskDrawing) {
                if (null != this.parent) {
                    // make the mask drawing
                    this.parent.visit(maskDrawing);

                    return this.parent.lastElement;
                }
            }
        }
        return null;
    }

    public final void appendChildElements(DrawingElement<?> element, DefaultDrawingGroup2D drawing)
    {
        for (final Node child : drawing.getChildNodes()) {
            final AbstractDrawing2D childDrawing = (AbstractDrawing2D)child;
            this.visit(childDrawing);
            // Uses the new element's target, which is the child drawing just visited, to look up
            // its mask.
            DrawingElement<?> mask = this.createMask(this.lastElement.target);
            if (null != mask) {
                this.lastElement.setMask(mask);
            }
            // Appends the new element, not the drawing, so the element tree mirrors the drawing
            // tree one to one.
            element.appendChild(this.lastElement);
        }
    }

    /**
     * Default form builds a top-level creator that can convert masks.
     */
    public TemplateCreator() {
        this(false);
    }
}
