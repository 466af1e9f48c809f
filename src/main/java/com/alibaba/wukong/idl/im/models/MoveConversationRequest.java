/*
 * Request to change a category's membership: conversation ids to move in and ids to move out of
 * the category given by categoryId. Decode sets each from field 1, 2 or 3.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoveConversationRequest implements IntPayloadDecoder {

    @FieldIndex(1)
    public Long categoryId;

    @FieldIndex(2)
    public List<String> moveInCids;

    @FieldIndex(3)
    public List<String> moveOutCids;

    /**
     * Unknown numbers are ignored. Each list is stored as the same reference passed in.
     */
    @Override
    public void decode(int fieldNum, Object fieldValue) {
        switch (fieldNum) {
            case 1:
                categoryId = (Long) fieldValue;
                break;
            case 2:
                moveInCids = (List<String>) fieldValue;
                break;
            case 3:
                moveOutCids = (List<String>) fieldValue;
                break;
            default:
                break;
        }
    }
}
