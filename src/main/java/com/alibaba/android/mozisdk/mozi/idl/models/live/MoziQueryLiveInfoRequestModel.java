/*
 * Carries a live info query with a request id for number 1 and a conference id for number 2, both
 * strings set by decode.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 查询直播信息请求
 *
 */
public final class MoziQueryLiveInfoRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String requestId;
    @FieldIndex(2)
    public String conferenceId;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1: {
                this.requestId = (String) value;
            } break;
            case 2: {
                this.conferenceId = (String) value;
            } break;
            // Any other number leaves both fields unchanged.
            default: break;
        }
    }
}
