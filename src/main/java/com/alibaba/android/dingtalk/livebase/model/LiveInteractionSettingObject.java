/*
 * Holds the on/off switches for likes, comments, group message sync, watermark, audience link mic
 * and quick comment, plus the watermark texts in ext; createDefaultSetting produces the starting
 * values. Like InteractionSettingExtObject, it declares no serialVersionUID, so Java derives one
 * from the class shape.
 */
package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

import unnamed.FieldKey;
import android.annotation.NonNull;
import unnamed.SerializationOptions;

/**
 * @Description 直播互动相关设置
 */
public class LiveInteractionSettingObject implements Serializable {

    /**
     * 关闭点赞
     */
    @SerializationOptions
    @FieldKey("disableThumbup")
    public boolean disableThumbup;

    /**
     * 关闭评论
     */
    @SerializationOptions
    @FieldKey("disableComment")
    public boolean disableComment;

    /**
     * 关闭云端消息同步到群消息
     */
    @SerializationOptions
    @FieldKey("disableSyncGroupMsg")
    public boolean disableSyncGroupMsg;

    /**
     * 是否启动水印
     */
    @SerializationOptions
    @FieldKey("enableWaterMask")
    public boolean enableWaterMask;

    /**
     * 水印扩展配置
     */
    @SerializationOptions
    @FieldKey("ext")
    public InteractionSettingExtObject ext;

    /**
     * 允许观众连麦
     */
    @SerializationOptions
    @FieldKey("allowAudienceLinkMic")
    public boolean allowAudienceLinkMic;

    /**
     * 允许快捷评论
     */
    @SerializationOptions
    @FieldKey("allowQuickComment")
    public boolean allowQuickComment;


    /**
     * 创建默认
     */
    public static LiveInteractionSettingObject createDefaultSetting()
    {
        // A new instance already has every boolean false and ext null, so only
        // allowAudienceLinkMic needs to be set; every disable flag therefore starts false, and ext
        // stays null until a caller fills it.
        LiveInteractionSettingObject setting = new LiveInteractionSettingObject();
        setting.allowAudienceLinkMic = true;
        return setting;
    }

    @NonNull
    @Override
    public String toString() {
        // ext is printed through InteractionSettingExtObject.toString, or as null when it is
        // unset.
        return "{" + "disableThumbup=" + disableThumbup + ", disableComment=" + disableComment + ", disableSyncGroupMsg=" + disableSyncGroupMsg
            + ", enableWaterMask=" + enableWaterMask + ", ext=" + ext + ", allowAudienceLinkMic="
            + allowAudienceLinkMic + ", allowQuickComment=" + allowQuickComment + '}';
    }
}
