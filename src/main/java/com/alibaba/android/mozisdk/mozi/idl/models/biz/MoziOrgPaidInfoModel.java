/*
 * Pairs a Long org id with an Integer paid tag, set by decode from indexes 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziOrgPaidInfoModel implements IntPayloadDecoder {

    /**
     * orgId
     */
    @FieldIndex(1)
    public Long orgId;

    /**
     * paidTag
     */
    @FieldIndex(2)
    public Integer paidTag;

    @Override
    public void decode(int index, Object fieldValue) {
        switch (index) {
            case 1:
                // Both fields are boxed, so either one stays null until decode sets it.
                orgId = (Long) fieldValue;
                break;
            case 2:
                paidTag = (Integer) fieldValue;
                break;
        }
    }
}
