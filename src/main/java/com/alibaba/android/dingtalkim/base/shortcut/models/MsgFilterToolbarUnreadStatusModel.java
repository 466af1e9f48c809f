/*
 * Unread-state list with a return code and error message, decoded from field ids 1 to 3.
 */
package com.alibaba.android.dingtalkim.base.shortcut.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MsgFilterToolbarUnreadStatusModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public java.util.List<MsgFilterToolbarUnreadStatus> msgFilterToolbarUnreadStatus;
    @FieldIndex(2)
    public Integer retCode;
    @FieldIndex(3)
    public String errorMsg;
    
    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            // Only List-ness is checked by this cast. Element types are trusted until the elements
            // are read.
            case 1: this.msgFilterToolbarUnreadStatus = (java.util.List<MsgFilterToolbarUnreadStatus>)value;
                break;
            case 2: this.retCode = (java.lang.Integer)value;
                break;
            case 3: this.errorMsg = (java.lang.String)value;
                break;
        }
    }
}
