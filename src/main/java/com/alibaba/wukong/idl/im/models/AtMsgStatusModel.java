/*
 * Pairs the openId of a mentioned user with an integer status. decode sets them for positions 1
 * and 2, and the @JSONField names fix the JSON keys to the field names.
 */
package com.alibaba.wukong.idl.im.models;

import com.alibaba.fastjson.annotation.JSONField;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class AtMsgStatusModel implements IntPayloadDecoder {
    /** 被at人的uid
     */
    @JSONField(name="openId")
    @FieldIndex(value=1)
    public Long openId;
    /** at消息的状态
     */
    @JSONField(name="status")
    @FieldIndex(value=2)
    public Integer status;

    @Override
    public void decode(int position, Object value) {
        switch (position) {
        case 1:
            this.openId = (Long)value;
            break;
        case 2:
            this.status =(Integer)value;
            break;
        default:
            break;
        }
    }

}
