package com.taobao.taopai.business.image.edit.view.feature.impl;

import com.taobao.tixel.dom.v1.canvas.Paint2D;

import androidx.annotation.ColorInt;
import unnamed.ColorPaint;
import android.annotation.Nullable;
import unnamed.ObjectPropertyReader;
import unnamed.PathShape2D;
import unnamed.ShapeStyle;

/**
 * 文档图形支持工具：从图形节点提取路径点与画笔颜色。
 */
public class DocumentGraphicsSupport {
    /**
     * 获取路径点数组（三元组：x, y, 时间）。
     */
    public static @Nullable float[] getPathPoints(@Nullable ShapeStyle shapeStyle) {
        // Null for a null style, a style that is not a PathShape2D, or a path with no reader.
        if (null != shapeStyle && shapeStyle instanceof PathShape2D) {
            ObjectPropertyReader pathPropertyReader = ((PathShape2D) shapeStyle).getPath();
            if (null != pathPropertyReader) {
                // Unchecked cast; any other property type throws ClassCastException here.
                return (float[]) pathPropertyReader.getObjectProperty(256);
            }
        }
        return null;
    }

    /**
     * 从画笔获取颜色，不支持则返回默认。
     */
    public static @ColorInt int getStrokeColor(@Nullable Paint2D paint2D, @ColorInt int defaultColor) {
        // instanceof is false for null, so a null paint also yields defaultColor.
        if (paint2D instanceof ColorPaint)
            return ((ColorPaint) paint2D).getColor();
        return defaultColor;
    }
}
