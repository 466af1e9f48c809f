/*
 * Carries a start-live request with request, conference and live ids, plus both a
 * MoziConfLiveLayoutSettingModel and a MoziConfLiveSettingModel. decode sets these from numbers 1
 * to 5.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 开始直播请求
 *
 */
public final class MoziStartLiveRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String requestId;
    @FieldIndex(2)
    public String conferenceId;
    @FieldIndex(3)
    public String liveId;
    @FieldIndex(4)
    public MoziConfLiveLayoutSettingModel layoutSetting;
    /**
     * Number 5 holds the live settings and number 4 holds the layout, so swapping the two casts
     * would throw ClassCastException.
     */
    @FieldIndex(5)
    public MoziConfLiveSettingModel liveSetting;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch(fieldNumber) {
            case 1: {
                this.requestId = (String) value;
            } break;

            case 2: {
                this.conferenceId = (String) value;
            } break;

            case 3: {
                this.liveId = (String) value;
            } break;

            case 4: {
                this.layoutSetting = (MoziConfLiveLayoutSettingModel) value;
            } break;

            case 5: {
                // Each nested model is kept by reference, so any edits made to it after decoding
                // show through this request.
                this.liveSetting = (MoziConfLiveSettingModel) value;
            } break;

            default: break;
        }
    }
}
