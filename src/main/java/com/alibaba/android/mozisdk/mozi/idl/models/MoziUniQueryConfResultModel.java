/*
 * Result of a conference query: an Integer code, a cause text, a list of MoziConfInfoModel and a
 * list of MoziReservedConfInfoModel. decode fills them from indexes 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziUniQueryConfResultModel implements IntPayloadDecoder {

    /**
     * 错误码
     */
    @FieldIndex(1)
    public Integer code;

    /**
     * 异常信息
     */
    @FieldIndex(2)
    public String cause;

    /**
     * 会议列表
     */
    @FieldIndex(3)
    public List<MoziConfInfoModel> confInfoModels;

    /**
     * 预约会议列表
     */
    @FieldIndex(4)
    public List<MoziReservedConfInfoModel> reservedConfInfoModels;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1: 
                code = (Integer) payload;
                break;
            
            case 2: 
                cause = (String) payload;
                break;
            
            case 3: 
                // Both lists are stored through raw unchecked casts. An absent index leaves its
                // list null rather than empty, so callers must check for null.
                confInfoModels = (List) payload;
                break;
            
            case 4: 
                reservedConfInfoModels = (List) payload;
                break;
            
            default:
                break;
        }
    }
}
