/*
 * Receives one page of a paged listing: a more-pages flag, a cursor and a list of conversations,
 * each set by decode from its field number.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ListUserConvThreadsByCidResponseModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Boolean hasMore;
    
    @FieldIndex(2)
    public Long nextCursor;
    
    @FieldIndex(3)
    public List<ConversationModel> conversations;

    @Override
    public void decode(int fieldNum, Object fieldValue) {
        switch (fieldNum) {
            case 1:
                hasMore = (Boolean) fieldValue;
                break;
            case 2:
                nextCursor = (Long) fieldValue;
                break;
            case 3:
                // Unchecked cast, so element types are not verified here. They are checked only
                // when list entries are read.
                conversations = (List<ConversationModel>) fieldValue;
                break;
            default:
                break;
        }
    }
}
