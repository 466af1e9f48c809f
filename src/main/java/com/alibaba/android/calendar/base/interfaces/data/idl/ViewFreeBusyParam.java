/*
 * Wraps the single target user id for a free/busy view request, filled by decode.
 */
package com.alibaba.android.calendar.base.interfaces.data.idl;

import java.io.Serializable;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ViewFreeBusyParam implements IntPayloadDecoder, Serializable {

    private static final long serialVersionUID = 6061620481161636962L;

    @FieldIndex(1)
    public Long targetUid;

    @Override
    public void decode(int fieldIndex, Object value) {
        // Only index 1 is handled, and other indices return with nothing changed. A value for
        // index 1 that is not a Long makes the cast throw ClassCastException.
        if (fieldIndex != 1) {
            return;
        }
        targetUid = (Long) value;
    }

    @Override
    public String toString() {
        return "ViewFreeBusyParam{" + "targetUid=" + targetUid + '}';
    }
}
