/*
 * Carries a live settings update made of request, conference and live ids plus a
 * MoziConfLiveSettingModel at number 4, all set by decode.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 更新直播设置请求
 *
 */
public final class MoziUpdateLiveSettingRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String requestId;
    @FieldIndex(2)
    public String conferenceId;
    @FieldIndex(3)
    public String liveId;
    @FieldIndex(4)
    public MoziConfLiveSettingModel liveSetting;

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
                // The whole settings object replaces the previous one, and single flags are not
                // merged into an existing value.
                this.liveSetting = (MoziConfLiveSettingModel) value;
            } break;
            default: break;
        }
    }
}
