/*
 * Carries a log upload request's uid, device id and conference id, each set by decode from its
 * index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.ops;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziOpsLogRequireUploadModel implements IntPayloadDecoder {
    @FieldIndex(1) public String uid;
    @FieldIndex(2) public String deviceId;
    @FieldIndex(3) public String conferenceId;

    @Override
    public void decode(int index, Object decodedValue) {
        // Cases must stay in step with the @FieldIndex values; all three fields are Strings, so a
        // mismatch would not fail a cast.
        switch (index) {
            case 1:
                this.uid = (String) decodedValue;
                break;
            case 2:
                this.deviceId = (String) decodedValue;
                break;
            case 3:
                this.conferenceId = (String) decodedValue;
                break;
            default:
                break;
        }
    }
}
