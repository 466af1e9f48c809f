package com.alibaba.android.ding.base.interfaces;

/**
 * The DING module's interface types that the calendar interface names. The DING module is not part of
 * this app.
 */
public interface DingInterface {
    /** A listener for new DING notifications (CalendarInterface.setNotificationListener, which keeps none). */
    interface NewDingNotificationListener {
    }
}
