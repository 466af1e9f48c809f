/*
 * Reply to a trial start with code, cause, trialQuota and trialLeft, laid out like
 * MoziQueryFunctionTrialInfoResultModel and filled by decode.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziStartTrialFunctionResultModel implements IntPayloadDecoder {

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
                trialQuota = (Long) fieldValue;
                break;
            case 4:
                // trialLeft takes only a Long: decode(4, 2L) sets it to 2, and an Integer throws
                // ClassCastException.
                trialLeft = (Long) fieldValue;
                break;
        }
    }
}
