/*
 * Reply with code, cause and a list of MoziPreOrgLicenseInfo entries, set by decode from indexes 1
 * to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryOrgLicenseInfoListResultModel implements IntPayloadDecoder {

    /**
     * 错误码
     */
    @FieldIndex(1)
    public Integer code;

    /**
     * 错误信息
     */
    @FieldIndex(2)
    public String cause;

    /**
     * 组织license
     */
    @FieldIndex(3)
    public List<MoziPreOrgLicenseInfo> orgLicenseInfoList;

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
                // The list cast is unchecked, so elements are only checked when they are read as
                // MoziPreOrgLicenseInfo.
                orgLicenseInfoList = (List<MoziPreOrgLicenseInfo>) fieldValue;
                break;
        }
    }
}
