/*
 * Wraps a single FileDTO that decode sets when given field number 1; every other number is
 * ignored, and a null value leaves file as null.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class QueryFileResultModel implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    @FieldTarget
    @Nullable
    public FileDTO file;

    @Override
    public void decode(int fieldIndex, @Nullable Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                this.file = (FileDTO) fieldValue;
                break;
        }
    }
}
