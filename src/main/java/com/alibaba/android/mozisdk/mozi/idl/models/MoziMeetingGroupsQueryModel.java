/*
 * Holds a request id, a room id, a list of group ids and a flag, each filled by decode from its
 * @FieldIndex number; other numbers are ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziMeetingGroupsQueryModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String requestId;

    @FieldIndex(2)
    public String roomId;

    @FieldIndex(3)
    public List<String> groupIds;

    @FieldIndex(4)
    public Boolean needMembers;

    @Override
    public void decode(int number, Object value) {
        switch(number) {
        case 4:
            // needMembers is a Boolean and stays null if field 4 never arrives, which is not the
            // same as false.
            needMembers = (Boolean)value;
            break;
        case 3:
            groupIds = (List)value;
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
