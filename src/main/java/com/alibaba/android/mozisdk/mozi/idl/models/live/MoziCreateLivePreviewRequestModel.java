/*
 * Builds the request for a live preview from a request id, a conference id, a live id and a nested
 * MoziConfLiveLayoutSettingModel, which decode fills from numbers 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 创建直播预览请求
 *
 */
public final class MoziCreateLivePreviewRequestModel implements IntPayloadDecoder {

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
                // The layout object is assigned as given and not copied, so later changes to it
                // show through this request.
                this.layoutSetting = (MoziConfLiveLayoutSettingModel) value;
            } break;
            default: break;
        }
    }
}
