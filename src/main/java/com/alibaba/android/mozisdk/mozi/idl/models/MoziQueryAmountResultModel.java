/*
 * Carries the result of an amount query: code and cause, a business-group membership flag, the
 * amount with its tip text, a template amount and an alert push text, each set through decode.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 查询金额结果
 *
 */
public final class MoziQueryAmountResultModel implements IntPayloadDecoder {
    /**
     * 响应码
     */
    @FieldIndex(1)
    public Integer code;
    /**
     * 错误提示
     */
    @FieldIndex(2)
    public String cause;
    /**
     * 是否为商业集团成员
     */
    @FieldIndex(3)
    public Boolean isBusinessOrgMember;
    /**
     * 金额
     */
    @FieldIndex(4)
    public Integer amount;
    /**
     * 金额提示信息
     */
    @FieldIndex(5)
    public String amountTips;
    /**
     * 模板金额
     */
    @FieldIndex(6)
    public Integer staticAmount;
    /**
     * 提醒推送内容
     */
    @FieldIndex(8)
    public String alertPushModel;

    /**
     * Indices run 1 to 6 and then 8; there is no field or case for 7, so a value sent with index 7
     * is dropped.
     */
    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                code = (Integer)value;
                break;
            case 2:
                cause = (String)value;
                break;
            case 3:
                isBusinessOrgMember = (Boolean)value;
                break;
            case 4:
                amount = (Integer)value;
                break;
            case 5:
                amountTips = (String)value;
                break;
            case 6:
                staticAmount = (Integer)value;
                break;
            case 8:
                // alertPushModel is typed String, so a value of any other type fails the cast.
                alertPushModel = (String)value;
                break;
        }
    }

}
