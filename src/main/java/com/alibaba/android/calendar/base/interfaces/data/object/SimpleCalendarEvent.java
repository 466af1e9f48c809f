/*
 * Describes one calendar event for JSON mapping through fastjson, with each @JSONField name
 * matching its field name, and is Serializable with a fixed serialVersionUID. Identity rests on
 * three keys: equals and hashCode use only eventType, folderId and uniqueId. Times, statuses,
 * subject and the recurrence id therefore never affect equality. toString prints every field, but
 * first runs subject and comment through CalendarUtils.getShortName.
 */
package com.alibaba.android.calendar.base.interfaces.data.object;

import android.text.TextUtils;

import com.alibaba.android.calendar.base.model.util.CalendarUtils;
import com.alibaba.android.calendar.data.protocol.impl.VideoConferenceObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Arrays;

public class SimpleCalendarEvent implements Serializable {

    private static final long serialVersionUID = 5214156049922933887L;

    @JSONField(name = "eventType")
    private String eventType;

    @JSONField(name = "folderId")
    private String folderId;

    @JSONField(name = "folderName")
    private String folderName;

    @JSONField(name = "color")
    private String color;

    @JSONField(name = "uniqueId")
    private String uniqueId;

    /**
     * recurrenceId is outside equals and hashCode. Two occurrences that share eventType, folderId
     * and uniqueId but differ here compare equal and collapse into one entry in a HashSet.
     */
    @JSONField(name = "recurrenceId")
    private String recurrenceId;

    /**
     * startTime and endTime are longs with no check that endTime follows startTime, and both stay
     * 0 when unset.
     */
    @JSONField(name = "startTime")
    private long startTime;

    @JSONField(name = "endTime")
    private long endTime;

    /**
     * allDayEvent, status and selfStatus are stored as raw ints exactly as set or parsed, and each
     * is 0 when unset.
     */
    @JSONField(name = "allDayEvent")
    private int allDayEvent;

    @JSONField(name = "status")
    private int status;

    @JSONField(name = "selfStatus")
    private int selfStatus;

    @JSONField(name = "subject")
    private String subject;

    @JSONField(name = "comment")
    private String comment;

    /**
     * The nested location, meeting room and video conference objects each stay null until set.
     */
    @JSONField(name = "location")
    private SimpleCalendarLocation location;

    @JSONField(name = "detailUrl")
    private String detailUrl;

    @JSONField(name = "meetingRoom")
    private SimpleCalendarMeetingRoom meetingRoom;

    @JSONField(name = "videoConference")
    private VideoConferenceObject videoConference;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SimpleCalendarEvent)) {
            return false;
        }

        SimpleCalendarEvent that = (SimpleCalendarEvent) obj;

        // TextUtils.equals treats two nulls as equal, so events with a null eventType on both
        // sides move on to the next key. A null on only one side returns false.
        if (!TextUtils.equals(this.getEventType(), that.getEventType())) {
            return false;
        }
        if (!TextUtils.equals(this.getFolderId(), that.getFolderId())) {
            return false;
        }
        // For example, two events with eventType "a", folderId "f" and uniqueId "u" are equal even
        // if one starts at 100 and the other at 200.
        return TextUtils.equals(this.getUniqueId(), that.getUniqueId());
    }

    public int getAllDayEvent() {
        return allDayEvent;
    }

    public String getColor() {
        return color;
    }

    public String getComment() {
        return comment;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getEventType() {
        return eventType;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public SimpleCalendarLocation getLocation() {
        return location;
    }

    public SimpleCalendarMeetingRoom getMeetingRoom() {
        return meetingRoom;
    }

    public String getRecurrenceId() {
        return recurrenceId;
    }

    public int getSelfStatus() {
        return selfStatus;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public VideoConferenceObject getVideoConference() {
        return videoConference;
    }

    @Override
    public int hashCode() {
        // Hashes the same three keys that equals compares, so equal events always share a hash
        // code. Arrays.hashCode counts a null element as 0.
        return Arrays.hashCode(new Object[]{getEventType(), getFolderId(), getUniqueId()});
    }

    public void setAllDayEvent(int allDayEvent) {
        this.allDayEvent = allDayEvent;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setLocation(SimpleCalendarLocation location) {
        this.location = location;
    }

    public void setMeetingRoom(SimpleCalendarMeetingRoom meetingRoom) {
        this.meetingRoom = meetingRoom;
    }

    public void setRecurrenceId(String recurrenceId) {
        this.recurrenceId = recurrenceId;
    }

    public void setSelfStatus(int selfStatus) {
        this.selfStatus = selfStatus;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setVideoConference(VideoConferenceObject videoConference) {
        this.videoConference = videoConference;
    }

    @Override
    public String toString() {
        // subject and comment are passed through CalendarUtils.getShortName before being appended,
        // while the other fields are printed as they are. location, meetingRoom and
        // videoConference rely on their own toString and print null when unset.
        return "SimpleCalendarEvent{" +
                "eventType='" + eventType + '\'' +
                ", folderId='" + folderId + '\'' +
                ", folderName='" + folderName + '\'' +
                ", color='" + color + '\'' +
                ", uniqueId='" + uniqueId + '\'' +
                ", recurrenceId='" + recurrenceId + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", allDayEvent=" + allDayEvent +
                ", status=" + status +
                ", selfStatus=" + selfStatus +
                ", subject='" + CalendarUtils.getShortName(subject) + '\'' +
                ", comment='" + CalendarUtils.getShortName(comment) + '\'' +
                ", location=" + location +
                ", detailUrl='" + detailUrl + '\'' +
                ", meetingRoom=" + meetingRoom +
                ", videoConference=" + videoConference +
                '}';
    }
}
