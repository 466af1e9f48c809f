package com.alibaba.android.calendar.base.model.idl;

/**
 * One page of an event's receivers (CalendarInterface.queryReceiverList's answer). The calendar module is not part of this app: its default (CalendarInterface) answers none,
 * and no caller reads a field.
 */
public class CalendarReceiverListPageModel implements java.io.Serializable {
}
