/*
 * Carries one share owner's user id and permission string, set through decode by @FieldIndex
 * number.
 */
package com.alibaba.android.calendar.base.interfaces.data.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class CalendarShareOwnerModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Long userId;

    @FieldIndex(2)
    public String permissions;

    @Override
    public void decode(int fieldIndex, Object value) {
        // Unknown indices are skipped. Index 1 needs a Long and index 2 a String, or the cast
        // throws ClassCastException.
        switch (fieldIndex) {
            case 1:
                userId = (Long) value;
                break;
            case 2:
                permissions = (String) value;
                break;
            default:
                break;
        }
    }
}
