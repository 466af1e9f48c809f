/*
 * Pairs an org id stored as a Long with an ext string; decode sets them from indexes 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziOrgInfoModel implements IntPayloadDecoder {

    /**
     * org_id
     */
    @FieldIndex(1)
    public Long orgId;

    /**
     * ext
     */
    @FieldIndex(2)
    public String ext;

    @Override
    public void decode(int index, Object fieldValue) {
        switch (index) {
            case 1:
                // An Integer value for index 1 throws ClassCastException, since a boxed Integer is
                // not a Long.
                orgId = (Long) fieldValue;
                break;
            case 2:
                ext = (String) fieldValue;
                break;
        }
    }
}
