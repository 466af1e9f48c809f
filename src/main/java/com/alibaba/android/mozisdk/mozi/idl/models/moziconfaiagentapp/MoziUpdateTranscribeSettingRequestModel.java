/*
 * Carries a request to update transcription settings: request id, conference id, scene and a
 * nested setting model, each set by decode from field numbers 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 会议AI小助手（会议AI技能） - 现场转写: 更新转写设置参数模型
 */
public final class MoziUpdateTranscribeSettingRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String requestId;

    @FieldIndex(2)
    public String conferenceId;

    @FieldIndex(3)
    public String scene;


    @FieldIndex(4)
    public MoziTranscribeSettingModel settingModel;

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
                this.scene = (String)value;
                break;
            }
            case 4: {
                // Field 4 expects an already built MoziTranscribeSettingModel. The nested object
                // must be produced first, since this cast does not decode raw data.
                this.settingModel = (MoziTranscribeSettingModel)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
