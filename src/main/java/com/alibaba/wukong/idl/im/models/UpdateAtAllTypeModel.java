/*
 * Holds a conversation id and an Integer atAllType. decode fills them from indices 1 and 2, and
 * any other index leaves the object unchanged.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class UpdateAtAllTypeModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String conversationId;
    @FieldIndex(2)
    public Integer atAllType;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                conversationId = (String) fieldValue;
                break;
            case 2:
                atAllType = (Integer) fieldValue;
                break;
        }
    }
}
