/*
 * A result holding an Integer code and a cause string, which decode sets from tags 1 and 2.
 * Unknown tags are ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class UpdateLocationResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer code;
    @FieldIndex(2)
    public String cause;

    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                code = (Integer) value;
                break;

            case 2:
                cause = (String) value;
                break;

            default:
                break;
        }
    }
}
