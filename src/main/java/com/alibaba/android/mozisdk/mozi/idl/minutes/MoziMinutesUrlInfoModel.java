/*
 * Pairs a business type with a URL and a conference id as one entry of a minutes URL query result;
 * decode sets the fields for index 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziMinutesUrlInfoModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String bizType;

    @FieldIndex(2)
    public String url;

    @FieldIndex(3)
    public String conferenceId;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.bizType = (String) obj;
        } else if (i == 2) {
            this.url = (String) obj;
        } else if (i != 3) {
        } else {
            this.conferenceId = (String) obj;
        }
    }
}
