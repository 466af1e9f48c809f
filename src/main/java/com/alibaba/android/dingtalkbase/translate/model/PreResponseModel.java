/*
 * Holds a transaction ID, sticky info and a byte count, set field by field through decode;
 * PreResponseObject.Companion.fromModel turns it into a PreResponseObject.
 */
package com.alibaba.android.dingtalkbase.translate.model;

import unnamed.FieldIndex;
import unnamed.FieldTarget;
import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

public final class PreResponseModel implements IntPayloadDecoder {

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

    @Override
    public void decode(int fieldIndex, @Nullable Object value) {
        switch (fieldIndex) {
            case 1:
                transactionId = value instanceof String ? (String) value : null;
                break;
            case 2:
                stickyInfo = value instanceof String ? (String) value : null;
                break;
            case 3:
                // A sendBytes that arrives as a Long or any other non-Integer number becomes null,
                // and fromModel then passes that null to ConvertVoUtil.convertInteger.
                sendBytes = value instanceof Integer ? (Integer) value : null;
                break;
            default:
                break;
        }
    }
}
