/*
 * Carries only a requestId, set by decode when the index is 1; any other index is ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziInitMeetingAppUserInfoRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String requestId;

    @Override
    public void decode(int index, Object fieldValue) {
        switch (index) {
            case 1:
                requestId = (String) fieldValue;
                break;
        }
    }
}
