/*
 * Unread state of one toolbar item at a query time, decoded from field ids 1 to 3.
 */
package com.alibaba.android.dingtalkim.base.shortcut.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MsgFilterToolbarUnreadStatus implements IntPayloadDecoder {
    @FieldIndex(1)
    public java.lang.Long itemId;                    //Item id
    @FieldIndex(2)
    public java.lang.Long queryTimestampMs;                   //查询的时间戳
    @FieldIndex(3)
    public Integer hasUnread;                 //是否有未读
    
    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1: this.itemId = (java.lang.Long)value;
                break;
            case 2: this.queryTimestampMs = (java.lang.Long)value;
                break;
            // hasUnread is an Integer flag, not a Boolean, and stays null if field 3 is never
            // decoded.
            case 3: this.hasUnread = (java.lang.Integer)value;
                break;
        }
    }
}
