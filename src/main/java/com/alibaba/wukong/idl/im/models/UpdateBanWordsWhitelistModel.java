/*
 * Holds a whitelist update. It has the same first three indices and types as the blacklist update
 * but no time field, so the SendMessageModel sits at index 4 here instead of 5.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class UpdateBanWordsWhitelistModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String conversationId;
    @FieldIndex(2)
    public List<Long> openIds;
    @FieldIndex(3)
    public Integer type;
    @FieldIndex(4)
    public SendMessageModel sendMessageModel;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                conversationId = (String) fieldValue;
                break;
            case 2:
                // Only the List type is checked, so the elements must already be Long.
                openIds = (java.util.List<Long>) fieldValue;
                break;
            case 3:
                type = (Integer) fieldValue;
                break;
            case 4:
                sendMessageModel = (SendMessageModel) fieldValue;
                break;
        }
    }
}
