/*
 * Reverses the shape of MoveConversationRequest: one conversation id with lists of category ids to
 * move it into and out of. Decode sets each from field 1, 2 or 3.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoveConversationV3Request implements IntPayloadDecoder {

    @FieldIndex(1)
    public String cid;

    @FieldIndex(2)
    public List<Long> moveInCategoryIds;

    @FieldIndex(3)
    public List<Long> moveOutCategoryIds;

    @Override
    public void decode(int fieldNum, Object fieldValue) {
        switch (fieldNum) {
            case 1:
                cid = (String) fieldValue;
                break;
            case 2:
                // Unchecked cast, so the Long elements are only checked when read.
                moveInCategoryIds = (List<Long>) fieldValue;
                break;
            case 3:
                moveOutCategoryIds = (List<Long>) fieldValue;
                break;
            default:
                break;
        }
    }
}
