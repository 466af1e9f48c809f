/*
 * Request with a requestId and a list of MoziOrgInfoModel entries, set by decode from indexes 1
 * and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryOrgPaidTagRequestModel implements IntPayloadDecoder {

    /**
     * requestId
     */
    @FieldIndex(1)
    public String requestId;

    /**
     * orgInfoList
     */
    @FieldIndex(2)
    public List<MoziOrgInfoModel> orgInfoList;

    @Override
    public void decode(int index, Object fieldValue) {
        switch (index) {
            case 1:
                requestId = (String) fieldValue;
                break;
            case 2:
                // This cast checks only the List type, not the element type.
                orgInfoList = (List<MoziOrgInfoModel>) fieldValue;
                break;
        }
    }
}
