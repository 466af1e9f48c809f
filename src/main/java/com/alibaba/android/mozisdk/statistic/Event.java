/*
 * Describes a statistics event: a category and name, an optional error code and detail, a room id,
 * and a severity level that defaults to Info. Setters return this so calls can be chained.
 */
package com.alibaba.android.mozisdk.statistic;

public class Event {

    /**
     * Severity in rising order, each carrying the number returned by value(). These numbers equal
     * the ordinals.
     */
    public static enum EventLevel {
        Debug(0),
        Info(1),
        Warning(2),
        Error(3),
        ;

        int level;

        EventLevel(int level) {
            this.level = level;
        }

        public int value() {
            return level;
        }

        /**
         * Maps a number by ordinal, so parse(2) gives Warning. Anything outside 0 to 3, such as -1
         * or 7, gives Info rather than failing.
         */
        public static EventLevel parse(int type) {
            if (type >= 0 && type < values().length) {
                return values()[type];
            }
            return Info;
        }
    }

    public String name;
    public String category;
    public String detail;
    public int code;
    /** The media room the event happened in. */
    public String roomId;
    public EventLevel level = EventLevel.Info;

    public Event(String category, String name) {
        this.category = category;
        this.name = name;
    }

    public Event() {
    }

    public int getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * 错误码，如果有错误的话
     */
    public Event setCode(int code) {
        this.code = code;
        return this;
    }

    /**
     * 如果有错误的话的详细信息
     */
    public Event setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public Event setLevel(EventLevel level) {
        this.level = level;
        return this;
    }

    /**
     * 事件名称
     */
    public Event setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * 事件类别
     */
    public Event setCategory(String category) {
        this.category = category;
        return this;
    }
}
