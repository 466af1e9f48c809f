/*
 * Holds the deleted files as a list of FileDTO; decode sets the list only for index 1, rejects
 * null through getClass, and leaves element types unchecked in the raw List cast.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class DeleteFilesResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    @FieldTarget
    @Nullable
    public List<FileDTO> filesDeleted;

    @Override
    public void decode(int i, @Nullable Object obj) {
        if (i != 1) {
            return;
        }
        obj.getClass();
        this.filesDeleted = (List) obj;
    }
}
