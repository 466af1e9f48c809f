package com.alibaba.android.calendar.base.model.enumeration;

/**
 * What the user may do with a shared calendar (CalendarInterface.querySharePrivilege). The module's
 * default answers UNKNOWN; no other value is named in this app.
 */
public enum CalendarSharePrivilege {
    UNKNOWN
}
