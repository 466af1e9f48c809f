/*
 * Wraps the file returned by a create-file call in a single FileDTO field, which decode sets only
 * for index 1 after a getClass null check.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class CreateFileResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    @FieldTarget
    @Nullable
    public FileDTO file;

    @Override
    public void decode(int i, @Nullable Object obj) {
        if (i != 1) {
            return;
        }
        obj.getClass();
        this.file = (FileDTO) obj;
    }
}
