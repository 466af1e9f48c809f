/*
 * Carries only a requestId, set when decode gets index 1; any other index leaves it unchanged.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryOrgLicenseInfoListRequestModel implements IntPayloadDecoder {

    /**
     * requestId
     */
    @FieldIndex(1)
    public String requestId;

    @Override
    public void decode(int index, Object fieldValue) {
        switch (index) {
            case 1:
                requestId = (String) fieldValue;
                break;
        }
    }
}
