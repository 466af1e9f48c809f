/*
 * Decodes an index-keyed payload into one nullable send status: index 1 sets sendStatus, and every
 * other index is ignored.
 */
package com.alibaba.android.dingtalkim.base.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GroupAppUserSendMessageResponseModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer sendStatus;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.sendStatus = (Integer) obj;
        }
    }
}
