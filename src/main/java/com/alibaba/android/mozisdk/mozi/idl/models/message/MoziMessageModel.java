/*
 * One message in a message channel: base fields, channel, user, id, type, settings, operation
 * time, editor participant id and a body held as a string map. decode assigns each field from the
 * tag that equals its FieldIndex, for tags 1 to 9. Every field is a boxed or reference type, so a
 * field whose tag never arrives stays null.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.message;

import com.alibaba.android.mozisdk.mozi.idl.models.base.MoziBaseModel;
import com.alibaba.android.mozisdk.mozi.idl.models.base.MoziUserModel;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 消息通道的单条消息
 */
public final class MoziMessageModel implements IntPayloadDecoder {

    /**
     * 基础域
     */
    @FieldIndex(1)
    public MoziBaseModel base;

    /**
     * 频道标识
     */
    @FieldIndex(2)
    public String channelId;

    /**
     * 用户信息
     */
    @FieldIndex(3)
    public MoziUserModel user;

    /**
     * 消息唯一标识
     */
    @FieldIndex(4)
    public String messageId;

    /**
     * 消息类型
     */
    @FieldIndex(5)
    public String type;

    /**
     * 消息级属性
     */
    @FieldIndex(6)
    public MoziMessageSettingsModel settings;

    /**
     * 操作时间
     */
    @FieldIndex(7)
    public Long operationTime;

    /**
     * 编辑者参会人id
     */
    @FieldIndex(8)
    public String editorParticipantId;

    /**
     * 消息体
     */
    @FieldIndex(9)
    public Map<String, String> message;


    @Override
    public void decode(int tag, Object value) {
        // Each case casts to the field's exact declared class. Tag 7 therefore needs a Long, and
        // an Integer passed for it throws ClassCastException instead of being widened.
        switch (tag) {
            case 1:
                base = (MoziBaseModel) value;
                break;
            case 2:
                channelId = (String) value;
                break;
            case 3:
                user = (MoziUserModel) value;
                break;
            case 4:
                messageId = (String) value;
                break;
            case 5:
                type = (String) value;
                break;
            case 6:
                settings = (MoziMessageSettingsModel) value;
                break;
            case 7:
                operationTime = (Long) value;
                break;
            case 8:
                editorParticipantId = (String) value;
                break;
            // The Map cast is unchecked, so entries that are not String to String pass here and
            // fail only when they are read.
            case 9:
                message = (Map<String, String>) value;
                break;
            default:
                break;
        }
    }
}
