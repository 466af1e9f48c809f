/*
 * Mutable meeting group settings with value equality over all ten fields and a toString that lists
 * each of them.
 */
package com.alibaba.android.mozisdk.conf.meetinggroup;

public class MeetingGroupConfig {
    public int status;
    public boolean allowJoinFreely;
    public boolean allowLeaveFreely;
    public boolean allowAutoAnswer;
    public long startTime;
    public long maxDuration;
    public int delayCloseTime;
    public boolean overtime;
    public boolean allowOvertimePrompt;
    public boolean allowDelayCloseTime;

    @Override
    public boolean equals(Object o) {
        // The same reference short-circuits to true, which also covers comparing a config with
        // itself.
        if (this == o) return true;
        // Using instanceof rather than a class comparison lets a subclass instance equal a plain
        // config that holds the same ten values.
        if (!(o instanceof MeetingGroupConfig)) return false;
        MeetingGroupConfig that = (MeetingGroupConfig) o;
        // Every field takes part, so two configs that differ only in delayCloseTime, for example
        // 30 versus 60, are unequal.
        return status == that.status &&
                allowJoinFreely == that.allowJoinFreely &&
                allowLeaveFreely == that.allowLeaveFreely &&
                allowAutoAnswer == that.allowAutoAnswer &&
                startTime == that.startTime &&
                maxDuration == that.maxDuration &&
                delayCloseTime == that.delayCloseTime &&
                overtime == that.overtime &&
                allowOvertimePrompt == that.allowOvertimePrompt &&
                allowDelayCloseTime == that.allowDelayCloseTime;
    }

    @Override
    public String toString() {
        return "MeetingGroupConfig{" +
                "status=" + status +
                ", allowJoinFreely=" + allowJoinFreely +
                ", allowLeaveFreely=" + allowLeaveFreely +
                ", allowAutoAnswer=" + allowAutoAnswer +
                ", startTime=" + startTime +
                ", maxDuration=" + maxDuration +
                ", delayCloseTime=" + delayCloseTime +
                ", overtime=" + overtime +
                ", allowOvertimePrompt=" + allowOvertimePrompt +
                ", allowDelayCloseTime=" + allowDelayCloseTime +
                '}';
    }
}
