/*
 * Last-view result with status: the same three fields as MsgFilterContentLastViewTimeItem at the
 * same indices, plus a return code at 4 and an error message at 5.
 */
package com.alibaba.android.dingtalkim.base.shortcut.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MsgFilterContentLastViewTimeModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long lastViewTimeMs;         //最近看的时间戳
    @FieldIndex(2)
    public Long itemId;
    @FieldIndex(3)
    public Integer syncVersion;                //同步版本号
    @FieldIndex(4)
    public Integer retCode;                //返回码
    @FieldIndex(5)
    public String errorMsg;              //错误消息

    @Override
    public void decode(int fieldId, Object value) {
        // A null value passes each cast and clears the field, so decoding field 4 with null leaves
        // retCode null, not 0.
        switch (fieldId) {
            case 1: this.lastViewTimeMs = (java.lang.Long)value;
                break;
            case 2: this.itemId = (java.lang.Long)value;
                break;
            case 3: this.syncVersion = (java.lang.Integer)value;
                break;
            case 4: this.retCode = (java.lang.Integer)value;
                break;
            case 5: this.errorMsg = (java.lang.String)value;
                break;
        }
    }

}
