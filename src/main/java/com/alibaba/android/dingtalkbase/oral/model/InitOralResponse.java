/*
 * Holds the reply to OralRpc.requestInit: a transaction id, sticky info and an integer byte count.
 * decode fills these at indexes 1 to 3 and ignores any other index.
 */
package com.alibaba.android.dingtalkbase.oral.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class InitOralResponse implements IntPayloadDecoder {
    @FieldIndex(1)
    @FieldTarget
    @Nullable
    public String transactionId;

    @FieldIndex(2)
    @FieldTarget
    @Nullable
    public String stickyInfo;

    @FieldIndex(3)
    @FieldTarget
    @Nullable
    public Integer sendBytes;

    // Sets the field with the given index; values of the wrong type become null
    @Override
    public void decode(int i, @Nullable Object obj) {
        String str = null;
        switch (i) {
            case 1:
                if (obj instanceof String) {
                    str = (String) obj;
                }
                this.transactionId = str;
                return;
            case 2:
                if (obj instanceof String) {
                    str = (String) obj;
                }
                this.stickyInfo = str;
                return;
            case 3:
                // A value that is not a boxed Integer leaves sendBytes null, so readers must check
                // for null before unboxing it.
                this.sendBytes = obj instanceof Integer ? (Integer) obj : null;
                return;
            // Indexes outside 1 to 3 change nothing.
            default:
                return;
        }
    }
}
