/*
 * Carries one page of a file-list result, the files plus the paging values, and fills its fields
 * through decode by field number, with each case matching its @FieldIndex.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class QueryFileListResultModel implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    @FieldTarget
    @Nullable
    public List<FileDTO> fileList;
    @FieldIndex(value = 2)
    @FieldTarget
    @Nullable
    public String nextCursor;
    @FieldIndex(value = 3)
    @FieldTarget
    @Nullable
    public Boolean hasMore;
    @FieldIndex(value = 4)
    @FieldTarget
    @Nullable
    public Integer totalCount;

    @Override
    public void decode(int fieldIndex, @Nullable Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                // The cast to List<FileDTO> is unchecked, so only the list type is tested here; an
                // element of another type surfaces later as ClassCastException where the list is
                // read.
                this.fileList = (List<FileDTO>) fieldValue;
                break;
            case 2:
                this.nextCursor = (String) fieldValue;
                break;
            case 3:
                this.hasMore = (Boolean) fieldValue;
                break;
            case 4:
                this.totalCount = (Integer) fieldValue;
                break;
        }
    }
}
