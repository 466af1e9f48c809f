/*
 * Last-view record for a toolbar item: decode maps field 1 to lastViewTimeMs, field 2 to itemId
 * and field 3 to syncVersion.
 */
package com.alibaba.android.dingtalkim.base.shortcut.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MsgFilterContentLastViewTimeItem implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long lastViewTimeMs;         //最近看的时间戳
    @FieldIndex(2)
    public Long itemId;
    @FieldIndex(3)
    public Integer syncVersion;                //同步版本号

    @Override
    public void decode(int fieldId, Object value) {
        // All fields are boxed, so each stays null until its id is decoded. Ids outside 1 to 3 are
        // ignored.
        switch (fieldId) {
            case 1: this.lastViewTimeMs = (Long)value;
                break;
            case 2: this.itemId = (Long)value;
                break;
            case 3: this.syncVersion = (Integer)value;
                break;
        }
    }
}
