package com.alibaba.wukong.analytics;

import java.util.Map;

/**
 * One analytics alarm the SDK and the app raise through AnalyticsProxy (sendAlarm, sendAlarmLegacy,
 * sendAlarmSilently): where it comes from, its code and text, and its key-value details. The
 * fields are the ones the senders fill, under the names each sender uses (module or category,
 * message or desc, params, extras, extra or content for the details); nothing reads them apart
 * from the analytics service the proxy hands the alarm to.
 */
public class WKAlarm {
    public String module;
    public String category;
    public int code;
    public int type;
    public String message;
    public String desc;
    public Map<String, String> params;
    public Map<String, String> extras;
    public Map<String, String> extra;
    public Map<String, String> content;
}
