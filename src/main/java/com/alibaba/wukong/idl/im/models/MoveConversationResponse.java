/*
 * Returns a list of conversation id strings under field 1. Decode ignores every other field
 * number, so cids stays null until field 1 arrives.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoveConversationResponse implements IntPayloadDecoder {
    @FieldIndex(1)
    public List<String> cids;

    @Override
    public void decode(int fieldNum, Object fieldValue) {
        switch (fieldNum) {
            case 1:
                cids = (List<String>) fieldValue;
                break;
            default:
                break;
        }
    }
}
