/*
 * Carries the merged message summary's Long card instance id; decode sets it from payload id 1
 * only.
 */
package com.alibaba.android.dingtalkim.ai.read.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MergedMsgSummaryResponse implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long cardInstanceId;

    @Override
    public void decode(int id, Object object) {
        if (id == 1) {
            this.cardInstanceId = (Long) object;
        }

    }
}
