/*
 * Holds the deleted groups as a list of FileGroupDTO; decode sets the list only for index 1,
 * throws on null through getClass, and leaves element types unchecked in the raw List cast.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class DeleteFileGroupsResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    @FieldTarget
    @Nullable
    public List<FileGroupDTO> groupsDeleted;

    @Override
    public void decode(int i, @Nullable Object obj) {
        if (i != 1) {
            return;
        }
        obj.getClass();
        this.groupsDeleted = (List) obj;
    }
}
