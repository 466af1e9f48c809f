/*
 * Carries the account, the String ids of the files to delete, a request id and an Integer state;
 * decode stores each under index 1 to 5 through nested inequality checks and ignores any other
 * index.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class DeleteFilesRequestModel implements IntPayloadDecoder {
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
    public String requestId;
    @FieldIndex(5)
    @FieldTarget
    @Nullable
    public Integer state;

    @Override
    public void decode(int i, @Nullable Object obj) {
        // Trace: decode(5, 2) fails the checks for 1 through 4, reaches the innermost branch,
        // confirms through getClass that the value is not null, and sets state to 2.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            return;
                        }
                        obj.getClass();
                        this.state = (Integer) obj;
                        return;
                    }
                    obj.getClass();
                    this.requestId = (String) obj;
                    return;
                }
                obj.getClass();
                // The raw List cast leaves the String elements of fileIds unchecked here.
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
