/*
 * Holds msgId, cid and fromManualClick for a merged message summary. decode maps payload ids 1, 2
 * and 3 to these fields, matching each FieldIndex, and ignores any other id.
 */
package com.alibaba.android.dingtalkim.ai.read.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MergedMsgSummaryRequest implements IntPayloadDecoder {
    @FieldIndex(2)
    public String cid;

    @FieldIndex(3)
    public Boolean fromManualClick;

    @FieldIndex(1)
    public Long msgId;

    @Override
    public void decode(int id, Object object) {
        if (id == 1) {
            this.msgId = (Long) object;
        } else if (id == 2) {
            this.cid = (String) object;
        } else if (id == 3) {
            this.fromManualClick = (Boolean) object;
        }

    }
}
