/*
 * Holds the three string keys of a calendar event query, filled one field at a time through
 * decode, where each case number matches the @FieldIndex on its field.
 */
package com.alibaba.android.calendar.base.interfaces.data.idl;

import java.io.Serializable;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.KeyBuilder;

public final class CalendarQueryModel implements IntPayloadDecoder, Serializable {

    private static final long serialVersionUID = -8337529885798811070L;

    @FieldIndex(1)
    public String uniqueId;

    @FieldIndex(2)
    public String recurrenceId;

    @FieldIndex(3)
    public String folderId;

    @Override
    public void decode(int fieldIndex, Object value) {
        // Index 1 fills uniqueId, 2 fills recurrenceId and 3 fills folderId. Any other index is
        // ignored, and a value that is not a String makes the cast throw ClassCastException.
        switch (fieldIndex) {
            case 1:
                uniqueId = (String) value;
                break;
            case 2:
                recurrenceId = (String) value;
                break;
            case 3:
                folderId = (String) value;
                break;
            default:
                break;
        }
    }

    @Override
    public String toString() {
        return KeyBuilder.build(new StringBuilder("CalendarQueryModel{uniqueId='").append(uniqueId)
                .append("', recurrenceId='").append(recurrenceId).append("', folderId='"), folderId, "'}");
    }
}
