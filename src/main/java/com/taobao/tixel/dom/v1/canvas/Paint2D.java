package com.taobao.tixel.dom.v1.canvas;

/**
 * A document paint: how a shape's fill or stroke is drawn. A paint with a plain colour is a
 * ColorPaint.
 */
public interface Paint2D {
}
