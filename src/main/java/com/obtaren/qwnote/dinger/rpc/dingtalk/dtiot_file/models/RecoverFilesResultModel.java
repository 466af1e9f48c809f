/*
 * Holds the FileDTO list that decode stores for field number 1; the cast checks that the value is
 * a List but not its element type, and other numbers are ignored.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class RecoverFilesResultModel implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    @FieldTarget
    @Nullable
    public List<FileDTO> filesRecovered;

    @Override
    public void decode(int fieldIndex, @Nullable Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                this.filesRecovered = (List<FileDTO>) fieldValue;
                break;
        }
    }
}
