/*
 * Mini-app reference: decode stores field 1 into appId and field 2 into page, and ignores any
 * other field id.
 */
package com.alibaba.android.dingtalkim.base.shortcut.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MiniAppVerModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String appId;
    @FieldIndex(2)
    public String page;

    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1: this.appId = (java.lang.String)value;
                break;
            case 2: this.page = (java.lang.String)value;
                break;
        }
    }
}
