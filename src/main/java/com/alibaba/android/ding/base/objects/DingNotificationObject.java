package com.alibaba.android.ding.base.objects;

import java.io.Serializable;

/**
 * A DING notification, the base the calendar's ScheduleNotificationObject adds its summary and
 * detail text to. Nothing in the tree reads a member of the base itself.
 */
public class DingNotificationObject implements Serializable {
}
