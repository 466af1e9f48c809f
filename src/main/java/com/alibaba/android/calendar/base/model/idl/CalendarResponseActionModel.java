package com.alibaba.android.calendar.base.model.idl;

/**
 * A user's reply to an event as it goes to the calendar service (CalendarResponseActionObject.toModel
 * fills every field).
 */
public class CalendarResponseActionModel implements java.io.Serializable {
    public String uniqueId;
    public String recurrenceId;
    public String folderId;
    public String scope;
    public int responseStatus;
    public String reason;
    public String uuid;
}
