/*
 * A request to pause transcription: request id, conference id, scene and a transcription setting
 * object. decode sets these from tags 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 暂停转写请求体
 */
public final class MoziPauseTranscribeRequestModel implements IntPayloadDecoder {

    /**
     * 请求ID
     */
    @FieldIndex(1)
    public String requestId;

    /**
     * 会议ID
     */
    @FieldIndex(2)
    public String conferenceId;

    /**
     * 场景
     */
    @FieldIndex(3)
    public String scene;

    /**
     * 转写设置
     */
    @FieldIndex(4)
    public MoziTranscribeSettingModel settingModel;


    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                requestId = (String) value;
                break;
            case 2:
                conferenceId = (String) value;
                break;
            case 3:
                scene = (String) value;
                break;
            // settingModel must already be a built MoziTranscribeSettingModel. Raw data sent for
            // tag 4 throws ClassCastException.
            case 4:
                settingModel = (MoziTranscribeSettingModel) value;
                break;
            default:
                break;
        }
    }
}
