/*
 * Holds the version and convThreadId returned for an unsubscribe. decode sets them from indices 1
 * and 2 and ignores the rest.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class UnsubscribeConvThreadResponseModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long version;
    @FieldIndex(2)
    public String convThreadId;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                version = (Long) fieldValue;
                break;
            case 2:
                convThreadId = (String) fieldValue;
                break;
        }
    }
}
