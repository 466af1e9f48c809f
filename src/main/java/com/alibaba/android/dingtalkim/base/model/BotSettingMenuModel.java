/*
 * Holds one entry of a bot's settings menu, filled by index through decode.
 * BotSettingMenuObject.fromIdl converts it into a form with a primitive type.
 */
package com.alibaba.android.dingtalkim.base.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class BotSettingMenuModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String bizId;
    @FieldIndex(4)
    public String linkUrl;
    @FieldIndex(6)
    public String tips;
    @FieldIndex(3)
    public String title;
    @FieldIndex(2)
    public Integer type;
    @FieldIndex(5)
    public String value;

    /**
     * Indexes 1 to 6 match the FieldIndex values. The value for type at index 2 must be an
     * Integer, and other indexes are ignored.
     */
    @Override
    public void decode(int idx, Object v) {
        switch (idx) {
            case 1:
                this.bizId = (String) v;
                return;
            case 2:
                this.type = (Integer) v;
                return;
            case 3:
                this.title = (String) v;
                return;
            case 4:
                this.linkUrl = (String) v;
                return;
            case 5:
                this.value = (String) v;
                return;
            case 6:
                this.tips = (String) v;
                return;
            default:
                return;
        }
    }
}
