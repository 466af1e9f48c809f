/*
 * Holds one decoded result flag: decode casts the value for field id 1 to Boolean and ignores
 * every other id.
 */
package com.alibaba.android.dingtalkbase.a1;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CheckJpResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Boolean jpUser;

    @Override
    public void decode(int fieldId, Object obj) {
        if (fieldId != 1) {
            return;
        }
        jpUser = (Boolean) obj;
    }
}
