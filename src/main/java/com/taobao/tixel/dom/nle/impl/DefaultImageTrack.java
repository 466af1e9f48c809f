/*
 * Describes an image track by its working path, original path, optional crop rectangle and
 * orientation, on top of the geometry from AbstractVisualTrack. Each setter that takes a
 * StatusCodes unit drops the unit and hands the number to the plain setter in the superclass. So
 * values are stored exactly as given, whatever unit the caller names.
 */
package com.taobao.tixel.dom.nle.impl;

import android.graphics.RectF;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.impl.nle.AbstractVisualTrack;
import com.taobao.tixel.dom.v1.ImageTrack;

import unnamed.StatusCodes;
import android.annotation.Nullable;

@JSONType(typeName = DefaultImageTrack.TYPE_NAME, serialzeFeatures = SerializerFeature.WriteClassName)
public class DefaultImageTrack extends AbstractVisualTrack implements ImageTrack {

    static final String TYPE_NAME = "image";

    /**
     * Null until setCropRect is called; null means the image is not cropped.
     */
    private RectF cropRect;
    private String originalPath;
    private String path;

    /**
     * Starts at 0. Because of NotWriteDefaultValue on the getter, an orientation of 0 is left out
     * of the JSON.
     */
    private int orientation = 0;

    @Nullable
    @Override
    public RectF getCropRect() {
        return cropRect;
    }

    @JSONField(serialzeFeatures = {SerializerFeature.NotWriteDefaultValue})
    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    public String getOriginalPath() {
        return originalPath;
    }

    @Override
    public String getPath() {
        return path;
    }


    @Override
    public void setCropRect(@Nullable RectF rect) {
        this.cropRect = rect;
    }

    @Override
    public void setHeight(float v, @StatusCodes int type) {
        // The unit type is ignored; setHeight(100f, anyType) stores 100.
        setHeight(v);
    }

    @Override
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void setOriginalPath(String path) {
        this.originalPath = path;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void setPosition(float x, float y, @StatusCodes int type) {
        // Sets X and then Y through the separate superclass setters, with the unit discarded.
        setPositionX(x);
        setPositionY(y);
    }

    @Override
    public void setPositionX(float x, @StatusCodes int type) {
        setPositionX(x);
    }

    @Override
    public void setPositionY(float y, @StatusCodes int type) {
        setPositionY(y);
    }

    @Override
    public void setWidth(float v, @StatusCodes int type) {
        setWidth(v);
    }
}
