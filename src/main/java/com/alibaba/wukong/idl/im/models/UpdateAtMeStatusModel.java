/*
 * Holds a single Long cursor, which decode sets only for index 1.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class UpdateAtMeStatusModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long cursor;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                cursor = (Long) fieldValue;
                break;
        }
    }
}
