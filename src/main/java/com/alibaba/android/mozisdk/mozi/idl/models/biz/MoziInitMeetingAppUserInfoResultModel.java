/*
 * Holds a reply's code and cause, set by decode from indexes 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziInitMeetingAppUserInfoResultModel implements IntPayloadDecoder {

    /**
     * code
     */
    @FieldIndex(1)
    public Integer code;

    /**
     * cause
     */
    @FieldIndex(2)
    public String cause;

    @Override
    public void decode(int index, Object fieldValue) {
        // A null fieldValue passes both casts and clears the chosen field.
        switch (index) {
            case 1:
                code = (Integer) fieldValue;
                break;
            case 2:
                cause = (String) fieldValue;
                break;
        }
    }
}
