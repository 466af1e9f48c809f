/*
 * Carries the request id and conference id of a text subscription request; decode sets requestId
 * for index 1, conferenceId for index 2, and nothing otherwise.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

// 订阅会议纪要文本流信息
public final class MoziSubMinutesTextRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String requestId;

    @FieldIndex(2)
    public String conferenceId;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.requestId = (String) obj;
        } else if (i != 2) {
        } else {
            this.conferenceId = (String) obj;
        }
    }
}
