/*
 * Carries a transcription status query: request id, conference id and scene, each a String stored
 * by decode under FieldIndex 1, 2 and 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 会议AI小助手（会议AI技能） - 查询现场转写状态参数模型
 */
public final class MoziQueryTranscribeRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String requestId;

    @FieldIndex(2)
    public String conferenceId;

    @FieldIndex(3)
    public String scene;

    @Override
    public void decode(int fieldNumber, Object value) {
        // Unknown numbers hit the default branch and are dropped, so the object keeps whatever
        // earlier calls set.
        switch (fieldNumber) {
            case 1: {
                this.requestId = (String)value;
                break;
            }
            case 2: {
                this.conferenceId = (String)value;
                break;
            }
            case 3: {
                this.scene = (String)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
