/*
 * Holds a conversation id, an Integer banWordsType and one embedded SendMessageModel. decode sets
 * them from indices 1 to 3 and drops any other index without error.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class UpdateBanWordsTypeModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String conversationId;
    @FieldIndex(2)
    public Integer banWordsType;
    @FieldIndex(3)
    public SendMessageModel sendMessageModel;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                conversationId = (String) fieldValue;
                break;
            case 2:
                banWordsType = (Integer) fieldValue;
                break;
            case 3:
                sendMessageModel = (SendMessageModel) fieldValue;
                break;
        }
    }
}
