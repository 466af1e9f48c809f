/*
 * Reply holding a code and a cause, set by decode from indexes 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziReleaseConfResourceResultModel implements IntPayloadDecoder {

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

    @Override
    public void decode(int index, Object fieldValue) {
        // A null fieldValue passes either cast and sets the field to null.
        switch (index) {
            case 1:
                code = (Integer) fieldValue;
                break;
            case 2:
                cause = (String) fieldValue;
                break;
        }
    }
}
