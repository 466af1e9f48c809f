/*
 * Holds the two custom watermark texts that LiveInteractionSettingObject keeps in ext; with no
 * serialVersionUID declared, Java derives the serialized id from the class shape.
 */
package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

import unnamed.FieldKey;
import android.annotation.NonNull;
import unnamed.SerializationOptions;

/**
 * @Description: 互动相关设置扩展
 */
public class InteractionSettingExtObject implements Serializable {

    /**
     * 用户自定义水印文字
     */
    @SerializationOptions
    @FieldKey("userWaterMaskText")
    public String userWaterMaskText;

    /**
     * 企业自定义水印文字
     */
    @SerializationOptions
    @FieldKey("orgWaterMaskText")
    public String orgWaterMaskText;

    @NonNull
    @Override
    public String toString() {
        // Null texts print as 'null' inside the quotes.
        return "{" + "userWaterMaskText='" + userWaterMaskText + '\'' + ", orgWaterMaskText='" + orgWaterMaskText
            + '\'' + '}';
    }
}
