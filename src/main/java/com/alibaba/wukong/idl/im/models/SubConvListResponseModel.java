/*
 * Holds one page of ConversationModel results with a hasMore flag and a nextCursor. decode fills
 * them from indices 1 to 3 and ignores any other index.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SubConvListResponseModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public List<ConversationModel> conversations;
    @FieldIndex(2)
    public Boolean hasMore;
    @FieldIndex(3)
    public Long nextCursor;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                // Only the List type is checked, so the elements are assumed to be
                // ConversationModel.
                conversations = (java.util.List<ConversationModel>) fieldValue;
                break;
            case 2:
                hasMore = (Boolean) fieldValue;
                break;
            case 3:
                nextCursor = (Long) fieldValue;
                break;
        }
    }
}
