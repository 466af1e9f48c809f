/*
 * One page of RecentConversationModel entries with a hasMore flag and a nextCursor, the same shape
 * as the other paged responses here. Decode sets each from field 1, 2 or 3.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class RecentConvsListResponseModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public List<RecentConversationModel> recentConversations;

    @FieldIndex(2)
    public Boolean hasMore;

    @FieldIndex(3)
    public Long nextCursor;

    @Override
    public void decode(int fieldNum, Object fieldValue) {
        switch (fieldNum) {
            case 1:
                // Unchecked cast, so entries are checked only when read.
                recentConversations = (List<RecentConversationModel>)fieldValue;
                break;
            case 2:
                hasMore = (Boolean)fieldValue;
                break;
            case 3:
                nextCursor = (Long)fieldValue;
                break;
            default:
                break;
        }
    }

}
