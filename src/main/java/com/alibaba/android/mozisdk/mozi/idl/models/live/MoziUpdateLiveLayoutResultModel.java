/*
 * Returns the layout update outcome as a code and a cause only, which decode sets from numbers 1
 * and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 修改直播布局请求返回
 *
 */
public final class MoziUpdateLiveLayoutResultModel implements IntPayloadDecoder {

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
            // Other numbers are ignored, so an unexpected field leaves both values unchanged.
            default: break;
        }
    }
}
