/*
 * A text shape that holds the string to draw and its font settings: weight, size, family list,
 * style, alignment and case transform. Values reach it either through the JSON-annotated setters
 * or through the generic property calls keyed by int ids (22 weight, 23 alignment, 24 size, 26
 * family, 5 content). Any other id falls through to AbstractShape. The family list is kept
 * non-null by replacing null with a shared empty array.
 */
package com.taobao.tixel.dom.impl.shape;

import android.graphics.Paint;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.nle.impl.canvas.AbstractShape;
import com.taobao.tixel.dom.text.FontStyle;
import com.taobao.tixel.dom.text.TextTransform;

import unnamed.FontWeight;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Text2D;

@JSONType(
        typeName = DefaultText2D.TYPE,
        serialzeFeatures = SerializerFeature.WriteClassName
)
public class DefaultText2D extends AbstractShape implements Text2D {
    private String textContent;

    /**
     * The default weight is 400. Neither setFontWeight nor property 22 checks the range of the
     * value.
     */
    private int fontWeight = 400;
    private float fontSize;
    /**
     * This field is never null through the setters shown, because null input is replaced by
     * EMPTY_STRING_ARRAY.
     */
    private String[] fontFamily = EMPTY_STRING_ARRAY;

    private FontStyle fontStyle = FontStyle.normal;

    /**
     * Text is centred until alignment is set through setTextAlign or property 23.
     */
    private Paint.Align textAlign = Paint.Align.CENTER;

    /**
     * This has no property id, so only the setter and the copy constructor change it.
     */
    private TextTransform textTransform = TextTransform.NONE;

    /**
     * One zero-length array shared by all instances. Being empty, it cannot be altered through any
     * reference.
     */
    private static final String[] EMPTY_STRING_ARRAY = new String[0];

    public static final String TYPE = "text";

    public DefaultText2D() {
        super(2);
    }

    public DefaultText2D(DefaultText2D other) {
        super(other);
        this.textContent = other.textContent;

        this.fontWeight = other.fontWeight;
        this.fontSize = other.fontSize;
        // The array reference is shared and not duplicated, so changing an element after the copy
        // shows in both objects.
        this.fontFamily = other.fontFamily;
        this.fontStyle = other.fontStyle;
        this.textAlign = other.textAlign;
        this.textTransform = other.textTransform;
    }

    @Override
    public final String[] getFontFamily() {
        // The stored array itself is returned, so a caller writing into it changes this shape.
        return this.fontFamily;
    }

    @Override
    public float getFontSize() {
        return this.fontSize;
    }

    @Override
    public FontStyle getFontStyle() {
        return this.fontStyle;
    }

    @Override
    public final int getFontWeight() {
        return this.fontWeight;
    }

    @NonNull
    @Override
    public final Paint.Align getTextAlign() {
        return this.textAlign;
    }


    @Override
    public final String getTextContent() {
        return this.textContent;
    }

    @NonNull
    public TextTransform getTextTransform() {
        return this.textTransform;
    }


    @Override
    public boolean setFloatProperty(int property, float value) {
        switch (property) {
            // Id 24 is the font size. Other ids go to AbstractShape.
            case 24:
                fontSize = value;
                return true;
        }

        return super.setFloatProperty(property, value);
    }

    @JSONField(name = "fontFamily")
    public void setFontFamily(@Nullable String[] fontFamily) {
        this.fontFamily = fontFamily != null ? fontFamily : EMPTY_STRING_ARRAY;
    }

    @JSONField(name = "fontSize")
    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    @JSONField(name = "fontStyle")
    public void setFontStyle(@NonNull FontStyle fontStyle) {
        this.fontStyle = fontStyle;
    }

    @JSONField(name = "fontWeight")
    public final void setFontWeight(@FontWeight int newFontWeight) {
        fontWeight = newFontWeight;
    }

    @Override
    public boolean setIntegerProperty(int property, int newValue) {
        switch (property) {
            // Id 22 stores the weight without checking its range.
            case 22:
                fontWeight = newValue;
                return true;
        }
        return super.setIntegerProperty(property, newValue);
    }

    @Override
    public boolean setObjectProperty(int property, @Nullable Object value) {
        switch (property) {
            // Null becomes the empty array, as in setFontFamily. A non-String[] value throws
            // ClassCastException.
            case 26:
                fontFamily = (value != null ? (String[]) value : EMPTY_STRING_ARRAY);
                return true;
            case 23:
                // The value is cast directly, with no null replacement, unlike the family case.
                textAlign = (Paint.Align) value;

                return true;
            case 5:
                // Id 5 sets the drawn string. The cast fails with ClassCastException for any value
                // that is not a String.
                textContent = (String) value;
                return true;
        }
        return super.setObjectProperty(property, value);
    }

    @JSONField(name = "textAlign")
    public final void setTextAlign(@NonNull Paint.Align textAlign) {
        this.textAlign = textAlign;
    }

    public final void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    @JSONField(name = "textTransform")
    public void setTextTransform(@NonNull TextTransform textTransform) {
        this.textTransform = textTransform;
    }

}
