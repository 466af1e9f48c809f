/*
 * Factory for the canvas objects. Each call creates a new object: a BackdropMosaic with mosaic
 * type 0 as the paint, a TimedPointPath2D that keeps the given array itself, or a
 * DefaultSolidColor for a color int.
 */
package com.taobao.tixel.dom.nle.impl.canvas;

import com.taobao.tixel.dom.v1.canvas.Paint2D;

import androidx.annotation.ColorInt;
import unnamed.ObjectPropertyReader;
import unnamed.Paint2DProvider;

public class DefaultCanvasMake
    implements Paint2DProvider
{
    @Override
    public Paint2D getPaint() {
        return new BackdropMosaic();
    }

    @Override
    public ObjectPropertyReader getTransform(float[] timedPoints) {
        return new TimedPointPath2D(timedPoints);
    }

    @Override
    public DefaultSolidColor getPaintById(@ColorInt int color) {
        return new DefaultSolidColor(color);
    }
}
