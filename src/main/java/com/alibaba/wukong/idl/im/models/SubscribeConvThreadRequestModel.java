/*
 * Holds a subscribe request for a thread: convThreadId, cid, subscribeType and version, at indices
 * 1 to 4. The unsubscribe request carries the same four fields under a different index order.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SubscribeConvThreadRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String convThreadId;
    @FieldIndex(2)
    public String cid;
    @FieldIndex(3)
    public Integer subscribeType;
    @FieldIndex(4)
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
                subscribeType = (Integer) fieldValue;
                break;
            case 4:
                version = (Long) fieldValue;
                break;
        }
    }
}
