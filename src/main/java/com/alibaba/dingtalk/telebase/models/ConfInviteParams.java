/*
 * Builds a conference invitation in two steps. Callers fill a Builder with chained setters, then
 * build() passes that builder to the constructor. The constructor copies the id, title and inviter
 * into fields and groups the calendar and share values into new CalendarInfo and ShareTypeInfo
 * objects. Afterwards only getters are exposed at the top level. Builder fields that were never
 * set keep Java defaults: null for references, 0 for times and type.
 */
package com.alibaba.dingtalk.telebase.models;

import java.util.List;
import java.util.Map;

/**
 * 会议邀请参数模型类
 */
public class ConfInviteParams {
    public String getConfId() {
        return confId;
    }

    public String getTitle() {
        return title;
    }

    public String getInviterId() {
        return inviterId;
    }

    public ShareTypeInfo getShareTypeInfo() {
        return shareTypeInfo;
    }

    public CalendarInfo getCalendarInfo() {
        return calendarInfo;
    }

    private String confId;

    private String title;

    private String inviterId;

    private ShareTypeInfo shareTypeInfo;

    private CalendarInfo calendarInfo;

    /**
     * Is public, so it can take any Builder directly; build() is a shorthand for it. Both nested
     * objects are created on every call, even when nothing was set, so getCalendarInfo and
     * getShareTypeInfo never return null.
     */
    public ConfInviteParams(Builder builder) {
        confId = builder.confId;
        title = builder.title;
        inviterId = builder.inviterId;
        calendarInfo = new CalendarInfo();
        // Example: setCalendarStart(1000).setCalendarEnd(2000) with nothing else gives startTime
        // 1000, endTime 2000, type 0 and name null.
        calendarInfo.startTime = builder.calendarStart;
        calendarInfo.endTime = builder.calendarEnd;
        calendarInfo.type = builder.calendarType;
        calendarInfo.name = builder.calendarName;
        shareTypeInfo = new ShareTypeInfo();
        // The list and map references are stored as given, not copied, so later changes the caller
        // makes to those collections show up here.
        shareTypeInfo.uids = builder.shareUids;
        shareTypeInfo.extras = builder.shareExtras;
    }

    /**
     * Each setter returns this same Builder, so calls chain, and setting a field twice keeps the
     * last value. A Builder can be built more than once; each build makes a new object that shares
     * the same collection references.
     */
    public static class Builder {
        private String confId;

        private String title;

        private String inviterId;

        private long calendarStart;

        private long calendarEnd;

        private int calendarType;

        private String calendarName;

        private List<String> shareUids;

        private Map<String, String> shareExtras;

        public ConfInviteParams build(){
            return new ConfInviteParams(this);
        }

        public Builder setConfId(String confId) {
            this.confId = confId;
            return this;
        }

        public Builder setInviterId(String inviterId) {
            this.inviterId = inviterId;
            return this;
        }

        public Builder setCalendarStart(long calendarStart) {
            this.calendarStart = calendarStart;
            return this;
        }

        public Builder setCalendarEnd(long calendarEnd) {
            this.calendarEnd = calendarEnd;
            return this;
        }

        public Builder setCalendarType(int calendarType) {
            this.calendarType = calendarType;
            return this;
        }

        public Builder setCalendarName(String calendarName) {
            this.calendarName = calendarName;
            return this;
        }

        public Builder setShareUids(List<String> shareUids) {
            this.shareUids = shareUids;
            return this;
        }

        public Builder setShareExtras(Map<String, String> shareExtras) {
            this.shareExtras = shareExtras;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    /**
     * A plain holder with public fields; getShareTypeInfo returns this instance itself, so edits
     * to it show through.
     */
    public static class ShareTypeInfo {
        public List<String> uids;
        public Map<String, String> extras;
    }

    public static class CalendarInfo {
        public long startTime;
        public long endTime;
        public int type;
        public String name;
    }
}
