/*
 * Wraps the analytics proxy's alarm reporting. Each call builds a new WKAlarm from a category, a
 * numeric code, an optional parameter map and a message, then hands it to AnalyticsProxy.
 * sendAlarm uses the proxy's sendAlarm and sendAlarmEvent uses sendAlarmSilently, and that call is
 * the only difference between them. The base helpers fix the category to base and the code to
 * 4000, and pass null parameters unless parameters are given.
 */
package com.alibaba.android.dingtalkbase.utils;

import com.alibaba.wukong.analytics.AnalyticsProxy;
import com.alibaba.wukong.analytics.WKAlarm;

import java.util.Map;

/**
 * 监控统计日志的封装util类
 */

public class AlarmUtil {

    /**
     * Category strings and numeric codes are plain constants. sendAlarm accepts any pairing, so
     * nothing here ties a code to a category.
     */
    public static final String IM = "im";
    public static final int CODE_203 = 203;
    public static final int CODE_204 = 204;
    public static final int CODE_205 = 205;
    public static final String POWER = "power";
    public static final String TRAFFIC = "traffic";
    public static final String VALUE = "value";
    public static final String DESCRIPTION = "description";
    public static final String LOGS = "logs";
    public static final String LAUNCH = "launch";
    public static final String LAUNCH_TIME = "launch_time";
    public static final String LAUNCH_STATUS = "launch_status";
    public static final String SPLASH_COST = "splash_cost";
    public static final String ATTACH_ONCREATE = "attach_oncreate";
    public static final String INIT_WUKONG = "init_wukong";
    public static final int CODE_301 = 301;
    public static final int CODE_302 = 302;
    public static final int CODE_303 = 303;
    public static final int CODE_304 = 304;
    public static final int CODE_305 = 305;
    public static final int CODE_306 = 306;
    public static final int CODE_307 = 307;
    public static final int CODE_501 = 501;
    public static final int CODE_502 = 502;
    public static final String REDPACKETS = "redpackets";
    public static final int CODE_1101 = 1101;
    public static final int CODE_1102 = 1102;
    public static final int CODE_1103 = 1103;
    public static final String TELE_CONF = "tele_conf";
    public static final int CODE_1200 = 1200;
    public static final int CODE_1201 = 1201;
    public static final int CODE_1202 = 1202;
    public static final int CODE_1203 = 1203;
    public static final int CODE_1210 = 1210;
    public static final int CODE_1221 = 1221;
    public static final int CODE_1222 = 1222;
    public static final int CODE_1223 = 1223;
    public static final int CODE_1224 = 1224;
    public static final int CODE_1225 = 1225;
    public static final int CODE_1226 = 1226;
    public static final int CODE_1227 = 1227;
    public static final int CODE_1228 = 1228;
    public static final int CODE_1250 = 1250;
    public static final int CODE_1251 = 1251;
    public static final int CODE_1252 = 1252;
    public static final int CODE_1270 = 1270;
    public static final int CODE_1271 = 1271;
    public static final int CODE_1272 = 1272;
    public static final int CODE_1273 = 1273;
    public static final int CODE_1274 = 1274;
    public static final int CODE_1275 = 1275;
    public static final String HPM = "hpm";
    public static final int CODE_1301 = 1301;
    public static final int CODE_1302 = 1302;
    public static final String SAFE_IM = "safe_im";
    public static final int CODE_1501 = 1501;
    public static final int CODE_1502 = 1502;
    public static final int CODE_1504 = 1504;
    public static final String MAIL = "mail";
    public static final int CODE_1601 = 1601;
    public static final int CODE_1602 = 1602;
    public static final int CODE_1603 = 1603;
    public static final int CODE_1604 = 1604;
    public static final int CODE_1605 = 1605;
    public static final int CODE_1606 = 1606;
    public static final int CODE_1607 = 1607;
    public static final int CODE_1608 = 1608;
    public static final int CODE_1609 = 1609;
    public static final int CODE_1610 = 1610;
    public static final int CODE_1611 = 1611;
    public static final int CODE_3500 = 3500;
    public static final String FILE = "file";
    public static final int CODE_1701 = 1701;
    public static final int CODE_1702 = 1702;
    public static final int CODE_1704 = 1704;
    public static final String OA = "OA";
    public static final String H5 = "H5";
    public static final int CODE_2101 = 2101;
    public static final String SEARCH = "search";
    public static final int CODE_3001 = 3001;
    public static final String CALENDAR = "calendar";
    public static final int CODE_3600 = 3600;
    public static final String DING = "ding";
    public static final int CODE_3601 = 3601;

    /**
     * The parameter map is set on the alarm by reference and is not copied here. The message and
     * parameters may be null.
     */
    public static void sendAlarm(String category, int code, Map<String, String> parameter, String message) {
        WKAlarm alarm = new WKAlarm();
        alarm.category = category;
        alarm.code = code;
        alarm.params = parameter;
        alarm.message = message;
        AnalyticsProxy.getInstance().sendAlarm(alarm);
    }


    /**
     * Category and code used by every base helper below.
     */
    public static final String BASE_CATEGORY = "base";
    public static final int CODE_4000 = 4000;

    /**
     * Goes through sendAlarm with no parameters.
     */
    public static void reportBase(String message) {
        reportBaseWithParams(null, message);
    }

    /**
     * Goes through sendAlarm with the caller's parameters.
     */
    public static void reportBaseWithParams(Map<String, String> parameter, String message) {
        sendAlarm(BASE_CATEGORY, CODE_4000, parameter, message);
    }

    /**
     * Same shape as reportBase but routed through sendAlarmEvent, so the proxy's sendAlarmSilently
     * is used.
     */
    public static void reportBaseMessage(String message) {
        reportBaseMessageWithParams(null, message);
    }

    /**
     * Goes through sendAlarmEvent with the caller's parameters.
     */
    public static void reportBaseMessageWithParams(Map<String, String> parameter, String message) {
        sendAlarmEvent(BASE_CATEGORY, CODE_4000, parameter, message);
    }

    /**
     * Identical to sendAlarm except for the proxy method called.
     */
    public static void sendAlarmEvent(String category, int code, Map<String, String> parameter, String message) {
        WKAlarm alarm = new WKAlarm();
        alarm.category = category;
        alarm.code = code;
        alarm.params = parameter;
        alarm.message = message;
        AnalyticsProxy.getInstance().sendAlarmSilently(alarm);
    }
}
