package com.alibaba.android.calendar.base.model.idl;

/**
 * The query of CalendarInterface.queryReceiverList. The calendar module is not part of this app: its default (CalendarInterface) answers none,
 * and no caller reads a field.
 */
public class CalendarReceiverListRequestModel implements java.io.Serializable {
}
