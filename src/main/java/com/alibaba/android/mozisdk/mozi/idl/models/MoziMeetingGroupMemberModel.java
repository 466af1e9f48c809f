/*
 * Describes one group member with string ids, nick, avatar media id, a status, a role and two
 * timestamps, each set by decode from its @FieldIndex number. Other models in this package hold it
 * as a field or in a list, and they receive it already built.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziMeetingGroupMemberModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String groupId;

    @FieldIndex(2)
    public String userId;

    @FieldIndex(3)
    public String nick;

    @FieldIndex(4)
    public String avatarMediaId;

    @FieldIndex(5)
    public Integer status;

    @FieldIndex(6)
    public Long updateTime;

    @FieldIndex(7)
    public Integer role;

    @FieldIndex(8)
    public Long createTime;

    @Override
    public void decode(int number, Object value) {
        switch(number) {
        case 8:
            // Both timestamps are Long, so a value passed as an Integer for field 6 or 8 throws
            // ClassCastException.
            createTime = (Long)value;
            break;
        case 7:
            role = (Integer)value;
            break;
        case 6:
            updateTime = (Long)value;
            break;
        case 5:
            // status and role are boxed and stay null until fields 5 and 7 arrive.
            status = (Integer)value;
            break;
        case 4:
            avatarMediaId = (String)value;
            break;
        case 3:
            nick = (String)value;
            break;
        case 2:
            userId = (String)value;
            break;
        case 1:
            groupId = (String)value;
            break;
        }
    }
}
