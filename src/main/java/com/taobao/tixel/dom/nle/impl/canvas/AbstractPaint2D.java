package com.taobao.tixel.dom.nle.impl.canvas;

import com.alibaba.fastjson.annotation.JSONType;
import com.taobao.tixel.dom.v1.canvas.Paint2D;

import java.io.Serializable;

/**
 * Base of the document paints a shape's fill and stroke hold. As with AbstractPath, fastjson picks
 * the subclass in seeAlso by the "type" key (their own type names: "solidColor",
 * "backdrop_mosaic").
 */
@JSONType(
    typeKey = AbstractPaint2D.TYPE_KEY,
    seeAlso = {
        DefaultSolidColor.class,
        BackdropMosaic.class,
    }
)
public abstract class AbstractPaint2D implements Serializable, Paint2D {

    protected static final String TYPE_KEY = "type";
}
