/*
 * Converts a parsed drawing element tree into a tree of 2D drawing objects. Each element is
 * visited, the matching drawing is created, and that drawing is appended to the group on top of a
 * stack. Variable references in each element come back through the result callbacks. The callbacks
 * resolve them against the animation parameters, letting a same-index override win, and write the
 * value into the drawing being built. Masks are built by a second builder instance, so its stack
 * and current drawing stay separate from the main pass.
 */
package com.taobao.tixel.content.drawing;

import com.taobao.taopai.business.template.animation.AnimationParameter;
import com.taobao.tixel.dom.Document;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.impl.graphics.AbstractDrawing2D;
import com.taobao.tixel.dom.impl.graphics.DefaultDrawingGroup2D;
import com.taobao.tixel.dom.impl.shape.DefaultCircle2D;
import com.taobao.tixel.dom.impl.shape.DefaultLine2D;
import com.taobao.tixel.dom.impl.shape.DefaultRectangle2D;
import com.taobao.tixel.dom.impl.shape.DefaultText2D;
import com.taobao.tixel.dom.nle.impl.canvas.DefaultSolidColor;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ColorVariable;
import unnamed.DrawingElementVisitor;
import unnamed.ListSupport;
import unnamed.PropertyNode;
import unnamed.RequestCallback3;
import unnamed.StringVariable;
import unnamed.Visual;

public class DrawingTreeBuilder implements DrawingElementVisitor, RequestCallback3 {
    /**
     * The drawing that the variable callbacks write into; attach sets it, popGroup restores it,
     * and it is null right after pushGroup.
     */
    public AbstractDrawing2D currentDrawing;
    /**
     * Open groups; the last entry is the parent that attach appends new drawings to.
     */
    public final ArrayList<AbstractDrawing2D> drawingStack = new ArrayList<>();
    public final AnimationParameter[] parameters;
    /**
     * Indexed in parallel with parameters; a non-null entry replaces the parameter value at the
     * same index.
     */
    public final Object[] overrides;
    // builds mask trees; null for a builder that is itself a mask builder
    public final DrawingTreeBuilder maskBuilder;

    public DrawingTreeBuilder(AnimationParameter[] parameters, Object[] overrides) {
        this(parameters, overrides, false);
    }

    public DrawingTreeBuilder(AnimationParameter[] parameters, Object[] overrides, boolean pass) {
        this.parameters = parameters;
        this.overrides = overrides;
        // The mask builder is created with pass true so it has no mask builder of its own;
        // otherwise each constructor would create another builder without end. As a result, masks
        // inside masks are not built.
        this.maskBuilder = (pass ? null : new DrawingTreeBuilder(parameters, overrides, true));
    }

    @Override
    public void visitLine(LineElement element) {
        this.attach(new DefaultLine2D(element.target), element);
    }

    @Override
    public void visitText(TextElement element) {
        this.attach(new DefaultText2D(element.target), element);
    }

    @Override
    public void visitDocument(DrawingDocumentElement element) {
        this.visitChildren(element);
    }

    @Override
    public void onResult(PropertyNode node, int key, ColorVariable result) {
        // Only an Integer parameter becomes a solid color; a missing parameter, or one of another
        // type, leaves the property unset.
        Object value = this.lookupParameter(result.name);
        if (value instanceof Integer) {
            int intValue = (Integer) value;
            DefaultSolidColor sc = new DefaultSolidColor(intValue);
            this.currentDrawing.setObjectProperty(key, sc);
        }
    }

    @Override
    public void visitRectangle(RectangleElement element) {
        this.attach(new DefaultRectangle2D(element.target), element);
    }

    @Override
    public void visitCircle(CircleElement element) {
        this.attach(new DefaultCircle2D(element.target), element);
    }

    @Override
    public void onFailure(PropertyNode node, int key, StringVariable<String> variable) {
        // Same lookup as onResult, but only String values are written, and they are written
        // unchanged.
        Object value = this.lookupParameter(variable.name);
        if (value instanceof String) {
            this.currentDrawing.setObjectProperty(key, value);
        }
    }

    @Override
    public void visitContainer(ContainerElement element) {
        // The group is attached to its parent first, then pushed so its children are appended to
        // it; popGroup makes it the current drawing again afterwards.
        final DefaultDrawingGroup2D group = new DefaultDrawingGroup2D(element.target);
        this.attach(group, element);
        this.pushGroup();
        this.visitChildren(element);
        this.popGroup();
    }

    /**
     * Example: with overrides [null, 5] and parameter values [1, 2], index 0 gives 1 and index 1
     * gives 5. A null overrides array, or one too short for the index, falls back to value.
     */
    public final Object valueOrOverride(int index, Object value) {
        if (null != this.overrides && this.overrides.length > index) {
            Object overrideValue = this.overrides[index];
            if (null != overrideValue) {
                return overrideValue;
            }
        }
        return value;
    }

    public final Object lookupParameter(String name) {
        // Linear search; the first parameter with an equal name wins, and null is returned when
        // none matches.
        for (int index = 0; index < this.parameters.length; ++index) {
            AnimationParameter parameter = this.parameters[index];
            if (parameter.name.equals(name)) {
                return this.valueOrOverride(index, parameter.value);
            }
        }
        return null;
    }

    public final void attach(AbstractDrawing2D abstractDrawing, DrawingElement<?> sourceElement) {
        // With an empty stack, as in buildMask, the drawing stays unparented and becomes the root
        // of the result.
        if (!this.drawingStack.isEmpty()) {
            final Visual parent = (Visual) ListSupport.getFromEnd(this.drawingStack, 1);
            parent.appendChild(abstractDrawing);
        }

        // currentDrawing must be set before the variable visitor runs, because onResult and
        // onFailure write into it.
        this.currentDrawing = abstractDrawing;
        sourceElement.acceptVariableVisitor(this);

        if (null != this.maskBuilder) {
            DrawingElement<? extends Visual> maskElement = sourceElement.getMask();
            if (null != maskElement) {
                // The separate builder keeps this builder's stack and currentDrawing intact while
                // the mask is built; the result is stored on this drawing under property key 19.
                AbstractDrawing2D mask = this.maskBuilder.buildMask(maskElement);
                abstractDrawing.setObjectProperty(19, mask);
            }
        }
    }

    public final void popGroup() {
        int index = this.drawingStack.size() - 1;
        // Removes the top group and makes it current again, so once a container's children are
        // visited the container is current.
        this.currentDrawing = this.drawingStack.remove(index);
    }

    public final void pushGroup() {
        this.drawingStack.add(this.currentDrawing);
        // Stays null until the first child is attached.
        this.currentDrawing = null;
    }

    public Visual buildTree(Document document, DrawingDocumentElement root) {
        if (null == root) {
            return null;
        }

        // Starts from a fresh root group holding the root's target, and each top-level element is
        // appended to it.
        this.drawingStack.clear();
        DefaultDrawingGroup2D group = new DefaultDrawingGroup2D(root.target);
        this.drawingStack.add(group);

        for (Node node : root) {
            if (node instanceof DrawingElement) {
                ((DrawingElement<?>) node).acceptElementVisitor(this);
            }
        }

        return group;
    }

    public final AbstractDrawing2D buildMask(DrawingElement<?> rootElement) {
        // Clearing the stack leaves the root element unparented. Pushes and pops are paired per
        // container, so the stack is normally empty afterwards and currentDrawing holds the root
        // drawing; otherwise the bottom entry is returned.
        this.drawingStack.clear();
        rootElement.acceptElementVisitor(this);

        if (this.drawingStack.isEmpty()) {
            return this.currentDrawing;
        }
        return this.drawingStack.get(0);
    }

    public final void visitChildren(Node parent) {
        // Only DrawingElement children are visited; other node types are skipped.
        Iterator<? extends Node> iter = parent.getChildNodes().iterator();
        while (iter.hasNext()) {
            Node next = iter.next();
            if (next instanceof DrawingElement) {
                ((DrawingElement<?>) next).acceptElementVisitor(this);
            }
        }
    }

}
