/*
 * Returns the outcome of creating a live preview: a result code, a cause string and the new
 * preview stream id, which decode sets from numbers 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 创建直播预览请求返回
 *
 */
public final class MoziCreateLivePreviewResultModel implements IntPayloadDecoder {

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

    /**
     * 创建的预览直播的媒体ID
     */
    @FieldIndex(3)
    public String previewStreamId;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1: {
                this.code = (Integer) value;
            } break;
            case 2: {
                this.cause = (String) value;
            } break;
            case 3: {
                // previewStreamId stays null if decode is never called with number 3.
                this.previewStreamId = (String) value;
            } break;
            default: break;
        }
    }
}
