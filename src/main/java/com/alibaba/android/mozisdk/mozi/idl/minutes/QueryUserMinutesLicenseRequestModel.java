/*
 * Carries only a request id for a license query; decode sets it for index 1 and ignores any other
 * index, so the switch has a single case.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class QueryUserMinutesLicenseRequestModel implements IntPayloadDecoder {
    /**
     * 请求ID
     */
    @FieldIndex(1)
    public String requestId;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.requestId = (String) obj;
                return;
            default:
        }
    }
}
