/*
 * Combined toolbar response with three lists: unread states, toolbar items and last-view times,
 * plus a return code and error message. These are decoded from field ids 1 to 5.
 */
package com.alibaba.android.dingtalkim.base.shortcut.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MsgFilterToolbarUnionModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public java.util.List<MsgFilterToolbarUnreadStatus> msgFilterToolbarUnreadStatus;
    @FieldIndex(2)
    public java.util.List<ToolbarItemModel> toolbarItemModel;
    @FieldIndex(3)
    public java.util.List<MsgFilterContentLastViewTimeItem> msgFilterContentLastViewTimeItems;
    @FieldIndex(4)
    public Integer retCode;
    @FieldIndex(5)
    public String errorMsg;
    
    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            // The list casts are unchecked: only List-ness is verified here, and element types are
            // trusted until elements are read.
            case 1: this.msgFilterToolbarUnreadStatus = (java.util.List<MsgFilterToolbarUnreadStatus>)value;
                break;
            case 2: this.toolbarItemModel = (java.util.List<ToolbarItemModel>)value;
                break;
            case 3: this.msgFilterContentLastViewTimeItems = (java.util.List<MsgFilterContentLastViewTimeItem>)value;
                break;
            case 4: this.retCode = (java.lang.Integer)value;
                break;
            case 5: this.errorMsg = (java.lang.String)value;
                break;
        }
    }

}
