/*
 * Holds a single String filled by decode from payload id 1; any other id leaves it untouched.
 */
package com.alibaba.android.dingtalkim.ai.read.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class MergedMsgSummaryForBubbleResponse implements IntPayloadDecoder {
    @FieldIndex(1)
    public String useless;

    @Override
    public void decode(int id, Object object) {
        if (id == 1) {
            this.useless = (String) object;
        }

    }
}
