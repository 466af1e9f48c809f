package com.alibaba.android.calendar.base.interfaces.data.object;

/**
 * An event's place (SimpleCalendarEvent.getLocation/setLocation); no caller reads a field.
 */
public class SimpleCalendarLocation implements java.io.Serializable {
}
