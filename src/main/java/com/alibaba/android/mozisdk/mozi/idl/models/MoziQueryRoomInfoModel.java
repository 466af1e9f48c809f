/*
 * Describes one room as twenty-five fields that a decoder fills one at a time by calling decode
 * with an index and a value. Index n maps to the field annotated FieldIndex(n), so the numbers in
 * the switch and on the fields must stay in step when a field is added or renumbered. Two fields
 * hold lists of MoziQueryUserInfoModel, which ties this model to the user-info model.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryRoomInfoModel implements IntPayloadDecoder {
    @FieldIndex(1) public String logicalRoomId;
    @FieldIndex(2) public String roomCode;
    @FieldIndex(3) public String roomId;
    @FieldIndex(4) public String title;
    @FieldIndex(5) public String bizType;
    @FieldIndex(6) public Integer roomStatus;
    @FieldIndex(7) public String creatorId;
    @FieldIndex(8) public String creatorNick;
    @FieldIndex(9) public String hostId;
    /**
     * Times are boxed Long, so an absent value stays null rather than zero. Their unit is not
     * fixed by this code.
     */
    @FieldIndex(10) public Long realStartTime;
    @FieldIndex(11) public Long expectedStartTime;
    @FieldIndex(12) public Long expectedEndTime;
    @FieldIndex(13) public String detailUrl;
    @FieldIndex(14) public Integer activeUserNum;
    @FieldIndex(15) public Long calendarId;
    @FieldIndex(16) public Boolean recurrenceRoomFlag;
    @FieldIndex(17) public List<MoziQueryUserInfoModel> userList;
    @FieldIndex(18) public Integer activeSpeakerNum;
    @FieldIndex(19) public List<MoziQueryUserInfoModel> activeSpeakerUserList;
    @FieldIndex(20) public Integer recommendPriority;
    @FieldIndex(21) public Integer inRoom;
    @FieldIndex(22) public String chatConversationId;
    @FieldIndex(23) public Integer calendarReceiverNumber;
    @FieldIndex(24) public String uniqueId;
    @FieldIndex(25) public String recurrenceId;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: logicalRoomId = (String)value; break;
            case 2: roomCode = (String)value; break;
            case 3: roomId = (String)value; break;
            case 4: title = (String)value; break;
            case 5: bizType = (String)value; break;
            case 6: roomStatus = (Integer)value; break;
            case 7: creatorId = (String)value; break;
            case 8: creatorNick = (String)value; break;
            case 9: hostId = (String)value; break;
            case 10: realStartTime = (Long)value; break;
            case 11: expectedStartTime = (Long)value; break;
            case 12: expectedEndTime = (Long)value; break;
            case 13: detailUrl = (String)value; break;
            case 14: activeUserNum = (Integer)value; break;
            case 15: calendarId = (Long)value; break;
            case 16: recurrenceRoomFlag = (Boolean)value; break;
            // The cast checks only that the value is a List. Element types are not verified here,
            // so a wrong element shows up only when that element is read.
            case 17: userList = (List<MoziQueryUserInfoModel>)value; break;
            case 18: activeSpeakerNum = (Integer)value; break;
            case 19: activeSpeakerUserList = (List<MoziQueryUserInfoModel>)value; break;
            case 20: recommendPriority = (Integer)value; break;
            case 21: inRoom = (Integer)value; break;
            case 22: chatConversationId = (String)value; break;
            case 23: calendarReceiverNumber = (Integer)value; break;
            case 24: uniqueId = (String)value; break;
            case 25: recurrenceId = (String)value; break;
        }
    }
}
