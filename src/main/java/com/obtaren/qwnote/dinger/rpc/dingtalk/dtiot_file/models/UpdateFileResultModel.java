package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import unnamed.Nullable2;

public final class UpdateFileResultModel implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    @FieldTarget
    @Nullable2
    public FileDTO updatedFile;

    @Override
    public void decode(int fieldIndex, @Nullable2 Object fieldValue) {
        // Only index 1 sets updatedFile. With any other index it stays null.
        switch (fieldIndex) {
            case 1:
                this.updatedFile = (FileDTO) fieldValue;
                break;
        }
    }
}
