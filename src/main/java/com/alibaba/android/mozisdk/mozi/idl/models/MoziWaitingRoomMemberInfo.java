/*
 * Describes one member record with ten fields: room, uid and device ids, an avatar media id, a
 * nick, two Long times, a join-notice flag, a ua string and a list of multilingual nicks. decode
 * stores each incoming value in the field whose FieldIndex equals the given index. Every field is
 * a boxed or reference type, so an index that never arrives leaves its field null. Callers must
 * check for null before unboxing joinTime, updateTime or showJoinNotice.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziWaitingRoomMemberInfo implements IntPayloadDecoder {
    // String  RoomId
    @FieldIndex(1)
    public String roomId;

    // String  Uid
    @FieldIndex(2)
    public String uid;

    // String  DeviceId
    @FieldIndex(3)
    public String deviceId;

    // String  AvatarMediaId
    @FieldIndex(4)
    public String avatarMediaId;

    // String  Nick
    @FieldIndex(5)
    public String nick;

    // long  JoinTime
    @FieldIndex(6)
    public Long joinTime;

    // long  UpdateTime
    @FieldIndex(7)
    public Long updateTime;

    // boolean  ShowJoinNotice
    @FieldIndex(8)
    public Boolean showJoinNotice;

    // String  UA
    @FieldIndex(9)
    public String ua;

    // List<MoziConfOrgMultilingualNick>  MultilingualNick
    @FieldIndex(10)
    public List<MoziConfOrgMultilingualNick> multilingualNick;

    @Override
    public void decode(int nextIndex, Object payload) {
        switch (nextIndex) {
            case 1:
                roomId = (String) payload;
                return;
            case 2:
                uid = (String) payload;
                return;
            case 3:
                deviceId = (String) payload;
                return;
            case 4:
                avatarMediaId = (String) payload;
                return;
            case 5:
                nick = (String) payload;
                return;
            case 6:
                // The payload must already be a Long. An Integer value throws ClassCastException
                // instead of widening.
                joinTime = (Long) payload;
                return;
            case 7:
                updateTime = (Long) payload;
                return;
            case 8:
                showJoinNotice = (Boolean) payload;
                return;
            case 9:
                ua = (String) payload;
                return;
            case 10:
                // This cast is unchecked, so list elements are not verified here. A wrong element
                // type fails only when an element is read as MoziConfOrgMultilingualNick.
                multilingualNick = (List<MoziConfOrgMultilingualNick>) payload;
                return;
            default:
                return;
        }
    }
}
