/*
 * Carries a transaction id, sticky info, an end flag, a sequence number and voice data as a
 * string, and OralRpc.requestFrag passes an instance to the service's frag call. decode fills the
 * fields by the same indexes, 1 to 5, that their FieldIndex annotations declare.
 */
package com.alibaba.android.dingtalkbase.oral.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class FragOralRequest implements IntPayloadDecoder {
    @FieldIndex(1)
    @FieldTarget
    @Nullable
    public String transactionId;

    @FieldIndex(2)
    @FieldTarget
    @Nullable
    public String stickyInfo;

    @FieldIndex(3)
    @FieldTarget
    @Nullable
    public Integer isEnd;

    @FieldIndex(4)
    @FieldTarget
    @Nullable
    public Integer sequence;

    @FieldIndex(5)
    @FieldTarget
    @Nullable
    public String voiceData;

    // Sets the field with the given index; values of the wrong type become null
    @Override
    public void decode(int i, @Nullable Object obj) {
        // str is shared by the three String cases; each case returns at once, so a value from one
        // case never reaches another field.
        String str = null;
        switch (i) {
            case 1:
                if (obj instanceof String) {
                    str = (String) obj;
                }
                this.transactionId = str;
                return;
            case 2:
                if (obj instanceof String) {
                    str = (String) obj;
                }
                this.stickyInfo = str;
                return;
            case 3:
                // Only a boxed Integer is kept: decode(3, 1L) or decode(3, "1") sets isEnd to
                // null.
                this.isEnd = obj instanceof Integer ? (Integer) obj : null;
                return;
            case 4:
                this.sequence = obj instanceof Integer ? (Integer) obj : null;
                return;
            case 5:
                if (obj instanceof String) {
                    str = (String) obj;
                }
                this.voiceData = str;
                return;
            // Any other index, such as 0 or 6, leaves every field unchanged.
            default:
                return;
        }
    }
}
