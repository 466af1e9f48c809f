/*
 * Paged query parameters: a query type, a string cursor marking where to start, and a count,
 * filled from field ids 1 to 3.
 */
package com.alibaba.android.dingtalkim.base.shortcut.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MsgFilterContentReqModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer type;                 //查询的类型
    @FieldIndex(2)
    public String cursor;                //查询的起始位置
    @FieldIndex(3)
    public Integer count;                 //查询数量


    @Override
    public void decode(int fieldId, Object value) {
        // Other ids are ignored, so any field that is never sent stays null.
        switch (fieldId) {
            case 1: this.type = (java.lang.Integer)value;
                break;
            case 2: this.cursor = (java.lang.String)value;
                break;
            case 3: this.count = (java.lang.Integer)value;
                break;
        }
    }
}
