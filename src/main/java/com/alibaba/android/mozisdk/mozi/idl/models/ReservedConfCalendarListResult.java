/*
 * Holds a single list of ReservedConfCalendarModel entries, set by decode when index 1 arrives.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ReservedConfCalendarListResult implements IntPayloadDecoder {
    // List<ReservedConfCalendarModel>  Result
    @FieldIndex(1)
    public List<ReservedConfCalendarModel> result;

    @Override
    public void decode(int nextIndex, Object payload) {
        switch (nextIndex) {
            case 1:
                // This cast is unchecked, so element types are checked only when entries are read.
                result = (List<ReservedConfCalendarModel>) payload;
                return;
            default:
                return;
        }
    }
}
