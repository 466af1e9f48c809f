/*
 * Wrapper for a list of unread states. decode stores field 1 and ignores every other id.
 */
package com.alibaba.android.dingtalkim.base.shortcut.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MsgFilterToolbarUnreadStatusList implements IntPayloadDecoder {
    @FieldIndex(1)
    public java.util.List<MsgFilterToolbarUnreadStatus> msgFilterToolbarUnreadStatus;
    
    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1: this.msgFilterToolbarUnreadStatus = (java.util.List<MsgFilterToolbarUnreadStatus>)value;
                break;
        }
    }
}
