/*
 * Carries the reply to an engine query: code, cause and an Integer index, each assigned by decode
 * for indices 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryEngineResultModel implements IntPayloadDecoder {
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
     * 索引
     */
    @FieldIndex(3)
    public Integer index;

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
                // index needs an Integer; a Long value throws ClassCastException, and a null
                // leaves index null.
                index = (Integer)value;
                break;
        }
    }

}
