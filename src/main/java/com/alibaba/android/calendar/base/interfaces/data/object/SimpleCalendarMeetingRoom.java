/*
 * Describes a meeting room booking held by a SimpleCalendarEvent: booking id, room name, corp id,
 * video device name and booking user. Fastjson maps these fields to JSON under the same names, and
 * the class is Serializable with a fixed serialVersionUID.
 */
package com.alibaba.android.calendar.base.interfaces.data.object;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import unnamed.StringBuilderUtil2;

public class SimpleCalendarMeetingRoom implements Serializable {

    private static final long serialVersionUID = 1155971156054179905L;

    @JSONField(name = "roomBookingId")
    private String roomBookingId;

    @JSONField(name = "roomName")
    private String roomName;

    @JSONField(name = "corpId")
    private String corpId;

    @JSONField(name = "videoDeviceName")
    private String videoDeviceName;

    /**
     * bookingUser is a primitive long, so a room with no booking user reads as 0 rather than null.
     */
    @JSONField(name = "bookingUser")
    private long bookingUser;

    public long getBookingUser() {
        return bookingUser;
    }

    public String getCorpId() {
        return corpId;
    }

    public String getRoomBookingId() {
        return roomBookingId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getVideoDeviceName() {
        return videoDeviceName;
    }

    public void setBookingUser(long bookingUser) {
        this.bookingUser = bookingUser;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public void setRoomBookingId(String roomBookingId) {
        this.roomBookingId = roomBookingId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setVideoDeviceName(String videoDeviceName) {
        this.videoDeviceName = videoDeviceName;
    }

    @Override
    public String toString() {
        // The four string fields are appended directly. bookingUser and the closing '}' char go to
        // StringBuilderUtil2.build, and the String it builds is returned.
        return StringBuilderUtil2.build(new StringBuilder("SimpleCalendarMeetingRoom{roomBookingId='").append(roomBookingId)
                .append("', roomName='").append(roomName).append("', corpId='").append(corpId)
                .append("', videoDeviceName='").append(videoDeviceName).append("', bookingUser="), bookingUser, '}');
    }
}
