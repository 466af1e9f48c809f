/*
 * Carries the account, a list of Long group ids and a request id; decode stores each value under
 * index 1 to 4 and ignores any other index.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class DeleteFileGroupsRequestModel implements IntPayloadDecoder {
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
    public List<Long> groupIds;
    @FieldIndex(4)
    @FieldTarget
    @Nullable
    public String requestId;

    @Override
    public void decode(int i, @Nullable Object obj) {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        return;
                    }
                    // As in every branch, getClass rejects a null with NullPointerException before
                    // the cast, so decode never resets a field to null.
                    obj.getClass();
                    this.requestId = (String) obj;
                    return;
                }
                obj.getClass();
                // The raw List cast leaves the Long elements of groupIds unchecked here.
                this.groupIds = (List) obj;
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
