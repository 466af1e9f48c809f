/*
 * Bound by fastjson to one split-screen entry: an integer type, an action stored as a
 * FeatureUtils2 code, and an array of SplitData1 read from the JSON key "d".
 */
package com.taobao.taopai.business.beautysticker.json;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import unnamed.FeatureUtils2;

public class SplitScreenRes1 implements Serializable {

    static final SplitScreenRes1[] ARRAY = new SplitScreenRes1[0];

    public int type;

    /**
     * Skipped in both directions by fastjson. The JSON key "d" binds to data below instead, so
     * this field keeps the shared empty array unless code sets it.
     */
    @JSONField(serialize = false, deserialize = false)
    public SplitData1[] d = SplitData1.ARRAY;

    /**
     * The action code behind the "action" property. It stays -1 until setActionName is called.
     */
    public int actionI = -1;

    @JSONField(name = "action")
    public String getActionName() {
        return FeatureUtils2.codeToName(actionI);
    }

    @JSONField(name = "action")
    public void setActionName(String in) {
        actionI = FeatureUtils2.nameToCode(in);
    }

    @JSONField(name = "d")
    public SplitData1[] data;

}
