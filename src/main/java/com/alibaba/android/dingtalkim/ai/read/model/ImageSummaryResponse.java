/*
 * Carries the image summary's Long card instance id, which decode sets from payload id 1; other
 * ids are ignored.
 */
package com.alibaba.android.dingtalkim.ai.read.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ImageSummaryResponse implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long cardInstanceId;

    @Override
    public void decode(int id, Object object) {
        if (id == 1) {
            this.cardInstanceId = (Long) object;
        }

    }
}
