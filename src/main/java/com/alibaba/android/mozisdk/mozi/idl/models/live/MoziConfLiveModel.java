/*
 * Aggregates one conference live session: its ids, creator, status, version and group broadcast
 * list, plus nested MoziConfLiveSettingModel, MoziConfLiveLayoutSettingModel and
 * MoziConfLiveLicenseModel objects. decode receives the nested models as already built objects and
 * only casts and stores them, without decoding their contents. Field numbers run from 1 to 14, and
 * 14 is used for creatorNick.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * LiveModel
 *
 */
public final class MoziConfLiveModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String conferenceId;
    @FieldIndex(2)
    public String liveId;
    @FieldIndex(3)
    public String creator;
    /**
     * creatorNick uses number 14 even though it is declared right after creator; decode matches by
     * number in case 14, not by declaration order.
     */
    @FieldIndex(14)
    public String creatorNick;
    @FieldIndex(4)
    public MoziConfLiveSettingModel liveSetting;
    @FieldIndex(5)
    public MoziConfLiveLayoutSettingModel layoutSetting;
    @FieldIndex(6)
    public MoziConfLiveLicenseModel licenseInfo;
    /**
     * 外部访问的URL
     */
    @FieldIndex(7)
    public String playUrl;
    @FieldIndex(8)
    public String dingLiveId;
    /**
     * 预览视频流ID
     */
    @FieldIndex(9)
    public String previewStreamId;
    /**
     * status is stored as a raw Integer, and this class gives its values no meaning.
     */
    @FieldIndex(10)
    public Integer status;
    @FieldIndex(11)
    public String endReason;
    /**
     * version is a Long, so an Integer value for number 12 throws ClassCastException instead of
     * widening.
     */
    @FieldIndex(12)
    public Long version;
    /**
     * 组群直播信息
     */
    @FieldIndex(13)
    public List<MoziGroupBroadcastInfoModel> moziGroupBroadcastInfoModels;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1: {
                this.conferenceId = (String) value;
            } break;
            case 2: {
                this.liveId = (String) value;
            } break;
            case 3: {
                this.creator = (String) value;
            } break;
            case 4: {
                this.liveSetting = (MoziConfLiveSettingModel) value;
            } break;
            case 5: {
                this.layoutSetting = (MoziConfLiveLayoutSettingModel) value;
            } break;
            case 6: {
                this.licenseInfo = (MoziConfLiveLicenseModel) value;
            } break;
            case 7: {
                this.playUrl = (String) value;
            } break;
            case 8: {
                this.dingLiveId = (String) value;
            } break;
            case 9: {
                this.previewStreamId = (String) value;
            } break;
            case 10: {
                this.status = (Integer) value;
            } break;
            case 11: {
                this.endReason = (String) value;
            } break;
            case 12: {
                this.version = (Long) value;
            } break;
            case 13: {
                // The cast is unchecked, so elements are verified as MoziGroupBroadcastInfoModel
                // only when they are read.
                this.moziGroupBroadcastInfoModels = (List<MoziGroupBroadcastInfoModel>) value;
            } break;
            case 14: {
                this.creatorNick = (String) value;
            } break;
            default: break;
        }
    }
}
