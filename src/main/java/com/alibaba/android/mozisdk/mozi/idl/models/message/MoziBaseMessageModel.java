/*
 * Carries the channel id, user and message id of one message. decode sets each field from the tag
 * that equals its FieldIndex and leaves the other fields null.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.message;

import com.alibaba.android.mozisdk.mozi.idl.models.base.MoziUserModel;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 基础消息体
 */
public final class MoziBaseMessageModel implements IntPayloadDecoder {

    /**
     * 频道标识
     */
    @FieldIndex(1)
    public String channelId;

    /**
     * 用户信息
     */
    @FieldIndex(2)
    public MoziUserModel user;

    /**
     * 消息唯一标识
     */
    @FieldIndex(3)
    public String messageId;


    @Override
    public void decode(int tag, Object value) {
        // A value of the wrong class for its tag makes the cast throw ClassCastException. A null
        // value clears the field.
        switch (tag) {
            case 1:
                channelId = (String) value;
                break;
            case 2:
                user = (MoziUserModel) value;
                break;
            case 3:
                messageId = (String) value;
                break;
            default:
                break;
        }
    }
}
