/*
 * Holds a live license made of high-definition flags, a public URL flag, a watermark flag, an
 * organization id and name, and an Integer group count. decode maps field numbers 1 to 7 onto
 * these, one field per number.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 直播权限模型
 *
 */
public final class MoziConfLiveLicenseModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Boolean enableConfHighDefinition;

    @FieldIndex(2)
    public Boolean enableLiveHighDefinition;

    /**
     * 是否支持外网拉流
     */
    @FieldIndex(3)
    public Boolean enableUrlPublic;
    @FieldIndex(4)
    public String orgId;
    @FieldIndex(5)
    public String orgName;
    /**
     * 会中直播水印
     */
    @FieldIndex(6)
    public Boolean enableWaterMask;
    /**
     * 支持组群等分屏数量
     */
    @FieldIndex(7)
    public Integer enableGroupBroadNumber;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1: {
                this.enableConfHighDefinition = (Boolean) value;
            } break;
            case 2: {
                this.enableLiveHighDefinition = (Boolean) value;
            } break;
            case 3: {
                this.enableUrlPublic = (Boolean) value;
            } break;
            case 4: {
                this.orgId = (String) value;
            } break;
            case 5: {
                this.orgName = (String) value;
            } break;
            case 6: {
                this.enableWaterMask = (Boolean) value;
            } break;
            case 7: {
                // This field is an Integer, unlike the Boolean flags around it, so a Boolean value
                // for number 7 throws ClassCastException.
                this.enableGroupBroadNumber = (Integer) value;
            } break;
            // Numbers outside 1 to 7 are ignored, so extra fields do not make decode fail.
            default: break;
        }
    }
}
