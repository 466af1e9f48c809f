/*
 * Bundles a list of MoziConfUserModel entries (index 1), a bizNumber string (index 2) and an
 * extInfo string (index 3), each set by decode when its index arrives.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CloudCallCheckRequestModel implements IntPayloadDecoder {
    @FieldIndex(2)
    public String bizNumber;

    @FieldIndex(1)
    public List<MoziConfUserModel> calleeList;

    @FieldIndex(3)
    public String extInfo;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.calleeList = (List) obj;
        } else if (i == 2) {
            this.bizNumber = (String) obj;
        } else if (i == 3) {
            this.extInfo = (String) obj;
        }
    }
}
