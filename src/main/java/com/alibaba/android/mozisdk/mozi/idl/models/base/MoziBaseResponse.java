/*
 * Common response status with a code and a cause, decoded from indexes 1 and 2 and wrapped by
 * MoziCommonResponse.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.base;

import com.alibaba.fastjson.annotation.JSONField;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziBaseResponse implements IntPayloadDecoder {
    /**
     * Each field carries a bare fastjson JSONField in addition to its FieldIndex.
     */
    @JSONField
    @FieldIndex(1)
    public Integer code;
    @JSONField
    @FieldIndex(2)
    public String cause;

    @Override
    public void decode(int index, Object obj) {
        switch (index) {
            case 1: {
                code = (Integer) obj;
                break;
            }
            case 2: {
                cause = (String) obj;
                break;
            }
        }
    }
}
