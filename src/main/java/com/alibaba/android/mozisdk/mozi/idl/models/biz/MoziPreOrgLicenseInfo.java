/*
 * Holds an org's id and name as strings, set by decode from indexes 1 and 2; unlike
 * MoziOrgInfoModel, the id here is a String.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziPreOrgLicenseInfo implements IntPayloadDecoder {

    /**
     * 企业ID
     */
    @FieldIndex(1)
    public String orgId;

    /**
     * 企业名称
     */
    @FieldIndex(2)
    public String orgName;

    @Override
    public void decode(int index, Object fieldValue) {
        switch (index) {
            case 1:
                orgId = (String) fieldValue;
                break;
            case 2:
                orgName = (String) fieldValue;
                break;
        }
    }
}
