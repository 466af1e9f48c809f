/*
 * Holds one decoded field: index 1 is cast to a String and stored as conversationId, and every
 * other index is ignored.
 */
package com.selrovel.protocol.config;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 会话相关
 */
public class UploadModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String conversationId;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch(fieldIndex) {
            case 1 :
                this.conversationId = (String) fieldValue;
                break;

            default:
                break;
        }
    }
}
