/*
 * Holds a transaction ID and a last sequence number, filled one field at a time by decode, which
 * maps field indices 1 and 2 to the two annotated fields.
 */
package com.alibaba.android.dingtalkbase.translate.model;

import unnamed.FieldIndex;
import unnamed.FieldTarget;
import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

public final class CommitRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    @FieldTarget
    @Nullable
    public String transactionId;

    @FieldIndex(2)
    @FieldTarget
    @Nullable
    public Integer lastSequence;

    @Override
    public void decode(int fieldIndex, @Nullable Object value) {
        switch (fieldIndex) {
            case 1:
                // A value of the wrong type stores null rather than failing, overwriting any
                // earlier value; indices other than 1 or 2 are ignored.
                transactionId = value instanceof String ? (String) value : null;
                break;
            case 2:
                lastSequence = value instanceof Integer ? (Integer) value : null;
                break;
            default:
                break;
        }
    }
}
