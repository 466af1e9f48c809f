/*
 * A drawing track whose child nodes are AbstractDrawing2D items and whose view box is four floats:
 * x, y, width and height. In JSON the children appear as "tracks" and the view box as a single
 * "viewBox" array. The view box can also be set field by field through property ids 11 to 14.
 */
package com.taobao.tixel.dom.nle.impl;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.impl.DefaultNode;
import com.taobao.tixel.dom.impl.graphics.AbstractDrawing2D;
import com.taobao.tixel.dom.impl.nle.AbstractVisualTrack;
import com.taobao.tixel.dom.v1.DrawingTrack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ConfigValues;

@JSONType(
        typeName = DefaultDrawingTrack.TYPE_NAME,
        serialzeFeatures = {
                SerializerFeature.WriteClassName,
                SerializerFeature.DisableCircularReferenceDetect
        }
)
public class DefaultDrawingTrack extends AbstractVisualTrack implements DrawingTrack {

    private float viewBoxX;
    private float viewBoxY;
    private float viewBoxWidth;
    private float viewBoxHeight;

    static final String TYPE_NAME = "drawing";

    @JSONField(name = "tracks")
    public List<AbstractDrawing2D> getTracks() {
        ArrayList<AbstractDrawing2D> list = new ArrayList<>();

        Iterator<DefaultNode> iterator = iterator();
        while (iterator.hasNext()) {
            list.add((AbstractDrawing2D) (Node) iterator.next());
        }

        return list;
    }

    @JSONField(name = "viewBox")
    public float[] getViewBox() {
        // The order is x, y, width, height, matching the indexes setViewBox reads.
        return new float[]{viewBoxX, viewBoxY, viewBoxWidth, viewBoxHeight};
    }

    @Override
    @JSONField(deserialize = false)
    public float getViewBoxHeight() {
        return viewBoxHeight;
    }

    @Override
    @JSONField(deserialize = false)
    public float getViewBoxWidth() {
        return viewBoxWidth;
    }

    @Override
    public float getViewBoxX() {
        return viewBoxX;
    }

    @Override
    @JSONField(deserialize = false)
    public float getViewBoxY() {
        return viewBoxY;
    }

    @Override
    public boolean setFloatProperty(@ConfigValues int property, float value) {
        switch (property) {
            // Ids 11 to 14 write x, y, width and height. Other ids go to AbstractVisualTrack.
            case 14:
                viewBoxHeight = value;
                return true;
            case 13:
                viewBoxWidth = value;
                return true;
            case 11:
                viewBoxX = value;
                return true;
            case 12:
                viewBoxY = value;
                return true;
        }
        return super.setFloatProperty(property, value);
    }

    @JSONField(name = "tracks")
    public void setTracks(AbstractDrawing2D[] tracks) {
        if (null != tracks) {
            for (AbstractDrawing2D item : tracks) {
                appendChild(item);
            }
        }
    }

    @JSONField(name = "viewBox")
    public void setViewBox(float[] viewBox) {
        // Only an array of exactly four values is applied. For example, {0, 0, 720} leaves all
        // four fields unchanged.
        if (null != viewBox && 4 == viewBox.length) {
            this.viewBoxX = viewBox[0];
            this.viewBoxY = viewBox[1];
            this.viewBoxWidth = viewBox[2];
            this.viewBoxHeight = viewBox[3];
        }
    }
}
