/*
 * Holds code, cause and a scheme URL at indexes 1 to 3, decoded one field per call. Any other
 * index is ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziGetWhiteBoardResultModel implements IntPayloadDecoder {

    @FieldIndex(value=1)
    public Integer code;

    @FieldIndex(value=2)
    public String cause;

    @FieldIndex(value=3)
    public String schemeUrl;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: {
                this.code = (Integer)value;
                break;
            }
            case 2: {
                this.cause = (String)value;
                break;
            }
            case 3: {
                // Casting null succeeds, so a null value at index 3 resets schemeUrl.
                this.schemeUrl = (String)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
