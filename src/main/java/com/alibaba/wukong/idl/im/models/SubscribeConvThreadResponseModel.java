/*
 * Wraps one ConversationModel at index 1. decode ignores every other index, so userConvModel stays
 * null until index 1 is seen.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SubscribeConvThreadResponseModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public ConversationModel userConvModel;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                userConvModel = (ConversationModel) fieldValue;
                break;
        }
    }
}
