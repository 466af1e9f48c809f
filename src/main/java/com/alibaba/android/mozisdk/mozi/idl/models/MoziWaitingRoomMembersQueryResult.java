/*
 * Carries a code, a cause and a list of MoziWaitingRoomMemberInfo records, which decode assigns by
 * indexes 1, 2 and 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziWaitingRoomMembersQueryResult implements IntPayloadDecoder {
    // int  Code
    @FieldIndex(1)
    public Integer code;

    // String  Cause
    @FieldIndex(2)
    public String cause;

    // List<MoziWaitingRoomMemberInfo>  Members
    @FieldIndex(3)
    public List<MoziWaitingRoomMemberInfo> members;

    @Override
    public void decode(int nextIndex, Object payload) {
        switch (nextIndex) {
            case 1:
                code = (Integer) payload;
                return;
            case 2:
                cause = (String) payload;
                return;
            case 3:
                // The member list reference is kept as passed in. This generic cast does not check
                // its element type.
                members = (List<MoziWaitingRoomMemberInfo>) payload;
                return;
            default:
                return;
        }
    }
}
