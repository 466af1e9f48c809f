/*
 * Holds the count returned by a batch update; decode accepts only index 1, rejects a null value
 * through getClass, and casts the value to Integer into successCount.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class BatchUpdateFileToGroupResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    @FieldTarget
    @Nullable
    public Integer successCount;

    @Override
    public void decode(int i, @Nullable Object obj) {
        if (i != 1) {
            return;
        }
        obj.getClass();
        this.successCount = (Integer) obj;
    }
}
