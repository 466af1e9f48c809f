/*
 * Bound by fastjson to one sound entry of a sticker: it carries a delay, a type, background-music
 * and solo flags, and a resource name. The "action" string is kept only as an integer code,
 * converted on each get and set by FeatureUtils2.
 */
package com.taobao.taopai.business.beautysticker.json;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import unnamed.FeatureUtils2;

public class SoundRes1 implements Serializable {

    static final SoundRes1[] ARRAY = new SoundRes1[0];

    public float delay;
    public String type;

    @JSONField(name = "bgm_continue")
    public boolean bgmContinue;

    @JSONField(name = "solo")
    public boolean solo;

    @JSONField(name = "d")
    public String resourceName;

    /**
     * Holds the action as a code; it stays -1 until setAction runs, and getAction converts it back
     * to a name on each read.
     */
    public int actionI = -1;

    @JSONField(name = "action")
    public String getAction() {
        return FeatureUtils2.codeToName(actionI);
    }

    public long getDelayDuration() {
        // Multiplies delay by 1000 and truncates toward zero, so a delay of 1.5 gives 1500 and
        // 0.0004 gives 0.
        return (long) (delay * 1000f);
    }

    @JSONField(name = "action")
    public void setAction(String value) {
        actionI = FeatureUtils2.nameToCode(value);
    }

}
