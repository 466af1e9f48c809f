/*
 * Carries the result of a recording-status query: code and cause, the conference details as a
 * MoziConfInfoModel, and a recording status code with its sub-code, all set through decode.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 查询录制状态结果
 *
 */
public final class MoziQueryConferenceRecordResultModel implements IntPayloadDecoder {
    /**
     * 状态码
     */
    @FieldIndex(1)
    public Integer code;
    /**
     * 原因
     */
    @FieldIndex(2)
    public String cause;
    /**
     * 会议详情
     */
    @FieldIndex(3)
    public MoziConfInfoModel confInfoModel;
    /**
     * 录制状态码
     */
    @FieldIndex(4)
    public Integer statusCode;
    /**
     * 录制子状态码
     */
    @FieldIndex(5)
    public Integer statusSubCode;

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
                // The value must be a MoziConfInfoModel object; decode stores the reference it
                // receives without copying it.
                confInfoModel = (MoziConfInfoModel)value;
                break;
            case 4:
                statusCode = (Integer)value;
                break;
            case 5:
                statusSubCode = (Integer)value;
                break;
        }
    }

}
