package com.taobao.taopai.business.beautysticker.json;

import com.alibaba.fastjson.annotation.JSONField;
import com.taobao.tixel.api.content.StickerDocument1;

import java.io.File;
import java.io.Serializable;

import unnamed.FeatureUtils2;

/**
 * A sticker's sticker.json: its layers (res) and the action that triggers it. dir is where it was
 * loaded from, set by StickerDocuments and kept out of JSON.
 */
public class StickerRes1 implements StickerDocument1, Serializable {

    public StickerSubRes1[] res = StickerSubRes1.ARRAY;

    /**
     * Stays -1 until an action name is set; the JSON "action" name converts through FeatureUtils2,
     * as in the layers.
     */
    @JSONField(serialize = false, deserialize = false)
    public int action = -1;

    @JSONField(serialize = false, deserialize = false)
    public transient File dir;

    @JSONField(name = "action")
    public String getActionName() {
        return FeatureUtils2.codeToName(action);
    }

    @JSONField(name = "action")
    public void setActionName(String value) {
        action = FeatureUtils2.nameToCode(value);
    }
}
