/*
 * Holds an engine query made of a list of callee Strings and a business tag, set through decode at
 * indices 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryEngineModel implements IntPayloadDecoder {
    /**
     * 被叫列表
     */
    @FieldIndex(1)
    public List<String> calleeList;
    /**
     * 业务标识
     */
    @FieldIndex(2)
    public String biz;

    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                // Unchecked cast; a list holding non-String entries is accepted here.
                calleeList = (List<String>)value;
                break;
            case 2:
                biz = (String)value;
                break;
        }
    }

}
