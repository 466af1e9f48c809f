/*
 * Holds live settings: flags for URL access, chat, replay, watermark and likes, plus a title, a
 * resolution and a share level. decode assigns them from field numbers 1 to 8.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 直播设置模型
 *
 */
public final class MoziConfLiveSettingModel implements IntPayloadDecoder {

    /**
     * This has the same name as the flag in MoziConfLiveLicenseModel but is a separate field that
     * belongs to the setting, not the license.
     */
    @FieldIndex(1)
    public Boolean enableUrlPublic;
    @FieldIndex(2)
    public Boolean enableChat;
    @FieldIndex(3)
    public String title;

    @FieldIndex(4)
    public String resolution;
    @FieldIndex(5)
    public Boolean enableReplay;
    /**
     * 会中直播水印
     */
    @FieldIndex(6)
    public Boolean enableWaterMask;
    /**
     * 是否启用点赞
     */
    @FieldIndex(7)
    public Boolean enableLike;
    /**
     * shareLevel is kept as a raw Integer with no range check here.
     */
    @FieldIndex(8)
    public Integer shareLevel;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1: {
                this.enableUrlPublic = (Boolean) value;
            } break;
            case 2: {
                this.enableChat = (Boolean) value;
            } break;
            case 3: {
                this.title = (String) value;
            } break;
            case 4: {
                // resolution is a free string, and decode does not check its format.
                this.resolution = (String) value;
            } break;
            case 5: {
                this.enableReplay = (Boolean) value;
            } break;
            case 6: {
                this.enableWaterMask = (Boolean) value;
            } break;
            case 7: {
                this.enableLike = (Boolean) value;
            } break;
            case 8: {
                this.shareLevel = (Integer) value;
            } break;
            // Unknown numbers are skipped, and fields never sent stay null, so readers must check
            // the Boolean fields for null before unboxing to avoid a NullPointerException.
            default: break;
        }
    }
}
