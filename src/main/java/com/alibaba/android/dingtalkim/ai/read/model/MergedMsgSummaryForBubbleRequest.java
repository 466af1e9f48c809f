/*
 * Holds msgId and cid for a bubble summary request; decode maps payload id 1 to msgId and id 2 to
 * cid, ignoring others.
 */
package com.alibaba.android.dingtalkim.ai.read.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class MergedMsgSummaryForBubbleRequest implements IntPayloadDecoder {
    @FieldIndex(2)
    public String cid;

    @FieldIndex(1)
    public Long msgId;

    @Override
    public void decode(int id, Object object) {
        if (id == 1) {
            this.msgId = (Long) object;
        } else if (id == 2) {
            this.cid = (String) object;
        }

    }
}
