/*
 * The result of pausing transcription, an error code and cause, set by decode from tags 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 暂停转写结果
 */
public final class MoziPauseTranscribeResultModel implements IntPayloadDecoder {

    /**
     * 错误码
     */
    @FieldIndex(1)
    public Integer code;

    /**
     * 错误原因
     */
    @FieldIndex(2)
    public String cause;


    @Override
    public void decode(int tag, Object value) {
        // Tags other than 1 and 2 are ignored. code needs an Integer value.
        switch (tag) {
            case 1:
                code = (Integer) value;
                break;
            case 2:
                cause = (String) value;
                break;
            default:
                break;
        }
    }
}
