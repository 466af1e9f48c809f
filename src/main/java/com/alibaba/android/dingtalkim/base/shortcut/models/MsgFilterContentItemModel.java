/*
 * One message entry in a filtered-content result, filled one field at a time through decode. Each
 * FieldIndex number matches the switch case that casts and stores the incoming value.
 */
package com.alibaba.android.dingtalkim.base.shortcut.models;

import com.alibaba.wukong.idl.im.models.MessageModel;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MsgFilterContentItemModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String conversationId;                //会话id
    @FieldIndex(2)
    public java.lang.Long senderId;                   //发送消息消息者id
    @FieldIndex(3)
    public String msgId;                         //消息id
    @FieldIndex(4)
    public MessageModel messageModel;                  //消息body

    @Override
    public void decode(int fieldId, Object value) {
        // Unknown ids are skipped. A value of the wrong type throws ClassCastException; for
        // example, an Integer passed for field 2 fails the Long cast.
        switch (fieldId) {
            case 1: this.conversationId = (java.lang.String)value;
                break;
            case 2: this.senderId = (java.lang.Long)value;
                break;
            case 3: this.msgId = (java.lang.String)value;
                break;
            case 4: this.messageModel = (MessageModel)value;
                break;
        }
    }
}
