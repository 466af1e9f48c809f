package com.alibaba.android.calendar.base.model.idl;

/**
 * A locally scheduled event reminder (CalendarInterface.shouldRemind). The calendar module is not part of this app: its default (CalendarInterface) answers none,
 * and no caller reads a field.
 */
public class CalendarLocalReminderModel implements java.io.Serializable {
}
