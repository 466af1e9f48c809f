/*
 * Holds two string ids and a nested member model; decode routes each numbered value to its field
 * and ignores numbers outside 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziMeetingGroupAccessModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String requestId;

    @FieldIndex(2)
    public String roomId;

    @FieldIndex(3)
    public MoziMeetingGroupMemberModel member;

    @Override
    public void decode(int number, Object value) {
        switch(number) {
        case 3:
            // The member arrives already built as a MoziMeetingGroupMemberModel; decode only casts
            // it and does not call that model's own decode.
            member = (MoziMeetingGroupMemberModel)value;
            break;
        case 2:
            roomId = (String)value;
            break;
        case 1:
            requestId = (String)value;
            break;
        }
    }
}
