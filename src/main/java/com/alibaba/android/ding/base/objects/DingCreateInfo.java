/*
 * Carries the fields of a new DING or event as a value made through its nested Builder. Each
 * setter stores one value and returns the builder for chaining. build hands the builder to the
 * package-private constructor, which copies its current values into a new DingCreateInfo, so
 * outside this package the builder is the only way to make one. Any field never set stays null.
 */
package com.alibaba.android.ding.base.objects;

/**
 * What a new DING/event is created from (ScheduleCreateModel.toDingCreateInfo builds it; the calendar
 * interface's createEventFromDing/openDingEvent take it): the content, whole-day flag, start and end,
 * the reminder minutes and type, the repeat rule, the comment, the extension map and the flash-meeting id.
 */
public class DingCreateInfo implements java.io.Serializable {
    public final String content;
    /**
     * Boxed types let null mean "not set", as opposed to false or zero; nothing here supplies a
     * default.
     */
    public final Boolean allDay;
    public final Long startTime;
    public final Long endTime;
    public final Integer meetingRemindMinutes;
    public final Integer meetingRemindType;
    public final CycleRemindRuleObject cycleRemindRuleObject;
    public final String comment;
    /**
     * The map is held as given, not copied, so changes made to it after build show in this object;
     * the same holds for the repeat rule object.
     */
    public final java.util.HashMap<String, String> extension;
    public final String flashMeeting;

    /**
     * Package-private, so code elsewhere has to go through Builder.build.
     */
    DingCreateInfo(Builder builder) {
        this.content = builder.content;
        this.allDay = builder.allDay;
        this.startTime = builder.startTime;
        this.endTime = builder.endTime;
        this.meetingRemindMinutes = builder.meetingRemindMinutes;
        this.meetingRemindType = builder.meetingRemindType;
        this.cycleRemindRuleObject = builder.cycleRemindRuleObject;
        this.comment = builder.comment;
        this.extension = builder.extension;
        this.flashMeeting = builder.flashMeeting;
    }

    /**
     * A builder can be reused: each build makes a new object from the values set so far, and later
     * setter calls do not alter objects already built.
     */
    public static class Builder {
        private String content;
        private Boolean allDay;
        private Long startTime;
        private Long endTime;
        private Integer meetingRemindMinutes;
        private Integer meetingRemindType;
        private CycleRemindRuleObject cycleRemindRuleObject;
        private String comment;
        private java.util.HashMap<String, String> extension;
        private String flashMeeting;

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setAllDay(Boolean allDay) {
            this.allDay = allDay;
            return this;
        }

        public Builder setStartTime(Long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setEndTime(Long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setMeetingRemindMinutes(Integer meetingRemindMinutes) {
            this.meetingRemindMinutes = meetingRemindMinutes;
            return this;
        }

        public Builder setMeetingRemindType(Integer meetingRemindType) {
            this.meetingRemindType = meetingRemindType;
            return this;
        }

        public Builder setCycleRemindRuleObject(CycleRemindRuleObject cycleRemindRuleObject) {
            this.cycleRemindRuleObject = cycleRemindRuleObject;
            return this;
        }

        public Builder setComment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder setExtension(java.util.HashMap<String, String> extension) {
            this.extension = extension;
            return this;
        }

        public Builder setFlashMeeting(String flashMeeting) {
            this.flashMeeting = flashMeeting;
            return this;
        }

        public DingCreateInfo build() {
            return new DingCreateInfo(this);
        }
    }
}
