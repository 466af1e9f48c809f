/*
 * Carries a request to remove a live preview, identified by request, conference and live ids at
 * numbers 1 to 3, all set by decode.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 删除直播预览请求
 *
 */
public final class MoziRemoveLivePreviewRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String requestId;
    @FieldIndex(2)
    public String conferenceId;
    @FieldIndex(3)
    public String liveId;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1: {
                this.requestId = (String) value;
            } break;
            case 2: {
                this.conferenceId = (String) value;
            } break;
            case 3: {
                this.liveId = (String) value;
            } break;
            // Unknown numbers are dropped without error.
            default: break;
        }
    }
}
