/*
 * Holds a waiting room join request: request id, room id, a nested MoziWaitingRoomMemberInfo and a
 * meeting password. decode stores each one by its field number.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziWaitingRoomJoinModel implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    public String requestId;
    @FieldIndex(value = 2)
    public String roomId;
    @FieldIndex(value = 3)
    public MoziWaitingRoomMemberInfo member;
    @FieldIndex(value = 4)
    public String meetingPassword;

    @Override
    public void decode(int fieldNum, Object o) {
        switch(fieldNum){
            case 1: {
                requestId = (String) o;
                break;
            }
            case 2: {
                roomId = (String) o;
                break;
            }
            case 3: {
                // The member must already be a MoziWaitingRoomMemberInfo instance. Any other type
                // throws ClassCastException, and the fields assigned before it are kept.
                member = (MoziWaitingRoomMemberInfo) o;
                break;
            }
            case 4: {
                meetingPassword = (String) o;
                break;
            }
        }
    }
}
