/*
 * Returns a license query result as a code, a cause and a MoziConfLiveLicenseModel, which decode
 * sets from numbers 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 查询组织直播信息请求返回
 *
 */
public final class MoziQueryLiveLicenseInfoResultModel implements IntPayloadDecoder {

    /**
     * 结果码，参考错误码
     */
    @FieldIndex(1)
    public Integer code;

    /**
     * 结果描述原因码
     */
    @FieldIndex(2)
    public String cause;

    @FieldIndex(3)
    public MoziConfLiveLicenseModel licenseInfo;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1: {
                this.code = (Integer) value;
            } break;

            case 2: {
                this.cause = (String) value;
            } break;

            case 3: {
                // The license object is stored as passed, and a value of another type throws
                // ClassCastException and leaves licenseInfo unchanged.
                this.licenseInfo = (MoziConfLiveLicenseModel) value;
            } break;

            default:
                break;
        }
    }
}
