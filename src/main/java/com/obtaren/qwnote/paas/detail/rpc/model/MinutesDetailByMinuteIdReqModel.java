/*
 * Request carrying one minuteId String, set by decode for index 1; every other index is ignored.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 获取听悟任务详情
 */
public final class MinutesDetailByMinuteIdReqModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String minuteId;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1:
                this.minuteId = (String) payload;
                break;
        }
    }
}
