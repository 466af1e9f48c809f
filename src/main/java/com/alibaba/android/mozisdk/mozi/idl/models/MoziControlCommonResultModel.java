/*
 * Holds a plain result of a control call as an integer code and a cause string, set by decode from
 * ids 1 and 2; other ids are ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziControlCommonResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer code;

    @FieldIndex(2)
    public String cause;


    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.code = (Integer) value;
                break;
            case 2:
                this.cause = (String) value;
                break;
        }
    }
}
