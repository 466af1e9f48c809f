/*
 * Records a move of conversations, given as an id list, into a destination category id. Decode
 * sets either field from number 1 or 2.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoveConversationChangeModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Long destCategoryId;

    @FieldIndex(2)
    public List<String> cids;

    @Override
    public void decode(int fieldNum, Object fieldValue) {
        switch (fieldNum) {
            case 1:
                destCategoryId = (Long) fieldValue;
                break;
            case 2:
                // This is the last case of the switch, so no break is needed. Other numbers match
                // no case and are ignored.
                cids = (List<String>) fieldValue;
        }

    }
}
