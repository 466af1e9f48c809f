/*
 * Carries a conferenceId at index 1 and a dtmf string at index 2; decode ignores every other
 * index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CloudCallDtmfReqModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String conferenceId;

    @FieldIndex(2)
    public String dtmf;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.conferenceId = (String) obj;
        } else if (i == 2) {
            this.dtmf = (String) obj;
        }
    }
}
