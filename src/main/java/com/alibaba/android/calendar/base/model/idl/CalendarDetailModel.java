package com.alibaba.android.calendar.base.model.idl;

/**
 * One event's detail as CalendarInterface.queryEventDetail answers it. The calendar module is not part of this app: its default (CalendarInterface) answers none,
 * and no caller reads a field.
 */
public class CalendarDetailModel implements java.io.Serializable {
}
