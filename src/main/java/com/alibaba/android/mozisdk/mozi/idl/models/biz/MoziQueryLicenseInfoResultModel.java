/*
 * Reply for license info with code, cause, a free-account flag, a Long remain value and an action
 * info model, filled by decode from indexes 1 to 5.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryLicenseInfoResultModel implements IntPayloadDecoder {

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
     * 是否免费用户
     */
    @FieldIndex(3)
    public Boolean freeAccount;

    /**
     * 余额信息
     */
    @FieldIndex(4)
    public Long remain;

    @FieldIndex(5)
    public MoziActionInfoModel actionInfo;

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
                // freeAccount is a boxed Boolean, so it reads null, not false, until index 3 is
                // decoded.
                freeAccount = (Boolean) fieldValue;
                break;
            case 4:
                remain = (Long) fieldValue;
                break;
            case 5:
                actionInfo = (MoziActionInfoModel) fieldValue;
                break;
        }
    }
}
