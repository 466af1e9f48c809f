/*
 * Request carrying only a request id String, which decode sets for index 1.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 获取人声标记列表
 */
public final class GetMarkedSpeakerListRequestModel implements IntPayloadDecoder {

    /**
     * 请求Id
     */
    @FieldIndex(1)
    public String requestId;

    @Override
    public void decode(int index, Object value) {
        // Any other index is ignored, and a non-String value throws ClassCastException.
        switch (index) {
            case 1:
                this.requestId = (String) value;
                break;
        }
    }
}
