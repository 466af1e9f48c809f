/*
 * Abstract base for elements that wrap a filled and stroked AbstractShape. Fill and stroke arrive
 * from JSON as color variables: the setters apply the color to the target as a solid paint and
 * also keep the bound variable, which acceptVariableVisitor later reports with the matching
 * property id. Getters format the target's current paints back into color strings.
 */
package com.taobao.tixel.content.drawing;

import android.graphics.Color;

import com.alibaba.fastjson.annotation.JSONType;
import com.taobao.tixel.dom.impl.DocumentSupport;
import com.taobao.tixel.dom.nle.impl.canvas.AbstractShape;
import com.taobao.tixel.dom.nle.impl.canvas.DefaultSolidColor;

import unnamed.ColorVariable;
import android.annotation.NonNull;
import unnamed.RequestCallback3;
import unnamed.VariableBinder;

/**
 * Repeats the type key so subclasses of this intermediate type resolve through the same
 * discriminator.
 */
@JSONType(typeKey = DrawingElement.TYPE_KEY)
public abstract class ShapeElement<T extends AbstractShape> extends DrawingElement<T>
{
    public ShapeElement(@NonNull T target) {
        super(target);
    }

    @Override
    public void acceptVariableVisitor(RequestCallback3 visitor) {
        // Reports only properties that came from a variable: fill under id 2 and stroke under id
        // 1, the same ids setFill and setStroke write.
        if (null != this.fillColorVariable) {
            visitor.onResult(this, 2, this.fillColorVariable);
        }
        if (null != this.strokeColorVariable) {
            visitor.onResult(this, 1, this.strokeColorVariable);
        }
    }

    public String getFill() {
        // Passes Color.TRANSPARENT as the default for a fill paint with no color, then formats the
        // result as a color string.
        return DocumentSupport.formatColor(DocumentSupport.colorOrDefault(target.getFillPaint(), Color.TRANSPARENT));
    }

    public String getStroke() {
        return DocumentSupport.formatColor(DocumentSupport.colorOrDefault(target.getStrokePaint(), Color.TRANSPARENT));
    }

    public float getStrokeWidth() {
        return target.getStrokeWidth();
    }

    public void setFill(ColorVariable variable) {
        // A null variable leaves the target's fill paint unchanged, but the binding field is still
        // overwritten with VariableBinder.bind's result.
        if (null != variable) {
            final int color = variable.color;
            target.setObjectProperty(2, new DefaultSolidColor(color));
        }
        this.fillColorVariable = VariableBinder.bind(variable);
    }

    public void setStroke(ColorVariable variable) {
        // Same pattern as setFill, using property id 1 for the stroke paint.
        if (null != variable) {
            final int color = variable.color;
            this.target.setObjectProperty(1, new DefaultSolidColor(color));
        }
        this.strokeColorVariable = VariableBinder.bind(variable);
    }

    public void setStrokeWidth(float width) {
        this.target.setFloatProperty(4, width);
    }

    /**
     * Read only by acceptVariableVisitor; written only by setFill and setStroke.
     */
    private ColorVariable fillColorVariable;
    private ColorVariable strokeColorVariable;
}
