/*
 * Returns the result of creating a live as a code, a cause and the full MoziConfLiveModel, which
 * decode assigns from numbers 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 创建直播请求返回
 *
 */
public final class MoziCreateLiveResultModel implements IntPayloadDecoder {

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

    @FieldIndex(3)
    public MoziConfLiveModel liveInfo;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch(fieldNumber) {
            case 1: {
                this.code = (Integer) value;
            } break;

            case 2: {
                this.cause = (String) value;
            } break;

            case 3: {
                // liveInfo arrives as a built MoziConfLiveModel, and any other type throws
                // ClassCastException.
                this.liveInfo = (MoziConfLiveModel) value;
            } break;

            default: break;
        }
    }
}
