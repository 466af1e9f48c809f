/*
 * Holds the outcome of a stop-record request; decode sets code for index 1 and cause for index 2,
 * and any other index changes nothing.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class StopRecordResultModel implements IntPayloadDecoder {

    // 返回码
    @FieldIndex(1)
    public Integer code;

    // 返回描述
    @FieldIndex(2)
    public String cause;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.code = (Integer) obj;
        } else if (i != 2) {
        } else {
            this.cause = (String) obj;
        }
    }
}
