/*
 * Holds a bot template's profile, such as name, icon, brief, developer and description, as boxed
 * fields that stay null until decode assigns them by index.
 */
package com.alibaba.android.dingtalkim.base.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class BotProfileModel implements IntPayloadDecoder {
    @FieldIndex(4)
    public String brief;
    @FieldIndex(9)
    public String desc;
    @FieldIndex(6)
    public String dev;
    @FieldIndex(3)
    public String icon;
    /**
     * Boxed Integer, so a value that is never delivered stays null here rather than 0.
     */
    @FieldIndex(8)
    public Integer mobileSwitch;
    @FieldIndex(2)
    public String name;
    @FieldIndex(5)
    public String previewMediaId;
    @FieldIndex(7)
    public String sourceURL;
    @FieldIndex(1)
    public Long templateId;

    /**
     * Indexes 1 to 9 cover every field, and each case matches that field's FieldIndex. Other
     * indexes are ignored, and a value of the wrong type, such as a String for index 1, throws
     * ClassCastException.
     */
    @Override
    public void decode(int idx, Object v) {
        switch (idx) {
            case 1:
                this.templateId = (Long) v;
                return;
            case 2:
                this.name = (String) v;
                return;
            case 3:
                this.icon = (String) v;
                return;
            case 4:
                this.brief = (String) v;
                return;
            case 5:
                this.previewMediaId = (String) v;
                return;
            case 6:
                this.dev = (String) v;
                return;
            case 7:
                this.sourceURL = (String) v;
                return;
            case 8:
                this.mobileSwitch = (Integer) v;
                return;
            case 9:
                this.desc = (String) v;
                return;
            default:
                return;
        }
    }
}
