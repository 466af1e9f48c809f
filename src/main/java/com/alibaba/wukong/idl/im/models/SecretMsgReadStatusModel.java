/*
 * Holds a message id with its read status. decode sets msgId for index 1 and readStatus for index
 * 2, and ignores anything else.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SecretMsgReadStatusModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long msgId;
    @FieldIndex(2)
    public Integer readStatus;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                msgId = (Long) fieldValue;
                break;
            case 2:
                readStatus = (Integer) fieldValue;
                break;
        }
    }
}
