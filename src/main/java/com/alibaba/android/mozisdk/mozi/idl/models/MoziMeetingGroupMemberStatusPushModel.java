/*
 * Holds a conference id, a group model, a change scene string, a member list and a Boolean flag.
 * decode stores each value already built, by field number, so the nested group and member models
 * are not decoded again here.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziMeetingGroupMemberStatusPushModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String conferenceId;

    @FieldIndex(2)
    public MoziMeetingGroupModel group;

    @FieldIndex(3)
    public String changeScene;

    @FieldIndex(4)
    public List<MoziMeetingGroupMemberModel> members;

    @FieldIndex(5)
    public Boolean multiDeviceJoin;

    @Override
    public void decode(int number, Object value) {
        switch(number) {
        case 5:
            multiDeviceJoin = (Boolean)value;
            break;
        case 4:
            // The raw cast does not check that elements are MoziMeetingGroupMemberModel; a wrong
            // element fails only when it is read.
            members = (List)value;
            break;
        case 3:
            changeScene = (String)value;
            break;
        case 2:
            group = (MoziMeetingGroupModel)value;
            break;
        case 1:
            conferenceId = (String)value;
            break;
        }
    }
}
