/*
 * Describes a text overlay track by its string, color, font size, typeface and four edge values.
 * The edge setters take a StatusCodes unit but store only the number. So the *Value getters return
 * the raw floats exactly as given.
 */
package com.taobao.tixel.dom.nle.impl;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.v1.TextTrack;

import unnamed.StatusCodes;

@JSONType(typeName = DefaultTextTrack.TYPE_NAME, serialzeFeatures = SerializerFeature.WriteClassName)
public class DefaultTextTrack extends AbstractTrack implements TextTrack {

    static final String TYPE_NAME = "text";

    private String text;

    private int textColor;

    private float fontSize;

    private int typeface;

    /**
     * Each of the four edges is 0 until it is set.
     */
    private float left;

    private float right;

    private float top;

    private float bottom;

    @Override
    public float getBottomValue() {
        return bottom;
    }

    @Override
    public float getFontSize() {
        return fontSize;
    }

    @Override
    public float getLeftValue() {
        return left;
    }

    @Override
    public float getRightValue() {
        return right;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    @Override
    public float getTopValue() {
        return top;
    }

    @Override
    public int getTypeface() {
        return typeface;
    }

    @Override
    public void setBottom(float bottom, @StatusCodes int type) {
        // The unit type is ignored, so setBottom(10f, anyType) makes getBottomValue return 10.
        this.bottom = bottom;
    }

    @Override
    public void setFontSize(float size) {
        this.fontSize = size;
    }

    @Override
    public void setLeft(float left, @StatusCodes int type) {
        // As with setBottom, only the number is kept.
        this.left = left;
    }

    @Override
    public void setRight(float right, @StatusCodes int type) {
        this.right = right;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void setTextColor(int color) {
        this.textColor = color;
    }

    @Override
    public void setTop(float top, @StatusCodes int type) {
        this.top = top;
    }

    @Override
    public void setTypeface(int typeface) {
        this.typeface = typeface;
    }
}
