/*
 * Holds a create-live request made of a request id, a conference id and an initial
 * MoziConfLiveLayoutSettingModel, which decode sets from numbers 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 创建直播请求
 *
 */
public final class MoziCreateLiveRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String requestId;
    @FieldIndex(2)
    public String conferenceId;
    /**
     * Unlike the preview, start and stop requests, there is no liveId here, so the layout takes
     * number 3.
     */
    @FieldIndex(3)
    public MoziConfLiveLayoutSettingModel layoutSetting;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1: {
                this.requestId = (String) value;
            } break;
            case 2: {
                this.conferenceId = (String) value;
            } break;
            case 3: {
                this.layoutSetting = (MoziConfLiveLayoutSettingModel) value;
            } break;
            default: break;
        }
    }
}
