/*
 * Reminder about a message tied to a shortcut item. It carries the item id, an operation type, the
 * conversation, sender and message ids, and a last-modify time, each stored by decode under
 * indices 1 to 6.
 */
package com.alibaba.android.dingtalkim.base.shortcut.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MsgFilterRemindModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public java.lang.Long itemId;                    //shortcut的id
    @FieldIndex(2)
    public Integer opType;                    //操作类型
    @FieldIndex(3)
    public String conversationId;                 //会话id
    @FieldIndex(4)
    public java.lang.Long senderId;                       //发送人id
    @FieldIndex(5)
    public String msgId;                         //消息id
    @FieldIndex(6)
    public java.lang.Long lastModifyTime;      //最后一次更新时间

    
    @Override
    public void decode(int fieldId, Object value) {
        // Each case casts to the field's boxed type. A Long field given an Integer throws
        // ClassCastException, and an id outside 1 to 6 is ignored.
        switch (fieldId) {
            case 1: this.itemId = (java.lang.Long)value;
                break;
            case 2: this.opType = (java.lang.Integer)value;
                break;
            case 3: this.conversationId = (java.lang.String)value;
                break;
            case 4: this.senderId = (java.lang.Long)value;
                break;
            case 5: this.msgId = (java.lang.String)value;
                break;
            case 6: this.lastModifyTime = (java.lang.Long)value;
                break;
        }
    }
}
