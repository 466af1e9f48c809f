/*
 * Carries a layout update made of request, conference and live ids plus a new
 * MoziConfLiveLayoutSettingModel, which decode sets from numbers 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 修改直播布局请求
 *
 */
public final class MoziUpdateLiveLayoutRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String requestId;
    @FieldIndex(2)
    public String conferenceId;
    @FieldIndex(3)
    public String liveId;
    @FieldIndex(4)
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
                this.liveId = (String) value;
            } break;
            case 4: {
                // The new layout replaces any earlier value for this field as a whole; the nested
                // object is not merged.
                this.layoutSetting = (MoziConfLiveLayoutSettingModel) value;
            } break;
            default: break;
        }
    }
}
