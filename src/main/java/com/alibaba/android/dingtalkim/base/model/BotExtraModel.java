/*
 * Holds a bot's extra description and its action text and URL, filled field by field through
 * decode.
 */
package com.alibaba.android.dingtalkim.base.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class BotExtraModel implements IntPayloadDecoder {
    @FieldIndex(2)
    public String actionText;
    @FieldIndex(3)
    public String actionURL;
    @FieldIndex(1)
    public String desc;

    /**
     * Each index matches one field's FieldIndex. Unknown indexes are ignored, and a value that is
     * not a String throws ClassCastException.
     */
    @Override
    public void decode(int idx, Object v) {
        switch (idx) {
            case 1:
                this.desc = (String) v;
                return;
            case 2:
                this.actionText = (String) v;
                return;
            case 3:
                this.actionURL = (String) v;
                return;
            default:
                return;
        }
    }
}
