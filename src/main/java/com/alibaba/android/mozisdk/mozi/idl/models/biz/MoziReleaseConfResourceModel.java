/*
 * Request with a requestId and a licenseSessionId, both strings set by decode from indexes 1 and
 * 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziReleaseConfResourceModel implements IntPayloadDecoder {

    /**
     * 请求ID
     */
    @FieldIndex(1)
    public String requestId;

    /**
     * license session ID
     */
    @FieldIndex(2)
    public String licenseSessionId;

    @Override
    public void decode(int index, Object fieldValue) {
        // Unknown indexes fall through the switch and change nothing.
        switch (index) {
            case 1:
                requestId = (String) fieldValue;
                break;
            case 2:
                licenseSessionId = (String) fieldValue;
                break;
        }
    }
}
