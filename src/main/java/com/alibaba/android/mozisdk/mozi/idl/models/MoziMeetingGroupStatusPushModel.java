/*
 * Holds a conference id, a group id, a change scene string and a full group model, each set by
 * decode by number. groupId and group.groupId are separate values that this code never compares.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziMeetingGroupStatusPushModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String conferenceId;

    @FieldIndex(2)
    public String groupId;

    @FieldIndex(3)
    public String changeScene;

    @FieldIndex(4)
    public MoziMeetingGroupModel group;

    @Override
    public void decode(int number, Object value) {
        switch(number) {
        case 4:
            group = (MoziMeetingGroupModel)value;
            break;
        case 3:
            changeScene = (String)value;
            break;
        case 2:
            groupId = (String)value;
            break;
        case 1:
            conferenceId = (String)value;
            break;
        }
    }
}
