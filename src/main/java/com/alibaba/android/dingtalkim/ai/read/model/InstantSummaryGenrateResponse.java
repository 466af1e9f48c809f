/*
 * Carries the generated card instance id as a String, unlike the Long ids of the other responses;
 * decode reads id 1.
 */
package com.alibaba.android.dingtalkim.ai.read.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class InstantSummaryGenrateResponse implements IntPayloadDecoder {
    @FieldIndex(1)
    public String cardInstanceId;

    @Override
    public void decode(int id, Object object) {
        if (id == 1) {
            this.cardInstanceId = (String) object;
        }

    }
}
