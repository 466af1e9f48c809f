/*
 * Paint that holds only an integer mosaic type and is written with its class name under the type
 * name "backdrop_mosaic".
 */
package com.taobao.tixel.dom.nle.impl.canvas;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;

@JSONType(serialzeFeatures = SerializerFeature.WriteClassName, typeName = BackdropMosaic.TYPE_NAME)
public class BackdropMosaic
    extends AbstractPaint2D
{
    static final String TYPE_NAME = "backdrop_mosaic";

    private final int  mosaicType;

    /**
     * The no-argument form uses mosaic type 0.
     */
    public BackdropMosaic() {
        this(0);
    }

    /**
     * fastjson builds instances through this constructor from the "mosaicType" field, and the
     * value cannot change afterwards.
     */
    @JSONCreator
    public BackdropMosaic(@JSONField(name="mosaicType") int mosaicType) {
        this.mosaicType = mosaicType;
    }

    public int getMosaicType() {
        return mosaicType;
    }
}
