/*
 * Reply with code, cause and a list of MoziOrgPaidInfoModel entries, each pairing an org id with a
 * paid tag; decode sets them from indexes 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryOrgPaidTagResultModel implements IntPayloadDecoder {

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
     * orgPaidInfoList
     */
    @FieldIndex(3)
    public List<MoziOrgPaidInfoModel> orgPaidInfoList;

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
                // The unchecked cast stores the list reference that was passed in.
                orgPaidInfoList = (List<MoziOrgPaidInfoModel>) fieldValue;
                break;
        }
    }
}
