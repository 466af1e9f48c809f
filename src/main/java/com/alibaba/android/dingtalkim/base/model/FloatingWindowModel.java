/*
 * Indexed wire form of a floating window holding cid, type, business id and business type, all
 * nullable and set through decode.
 */
package com.alibaba.android.dingtalkim.base.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FloatingWindowModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String cid;
    @FieldIndex(2)
    public Integer type;
    @FieldIndex(3)
    public Long bizId; // 业务id
    @FieldIndex(4)
    public String bizType; // 业务类型

    @Override
    public void decode(int index, Object value) {
        // Index n sets the field tagged @FieldIndex(n); any other index is ignored.
        switch (index) {
            case 1:
                cid = (String) value;
                break;
            case 2:
                type = (Integer) value;
                break;
            case 3:
                bizId = (Long) value;
                break;
            case 4:
                bizType = (String) value;
                break;
        }
    }
}
