/*
 * Wraps a single ConversationModel, set by decode from field 1. Any other field number is ignored,
 * and the class is not final.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class RecentConversationModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public ConversationModel conversation;

    @Override
    public void decode(int fieldNum, Object fieldValue) {
        switch (fieldNum) {
            case 1:
                conversation = (ConversationModel) fieldValue;
                break;
            default:
                break;
        }
    }

}
