/*
 * Holds a summary of one schedule entry: its id, subject, begin and end times and a remaining
 * time. Each value is kept in a public field with matching accessors and is printed by toString.
 */
package com.alibaba.android.calendar.base.interfaces.data.object;

import unnamed.KeyBuilder;

public class LatestScheduleObject {

    public String mScheduleId;
    /**
     * No setter relates mRemainTime to the begin and end times. Every value is stored exactly as
     * given, and unset longs stay 0.
     */
    public long mRemainTime;
    public long mScheduleBeginTime;
    public long mScheduleEndTime;
    public String mSubject;

    public long getRemainTime() {
        return mRemainTime;
    }

    public long getScheduleBeginTime() {
        return mScheduleBeginTime;
    }

    public long getScheduleEndTime() {
        return mScheduleEndTime;
    }

    public String getScheduleId() {
        return mScheduleId;
    }

    public String getSubject() {
        return mSubject;
    }

    public void setRemainTime(long mRemainTime) {
        this.mRemainTime = mRemainTime;
    }

    public void setScheduleBeginTime(long mScheduleBeginTime) {
        this.mScheduleBeginTime = mScheduleBeginTime;
    }

    public void setScheduleEndTime(long mScheduleEndTime) {
        this.mScheduleEndTime = mScheduleEndTime;
    }

    public void setScheduleId(String mScheduleId) {
        this.mScheduleId = mScheduleId;
    }

    public void setSubject(String mSubject) {
        this.mSubject = mSubject;
    }

    @Override
    public String toString() {
        // The id and the three times are appended here, while mSubject and the closing text go to
        // KeyBuilder.build, and the String it builds is returned.
        return KeyBuilder.build(new StringBuilder("LatestScheduleObject{mScheduleId='").append(mScheduleId)
                .append("', mRemainTime=").append(mRemainTime).append(", mScheduleBeginTime=")
                .append(mScheduleBeginTime).append(", mScheduleEndTime=").append(mScheduleEndTime)
                .append(", mSubject='"), mSubject, "'}");
    }
}
