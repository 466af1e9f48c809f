/*
 * Carries a requestId string at index 1 and a Long taskId at index 2, both set through decode; any
 * other index is ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class EndFaceToFaceTranslateRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String requestId;

    @FieldIndex(2)
    public Long taskId;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.requestId = (String) obj;
        } else if (i == 2) {
            this.taskId = (Long) obj;
        }
    }
}
