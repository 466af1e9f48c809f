/*
 * Extends DingNotificationObject with a summary and a detail string for a schedule notification,
 * each stored as given through plain getters and setters.
 */
package com.alibaba.android.calendar.base.interfaces.data.object;

import com.alibaba.android.ding.base.objects.DingNotificationObject;

public class ScheduleNotificationObject extends DingNotificationObject {

    public String summary;

    public String detail;

    public String getDetail() {
        return detail;
    }

    public String getSummary() {
        return summary;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
