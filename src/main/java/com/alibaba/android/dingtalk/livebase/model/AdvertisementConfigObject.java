/*
 * Holds one advertisement configuration as a serializable value object with public fields. Each
 * field is tagged with @SerializationOptions and a @FieldKey string equal to its name, and
 * toString renders all five fields for logging.
 */
package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;
import java.util.List;

import unnamed.FieldKey;
import unnamed.SerializationOptions;

/**
 * @Description 广告配置
 */
public final class AdvertisementConfigObject implements Serializable {

    /**
    * @Description: serialVersionUID
    */
    private static final long serialVersionUID = -8043105073987935272L;

    @SerializationOptions
    @FieldKey("sceneId")
    public String sceneId;

    @SerializationOptions
    @FieldKey("cardId")
    public long cardId;

    @SerializationOptions
    @FieldKey("adConfig")
    public String adConfig;

    @SerializationOptions
    @FieldKey("timeMinuteList")
    public List<Integer> timeMinuteList;

    @SerializationOptions
    @FieldKey("showAdPercent")
    public int showAdPercent;

    @Override
    public String toString() {
        // Concatenation prints null fields as the text null, so an empty object gives
        // {sceneId='null', cardId=0, adConfig='null', timeMinuteList=null, showAdPercent=0}.
        return "{" + "sceneId='" + sceneId + '\'' + ", cardId=" + cardId + ", adConfig='" + adConfig + '\''
            + ", timeMinuteList=" + timeMinuteList + ", showAdPercent=" + showAdPercent + '}';
    }
}
