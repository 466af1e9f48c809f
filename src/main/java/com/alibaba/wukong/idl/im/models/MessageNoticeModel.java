/*
 * Reports a change to one message in a conversation, identified by conversation id and message id,
 * with a string map and two integer status codes. Decode fills them from field numbers 1 to 5.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MessageNoticeModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String conversationId;

    @FieldIndex(2)
    public Long messageId;

    @FieldIndex(3)
    public Map<String, String> extension;

    @FieldIndex(4)
    public Integer recallStatus;
    
    @FieldIndex(5)
    public Integer shieldStatus;

    /**
     * Numbers other than 1 to 5 fall to default and are ignored. A mistyped value throws
     * ClassCastException.
     */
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
                extension = (Map<String, String>) fieldValue;
                break;
            case 4:
                recallStatus = (Integer) fieldValue;
                break;
            case 5:
                shieldStatus = (Integer) fieldValue;
                break;
            default:
                break;

        }
    }

}
