/*
 * Solid-color paint that holds one color int and cannot change after construction. fastjson writes
 * it with its class name under the type name "solidColor" and rebuilds it from the "color" field.
 */
package com.taobao.tixel.dom.nle.impl.canvas;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;

import unnamed.ColorPaint;

@JSONType(serialzeFeatures = SerializerFeature.WriteClassName, typeName = DefaultSolidColor.TYPE_NAME)
public class DefaultSolidColor
    extends AbstractPaint2D
    implements ColorPaint
{
    static final String TYPE_NAME = "solidColor";

    /**
     * Stored exactly as given, with no range check, and returned unchanged by getColor.
     */
    private final int color;

    @JSONCreator
    public DefaultSolidColor(@JSONField(name="color") int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }
}
