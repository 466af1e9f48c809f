/*
 * Carries one fragment of a transaction: its ID, a byte payload and a sequence number, each set by
 * decode from the index named in the field's FieldIndex annotation.
 */
package com.alibaba.android.dingtalkbase.translate.model;

import unnamed.FieldIndex;
import unnamed.FieldTarget;
import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

public final class FragRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    @FieldTarget
    @Nullable
    public String transactionId;

    @FieldIndex(2)
    @FieldTarget
    @Nullable
    public byte[] content;

    @FieldIndex(3)
    @FieldTarget
    @Nullable
    public Integer sequence;

    @Override
    public void decode(int fieldIndex, @Nullable Object value) {
        switch (fieldIndex) {
            case 1:
                transactionId = value instanceof String ? (String) value : null;
                break;
            case 2:
                // The array is stored by reference, not copied, so later changes by the caller
                // show through.
                content = value instanceof byte[] ? (byte[]) value : null;
                break;
            case 3:
                sequence = value instanceof Integer ? (Integer) value : null;
                break;
            // Unknown indices leave all fields untouched.
            default:
                break;
        }
    }
}
