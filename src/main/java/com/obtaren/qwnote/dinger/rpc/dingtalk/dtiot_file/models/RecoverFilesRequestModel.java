/*
 * Lists the file ids to recover for one account, plus a request id, and fills each field through
 * decode from its field number, matching the @FieldIndex values 1 to 4.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class RecoverFilesRequestModel implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    @FieldTarget
    @Nullable
    public Integer accountType;
    @FieldIndex(value = 2)
    @FieldTarget
    @Nullable
    public String accountId;
    @FieldIndex(value = 3)
    @FieldTarget
    @Nullable
    public List<String> fileIds;
    @FieldIndex(value = 4)
    @FieldTarget
    @Nullable
    public String requestId;

    @Override
    public void decode(int fieldIndex, @Nullable Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                this.accountType = (Integer) fieldValue;
                break;
            case 2:
                this.accountId = (String) fieldValue;
                break;
            case 3:
                // The unchecked cast only proves fieldValue is a List, so a list holding
                // non-String items is stored as is and fails only when an item is read as a
                // String.
                this.fileIds = (List<String>) fieldValue;
                break;
            case 4:
                this.requestId = (String) fieldValue;
                break;
        }
    }
}
