/*
 * Holds a blacklist update for one conversation: the affected open ids, a type, a banWordsTime and
 * an embedded SendMessageModel. decode fills these from indices 1 to 5, and a wrong-typed value
 * throws ClassCastException to the caller.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class UpdateBanWordsBlacklistModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String conversationId;
    @FieldIndex(2)
    public List<Long> openIds;
    @FieldIndex(3)
    public Integer type;
    @FieldIndex(4)
    public Long banWordsTime;
    @FieldIndex(5)
    public SendMessageModel sendMessageModel;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                conversationId = (String) fieldValue;
                break;
            case 2:
                openIds = (java.util.List<Long>) fieldValue;
                break;
            case 3:
                type = (Integer) fieldValue;
                break;
            case 4:
                banWordsTime = (Long) fieldValue;
                break;
            case 5:
                // The embedded SendMessageModel must already be decoded, because this cast only
                // checks its class.
                sendMessageModel = (SendMessageModel) fieldValue;
                break;
        }
    }
}
