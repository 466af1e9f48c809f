/*
 * Describes one group broadcast stream by cid, name and media id; decode sets these from numbers 1
 * to 3 and ignores other numbers.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 组群直播信息
 *
 */
public final class MoziGroupBroadcastInfoModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String cid;
    /**
     * 组群直播流名称
     */
    @FieldIndex(2)
    public String name;
    /**
     * 组群直播视频流ID
     */
    @FieldIndex(3)
    public String mediaId;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1: {
                this.cid = (String) value;
            } break;
            case 2: {
                this.name = (String) value;
            } break;
            case 3: {
                this.mediaId = (String) value;
            } break;
            // A repeated number overwrites the earlier value, so the last call for a field wins.
            default: break;
        }
    }
}
