/*
 * Returns the start-live outcome as a code, a cause and the resulting MoziConfLiveModel, which
 * decode sets from numbers 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 开始直播请求返回
 *
 */
public final class MoziStartLiveResultModel implements IntPayloadDecoder {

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
                // liveInfo stays null unless number 3 is decoded, so callers must check it before
                // use.
                this.liveInfo = (MoziConfLiveModel) value;
            } break;

            default: break;
        }
    }
}
