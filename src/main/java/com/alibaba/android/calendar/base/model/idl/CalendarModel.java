package com.alibaba.android.calendar.base.model.idl;

/**
 * A calendar (folder) as CalendarInterface.queryCalendarByName and its siblings answer it. The calendar module is not part of this app: its default (CalendarInterface) answers none,
 * and no caller reads a field.
 */
public class CalendarModel implements java.io.Serializable {
}
