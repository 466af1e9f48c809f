/*
 * Reply with trial info: code, cause and two Long counts, trialQuota at index 3 and trialLeft at
 * index 4, all set by decode.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryFunctionTrialInfoResultModel implements IntPayloadDecoder {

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

    /**
     * trial_quota
     */
    @FieldIndex(3)
    public Long trialQuota;

    /**
     * trial_left
     */
    @FieldIndex(4)
    public Long trialLeft;

    @Override
    public void decode(int index, Object fieldValue) {
        switch (index) {
            case 1:
                code = (Integer) fieldValue;
                break;
            case 2:
                cause = (String) fieldValue;
                break;
            case 3:
                // Only a Long fits here: decode(3, 5L) sets trialQuota to 5, while decode(3, 5)
                // passes an Integer and throws ClassCastException.
                trialQuota = (Long) fieldValue;
                break;
            case 4:
                trialLeft = (Long) fieldValue;
                break;
        }
    }
}
