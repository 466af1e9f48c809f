/*
 * Carries the request id and conference id of a pause request; decode assigns index 1 to requestId
 * and index 2 to conferenceId, returning without change for any other index.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

// 暂停会议纪要
public final class MoziPauseMinutesRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String requestId;
    @FieldIndex(2)
    public String conferenceId;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1:
                requestId = (String) obj;
                return;
            case 2:
                conferenceId = (String) obj;
                return;
            default:
        }
    }
}
