/*
 * Carries two lists of category ids, in_fail_categoryIds and out_fail_categoryIds, filled by
 * decode from field numbers 1 and 2. Other numbers are ignored, and either list stays null until
 * its number arrives.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoveConversationV3Response implements IntPayloadDecoder {
    @FieldIndex(1)
    public List<Long> in_fail_categoryIds;

    @FieldIndex(2)
    public List<Long> out_fail_categoryIds;

    @Override
    public void decode(int fieldNum, Object fieldValue) {
        switch (fieldNum) {
            case 1:
                in_fail_categoryIds = (List<Long>) fieldValue;
                break;
            case 2:
                out_fail_categoryIds = (List<Long>) fieldValue;
                break;
            default:
                break;
        }
    }
}
