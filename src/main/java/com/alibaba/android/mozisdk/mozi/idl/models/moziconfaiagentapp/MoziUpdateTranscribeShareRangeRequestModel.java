/*
 * Carries a request to update a transcription's share range: request id, conference id, an Integer
 * share range, scene and a list of string ids, each set by decode.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 会议AI小助手（会议AI技能） - 更新转写的共享范围参数模型
 */
public final class MoziUpdateTranscribeShareRangeRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String requestId;
    @FieldIndex(2)
    public String conferenceId;
    @FieldIndex(3)
    public Integer shareRange;
    @FieldIndex(4)
    public String scene;
    @FieldIndex(5)
    public List<String> roleSubResourceIds;

    @Override
    public void decode(int fieldNumber, Object value) {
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
                this.shareRange = (Integer)value;
                break;
            }
            case 4: {
                this.scene = (String)value;
                break;
            }
            case 5: {
                // The cast checks only that the value is a List. Because generics are erased, a
                // non-String element is not caught until it is read as a String.
                this.roleSubResourceIds = (List<String>)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
