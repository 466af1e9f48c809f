/*
 * Holds a code, a cause and a list of group ids, filled by decode one field per number.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziMeetingGroupIdsQueryResultModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Integer code;

    @FieldIndex(2)
    public String cause;

    @FieldIndex(3)
    public List<String> groupIds;

    @Override
    public void decode(int number, Object value) {
        switch(number) {
        case 3:
            // The raw List cast accepts any list; element types are not checked until a caller
            // reads the elements as String.
            groupIds = (List)value;
            break;
        case 2:
            cause = (String)value;
            break;
        case 1:
            code = (Integer)value;
            break;
        }
    }
}
