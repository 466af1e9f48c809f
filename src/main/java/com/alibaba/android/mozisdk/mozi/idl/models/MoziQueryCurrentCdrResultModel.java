/*
 * Carries the reply to a current-CDR query: code, cause and one MoziCdrModel, set by decode at
 * indices 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 查询当前会话cdr结果
 *
 */
public final class MoziQueryCurrentCdrResultModel implements IntPayloadDecoder {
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
     * cdr
     */
    @FieldIndex(3)
    public MoziCdrModel cdr;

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
                // Takes a single MoziCdrModel object; any other type, including a list of records,
                // throws ClassCastException.
                cdr = (MoziCdrModel)value;
                break;
        }
    }

}
