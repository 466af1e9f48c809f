/*
 * Carries a request for real-time transcription info with only a request id and a conference id,
 * set by decode from field numbers 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 会议AI小助手（会议AI技能） - 查询转写的实时信息（字数，时长）参数模型
 */
public final class MoziQueryTranscribeRealTimeInfoRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String requestId;

    @FieldIndex(2)
    public String conferenceId;

    @Override
    public void decode(int fieldNumber, Object value) {
        // Any other number is ignored by the default branch.
        switch (fieldNumber) {
            case 1: {
                this.requestId = (String)value;
                break;
            }
            case 2: {
                this.conferenceId = (String)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
