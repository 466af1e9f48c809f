/*
 * Holds an accountType, accountId, requestId, deviceId and a string-to-string attributes map at
 * indices 1 to 5, which decode assigns by index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CreateRtcTranslateTaskRequestModel implements IntPayloadDecoder {
    @FieldIndex(2)
    public String accountId;

    @FieldIndex(1)
    public Integer accountType;

    @FieldIndex(5)
    public Map<String, String> attributes;

    @FieldIndex(4)
    public Long deviceId;

    @FieldIndex(3)
    public String requestId;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.accountType = (Integer) obj;
        } else if (i == 2) {
            this.accountId = (String) obj;
        } else if (i == 3) {
            this.requestId = (String) obj;
        } else if (i == 4) {
            this.deviceId = (Long) obj;
        } else if (i == 5) {
            // The raw Map cast checks neither key nor value types, so a mismatch only surfaces
            // when an entry is read.
            this.attributes = (Map) obj;
        }
    }
}
