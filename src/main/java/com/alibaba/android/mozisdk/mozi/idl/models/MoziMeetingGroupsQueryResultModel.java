/*
 * Holds a code, a cause and a list of group models, set by decode one field per number.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziMeetingGroupsQueryResultModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Integer code;

    @FieldIndex(2)
    public String cause;

    @FieldIndex(3)
    public List<MoziMeetingGroupModel> groups;

    @Override
    public void decode(int number, Object value) {
        switch(number) {
        case 3:
            // The group models in the list are stored as given, with no copy and no check of the
            // element types.
            groups = (List)value;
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
