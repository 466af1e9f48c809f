/*
 * Notifies a tag change on one message: conversation id, message id, a Long tag value and a string
 * map, set by decode from field numbers 1 to 4.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MessageTagNoticeModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String conversationId;

    @FieldIndex(2)
    public Long messageId;

    @FieldIndex(3)
    public Long memberTag;

    @FieldIndex(4)
    public Map<String, String> memberExtension;

    @Override
    public void decode(int fieldNum, Object fieldValue) {
        switch (fieldNum) {
            case 1:
                conversationId = (String) fieldValue;
                break;
            case 2:
                messageId = (Long) fieldValue;
                break;
            case 3:
                // Stored as a boxed Long, so an Integer value would fail the cast with
                // ClassCastException.
                memberTag = (Long) fieldValue;
                break;
            case 4:
                memberExtension = (Map<String, String>) fieldValue;
                break;
            default:
                break;
        }
    }
}
