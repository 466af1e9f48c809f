/*
 * Holds a conversationId, a code and a groupId under field numbers 1 to 3, each written by the
 * matching decode case.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CanApplyJoinGroupModel implements IntPayloadDecoder
{
    @FieldIndex(1)
    public String conversationId;
    @FieldIndex(2)
    public String code;
    @FieldIndex(3)
    public Long groupId;

    @Override
    public void decode(final int seq, final Object value)
    {
        switch (seq) {
            case 1:
                conversationId = (String)value;
                break;
            case 2:
                code = (String)value;
                break;
            case 3:
                // groupId must arrive as a Long. An Integer value throws ClassCastException.
                groupId = (Long)value;
                break;
        }
    }
}
