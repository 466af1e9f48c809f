/*
 * Holds the three values of a reopen-thread request. decode fills one field per call, choosing the
 * field whose @FieldIndex equals the given index and casting the value to that field's type.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ReopenConvThreadRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String convThreadId;
    @FieldIndex(2)
    public String cid;
    @FieldIndex(3)
    public Long version;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                convThreadId = (String) fieldValue;
                break;
            case 2:
                cid = (String) fieldValue;
                break;
            case 3:
                version = (Long) fieldValue;
                break;
        }
    }
}
