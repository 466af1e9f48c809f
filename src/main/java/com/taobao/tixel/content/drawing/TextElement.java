/*
 * Text drawing element mapped to the JSON type text, adding alignment, font family, size, weight
 * and content to the inherited shape paints. Text content can come from a string variable, which
 * is applied to the target and also kept for the variable visitor, the same way ShapeElement
 * handles colors.
 */
package com.taobao.tixel.content.drawing;

import android.graphics.Paint;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.impl.DocumentSupport;
import com.taobao.tixel.dom.impl.shape.DefaultText2D;

import java.util.Locale;

import unnamed.DrawingElementVisitor;
import android.annotation.Nullable;
import unnamed.RequestCallback3;
import unnamed.StringVariable;
import unnamed.VariableBinder;

@JSONType(typeName = TextElement.TYPE, serialzeFeatures = SerializerFeature.WriteClassName)
public class TextElement extends ShapeElement<DefaultText2D>
{
    static final String TYPE = "text";

    public TextElement() {
        this(new DefaultText2D());
    }

    @Override
    public void acceptElementVisitor(DrawingElementVisitor visitor) {
        visitor.visitText(this);
    }

    @Override
    public void acceptVariableVisitor(RequestCallback3 visitor) {
        // Reports fill and stroke variables first, then the text content.
        super.acceptVariableVisitor(visitor);
        if (null != this.textContentVariable) {
            // Text content goes to the visitor's onFailure with property id 5, the id setValue
            // writes, unlike the color reports, which use onResult.
            visitor.onFailure(this, 5, this.textContentVariable);
        }
    }

    public String getAlign() {
        // Writes the enum name in lower case, so Paint.Align.CENTER becomes center; Locale.ROOT
        // keeps lower-casing the same whatever the device locale.
        return target.getTextAlign().toString().toLowerCase(Locale.ROOT);
    }

    public String[] getFontFamily() {
        final String[] fontFamily = target.getFontFamily();
        // An empty font-family array is returned as null, the same as a missing one.
        if ((null != fontFamily) && (0 != fontFamily.length)) {
            return fontFamily;
        } else {
            return null;
        }
    }

    public float getFontSize() {
        return target.getFontSize();
    }

    public int getFontWeight() {
        return target.getFontWeight();
    }

    public String getValue() {
        return target.getTextContent();
    }

    public void setAlign(String align) {
        // Parses the string into a Paint.Align, then stores it under object property 23.
        final Paint.Align value = DocumentSupport.parseTextAlign(align);
        target.setObjectProperty(23, value);
    }

    public void setFontFamily(String[] fontFamily) {
        target.setFontFamily(fontFamily);
    }

    public void setFontSize(float fontSize) {
        target.setFloatProperty(24, fontSize);
    }

    public void setFontWeight(String fontWeight) {
        // Takes the weight as a string from JSON but stores the parsed int, so getFontWeight
        // returns a number rather than the string that was read.
        final int value = DocumentSupport.parseFontWeight(fontWeight);
        target.setIntegerProperty(22, value);
    }

    public void setValue(@Nullable StringVariable<String> value) {
        if (null != value) {
            // Only the plain string reaches the target; a null value leaves the current text, but
            // the binding is still overwritten below.
            target.setObjectProperty(5, value.getValue());
        }
        this.textContentVariable = VariableBinder.bind(value);
    }

    public TextElement(DefaultText2D target) {
        super(target);
    }

    /**
     * Read only by acceptVariableVisitor; written only by setValue.
     */
    private StringVariable textContentVariable;
}
