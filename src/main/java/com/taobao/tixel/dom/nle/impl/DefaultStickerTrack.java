package com.taobao.tixel.dom.nle.impl;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.v1.StickerTrack;

import java.io.File;

/**
 * The path starts null; a null path or file clears it.
 */
@JSONType(
        typeName = DefaultStickerTrack.TYPE_NAME,
        serialzeFeatures = SerializerFeature.WriteClassName
)
public class DefaultStickerTrack extends AbstractTrack implements StickerTrack {

    static final String TYPE_NAME = "sticker";

    private String path;

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Kept out of JSON reading, so the document's "path" string binds to setPath(String).
     */
    @Override
    @JSONField(deserialize = false)
    public void setPath(File file) {
        this.path = null != file ? file.getAbsolutePath() : null;
    }
}
