/*
 * Carries the account, a list of file ids, one target group id and a request id for a batch
 * update, and decode fills them one value at a time by numeric index 1 to 5, ignoring any other
 * index.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class BatchUpdateFileToGroupRequestModel implements IntPayloadDecoder {
    @FieldIndex(2)
    @FieldTarget
    @Nullable
    public String accountId;
    @FieldIndex(1)
    @FieldTarget
    @Nullable
    public Integer accountType;
    @FieldIndex(3)
    @FieldTarget
    @Nullable
    public List<String> fileIds;
    @FieldIndex(4)
    @FieldTarget
    @Nullable
    public Long groupId;
    @FieldIndex(5)
    @FieldTarget
    @Nullable
    public String requestId;

    @Override
    public void decode(int i, @Nullable Object obj) {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            return;
                        }
                        // The getClass call throws NullPointerException for a null value, so a
                        // null never overwrites a field. A non-null value of the wrong type throws
                        // ClassCastException on the cast instead. The same guard repeats in every
                        // branch.
                        obj.getClass();
                        this.requestId = (String) obj;
                        return;
                    }
                    obj.getClass();
                    this.groupId = (Long) obj;
                    return;
                }
                obj.getClass();
                // The raw List cast checks only that the value is a List; the String elements are
                // not verified here and fail only when an element is read as a String.
                this.fileIds = (List) obj;
                return;
            }
            obj.getClass();
            this.accountId = (String) obj;
            return;
        }
        obj.getClass();
        this.accountType = (Integer) obj;
    }
}
