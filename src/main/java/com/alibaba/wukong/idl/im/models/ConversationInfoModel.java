/*
 * Holds a conversation id, a Long tag and an extension map; decode stores tags 1 to 3 and ignores
 * any other tag number.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ConversationInfoModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String conversationId;

    /**
     * The field named tag holds a Long delivered under field number 2.
     */
    @FieldIndex(2)
    public Long tag;

    @FieldIndex(3)
    public Map<String, String> extension;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1:
                conversationId = (String) value;
                break;
            case 2:
                tag = (Long) value;
                break;
            case 3:
                extension = (Map) value;
                break;
        }
    }

}
