/*
 * Wraps a timer call's result, a code, a message and a nested MoziTimerStateModel, each set when
 * decode receives index 1, 2 or 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfbusiness;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziTimerResultModel implements IntPayloadDecoder {
    @FieldIndex(1) public Integer code;
    @FieldIndex(2) public String message;
    @FieldIndex(3) public MoziTimerStateModel data;

    @Override
    public void decode(int index, Object decodedValue) {
        switch (index) {
            case 1:
                this.code = (Integer) decodedValue;
                break;
            case 2:
                this.message = (String) decodedValue;
                break;
            case 3:
                // The nested state must be decoded before it is passed in; decode only casts and
                // stores the reference.
                this.data = (MoziTimerStateModel) decodedValue;
                break;
            default:
                break;
        }
    }
}
