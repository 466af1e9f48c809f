/*
 * One page of filtered messages. It holds the item list, a more-pages flag, the cursor to pass
 * into the next request, and a return code and message, each decoded by field id.
 */
package com.alibaba.android.dingtalkim.base.shortcut.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MsgFilterContentResModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public List<MsgFilterContentItemModel> items;          //查询到的消息列表
    @FieldIndex(2)
    public Integer hasMore;         //当次查询是否还有后续更多内容
    @FieldIndex(3)
    public String cursor;         //用于后续查询的起始位置
    @FieldIndex(4)
    public Integer returnCode;     //返回码
    @FieldIndex(5)
    public String returnMsg;                  //返回消息

    
    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            // The cast checks only that the value is a List. A wrong element type is not caught
            // here and surfaces later, when an element is read as MsgFilterContentItemModel.
            case 1: this.items = (List<MsgFilterContentItemModel>)value;
                break;
            // hasMore is an Integer, not a Boolean, so callers compare its value and must allow
            // for null.
            case 2: this.hasMore = (java.lang.Integer)value;
                break;
            case 3: this.cursor = (java.lang.String)value;
                break;
            case 4: this.returnCode = (java.lang.Integer)value;
                break;
            case 5: this.returnMsg = (java.lang.String)value;
                break;
        }
    }

}
