/*
 * Holds an unsubscribe request. version is at index 1 here but at index 4 in the subscribe
 * request, so both index sets must be kept as written and not aligned with each other.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class UnsubscribeConvThreadRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long version;
    @FieldIndex(2)
    public String convThreadId;
    @FieldIndex(3)
    public String cid;
    @FieldIndex(4)
    public Integer subscribeType;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                version = (Long) fieldValue;
                break;
            case 2:
                convThreadId = (String) fieldValue;
                break;
            case 3:
                cid = (String) fieldValue;
                break;
            case 4:
                subscribeType = (Integer) fieldValue;
                break;
        }
    }
}
