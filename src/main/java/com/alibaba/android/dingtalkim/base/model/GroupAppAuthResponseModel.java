/*
 * Decodes an index-keyed payload into one nullable authorization status: index 1 sets authStatus,
 * and every other index is ignored.
 */
package com.alibaba.android.dingtalkim.base.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GroupAppAuthResponseModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer authStatus;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.authStatus = (Integer) obj;
        }
    }
}
