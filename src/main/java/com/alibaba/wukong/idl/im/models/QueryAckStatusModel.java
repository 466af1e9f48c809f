/*
 * Holds a message id and a list of Long open ids, set by decode from field 1 or 2. Other numbers
 * leave both fields unchanged.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class QueryAckStatusModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Long messageId;

    @FieldIndex(2)
    public List<Long> openIds;

    @Override
    public void decode(int fieldNum, Object fieldValue) {
        switch (fieldNum) {
            case 1:
                messageId = (Long) fieldValue;
                break;
            case 2:
                // Falls through into default, which only breaks.
                openIds = (List<Long>) fieldValue;
            default:
                break;
        }
    }

}
