/*
 * Maps string type codes to three enum constants; fromType finds the constant whose code equals
 * the given string.
 */
package com.alibaba.android.dingtalkim.base.model;

import android.text.TextUtils;

import android.annotation.Nullable;

public enum MsgToDingTypeEnum {
    Message("1"),
    Sms("2"),
    Call("3");
    
    private String mType;

    private MsgToDingTypeEnum(String type) {
        this.mType = type;
    }

    /**
     * Linear scan over values(). TextUtils.equals tolerates null, so null or unknown input such as
     * "4" returns null, while "2" returns Sms.
     */
    @Nullable
    public static MsgToDingTypeEnum fromType(@Nullable String type) {
        for (MsgToDingTypeEnum msgToDingTypeEnum : values()) {
            if (TextUtils.equals(msgToDingTypeEnum.mType, type)) {
                return msgToDingTypeEnum;
            }
        }
        return null;
    }
}
