/*
 * Holds the cid for a generate request; decode sets it from payload id 1 and skips other ids.
 */
package com.alibaba.android.dingtalkim.ai.read.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class InstantSummaryGenerateRequest implements IntPayloadDecoder {
    @FieldIndex(1)
    public String cid;

    @Override
    public void decode(int id, Object object) {
        if (id == 1) {
            this.cid = (String) object;
        }

    }
}
