/*
 * Names one file by account and file id, with decode writing field 1, 2 or 3 into accountType,
 * accountId or fileId and ignoring any other number.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class QueryFileRequestModel implements IntPayloadDecoder {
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
    public String fileId;

    /**
     * A null fieldValue clears the chosen field; a value of another type, such as a Long for
     * accountType, throws ClassCastException.
     */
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
                this.fileId = (String) fieldValue;
                break;
        }
    }
}
