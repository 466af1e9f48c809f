/*
 * Wraps the FileDTO returned for an update, which decode sets from field number 1; other numbers
 * are ignored and a value of another type throws ClassCastException.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class UpdateFileResultModel implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    @FieldTarget
    @Nullable
    public FileDTO updatedFile;

    @Override
    public void decode(int fieldIndex, @Nullable Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                this.updatedFile = (FileDTO) fieldValue;
                break;
        }
    }
}
