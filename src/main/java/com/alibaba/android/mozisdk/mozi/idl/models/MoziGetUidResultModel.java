/*
 * Holds code, cause and the looked-up uid, set by decode for indexes 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziGetUidResultModel implements IntPayloadDecoder {

    @FieldIndex(value=1)
    public Integer code;

    @FieldIndex(value=2)
    public String cause;

    /**
     * 查询的uid
     */
    @FieldIndex(value=3)
    public String uid;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: {
                // code stays null until index 1 is decoded, so callers must not unbox it without a
                // null check.
                this.code = (Integer)value;
                break;
            }
            case 2: {
                this.cause = (String)value;
                break;
            }
            case 3: {
                this.uid = (String)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
