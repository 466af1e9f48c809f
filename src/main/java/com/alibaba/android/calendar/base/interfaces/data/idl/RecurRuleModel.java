package com.alibaba.android.calendar.base.interfaces.data.idl;

/**
 * An event's recurrence rule (CalendarInterface.expandRecurrence); the calendar module's default expands
 * none and no caller builds one.
 */
public class RecurRuleModel implements java.io.Serializable {
}
