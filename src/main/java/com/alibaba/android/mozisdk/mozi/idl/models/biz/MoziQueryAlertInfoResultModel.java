/*
 * Reply to an alert query with code, cause, an alert info model, an org tag, an alert type and a
 * push model; decode assigns each one from indexes 1 to 6.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryAlertInfoResultModel implements IntPayloadDecoder {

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
     * 弹窗信息
     */
    @FieldIndex(3)
    public MoziFunctionAlertInfoModel alertInfo;

    /**
     * 组织标签
     */
    @FieldIndex(4)
    public String orgTag;

    /**
     * 弹窗类型
     */
    @FieldIndex(5)
    public Integer alertType;

    /**
     * push模型
     */
    @FieldIndex(6)
    public RemindPushModel model;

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
                alertInfo = (MoziFunctionAlertInfoModel) fieldValue;
                break;
            case 4:
                orgTag = (String) fieldValue;
                break;
            case 5:
                // alertType is a boxed Integer, so it stays null when index 5 is never decoded,
                // and unboxing it then throws NullPointerException.
                alertType = (Integer) fieldValue;
                break;
            case 6:
                model = (RemindPushModel) fieldValue;
                break;
        }
    }
}
