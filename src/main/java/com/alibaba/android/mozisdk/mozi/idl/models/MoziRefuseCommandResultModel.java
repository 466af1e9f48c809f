/*
 * Holds only a result code and a cause, set by decode at indexes 1 and 2. Other indexes have no
 * effect.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziRefuseCommandResultModel implements IntPayloadDecoder {
    @FieldIndex(1) public Integer code;
    @FieldIndex(2) public String cause;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: code = (Integer)value; break;
            case 2: cause = (String)value; break;
        }
    }
}
