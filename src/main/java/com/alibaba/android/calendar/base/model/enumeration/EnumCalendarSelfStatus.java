package com.alibaba.android.calendar.base.model.enumeration;

/**
 * The user's own reply to an event, as CalendarResponseActionObject stores it (mResponseStatus = getValue()).
 * The wire values are a GUESS (declaration order from 1): only these three are named in this app.
 */
public enum EnumCalendarSelfStatus {
    ACCEPTED(1),
    REJECTED(2),
    TENTATIVE(3);

    private final int value;

    EnumCalendarSelfStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
