/*
 * Carries a request to update and start group broadcasts, made of a request id, a conference id
 * and a list of MoziGroupBroadcastInfoModel entries. decode sets these from numbers 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 更新主持人并且开启组群直播请求模型
 *
 */
public final class MoziUpdateAndStartLiveGroupBroadcastRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String requestId;
    @FieldIndex(2)
    public String conferenceId;
    @FieldIndex(3)
    public List<MoziGroupBroadcastInfoModel> moziGroupBroadcastInfoModels;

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
                // The cast is unchecked, so entries are checked as MoziGroupBroadcastInfoModel
                // only when they are read.
                this.moziGroupBroadcastInfoModels = (List<MoziGroupBroadcastInfoModel>) value;
            } break;
            default: break;
        }
    }
}
