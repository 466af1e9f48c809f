/*
 * Returns only a code and a cause for preview removal, which decode sets from numbers 1 and 2;
 * there is no other payload.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 删除直播预览请求返回
 *
 */
public final class MoziRemoveLivePreviewResultModel implements IntPayloadDecoder {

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

    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1: {
                this.code = (Integer) value;
            } break;
            case 2: {
                this.cause = (String) value;
            } break;
            // Other numbers are ignored and leave both fields as they were.
            default: break;
        }
    }
}
