/*
 * Holds a result with a numeric code, a cause text and a nested record model. decode fills these
 * fields one at a time, and each index matches the field's FieldIndex annotation.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryRecordInfoResultModel implements IntPayloadDecoder {
    @FieldIndex(1) public Integer code;
    @FieldIndex(2) public String cause;
    @FieldIndex(3) public MoziConfRecordModel liveInfo;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: code = (Integer)value; break;
            case 2: cause = (String)value; break;
            case 3: liveInfo = (MoziConfRecordModel)value; break;
        }
    }
}
