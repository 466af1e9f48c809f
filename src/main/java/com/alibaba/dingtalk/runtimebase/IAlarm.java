/*
 * Abstract logging sink in which every method has an empty body, so an instance of a subclass that
 * overrides nothing discards every call. Callers name an event with one of the short event-code
 * strings, add an alarm code and a level, and pick the log method that fits any extra data they
 * carry, such as a map, a list, an error code or timings. No method here stores anything, so
 * flush, setEnabled and setLevel change nothing until a subclass overrides them.
 */
package com.alibaba.dingtalk.runtimebase;

import java.util.List;
import java.util.Map;

abstract public class IAlarm {

    /**
     * CORE_EVENT_CODE begins with the same "t" as EVENT_CODE_T, so a startsWith("t") test matches
     * both, while equals keeps them apart.
     */
    public static final String EVENT_CODE_T = "t";
    public static final String CORE_EVENT_CODE = "t_core";
    public static final String EVENT_CODE_P = "p";
    public static final String EVENT_CODE_W = "w";
    public static final String EVENT_CODE_S = "s";
    public static final String EVENT_CODE_O = "o";
    public static final String EVENT_CODE_Q = "q";
    public static final String EVENT_CODE_R = "r";
    public static final String EVENT_CODE_U = "u";
    public static final String EVENT_CODE_N = "n";
    public static final String EVENT_CODE_V = "v";
    /**
     * Levels are ints but the log methods take alarmLevel as a String, so a caller converts, e.g.
     * String.valueOf(ALARM_LEVEL_2) gives "2".
     */
    public static final int ALARM_LEVEL_1 = 1;
    public static final int ALARM_LEVEL_2 = 2;
    public static final String ALARM_CODE_1 = "1";
    /**
     * Same value "1" as ALARM_CODE_1, so a receiver cannot tell which of the two constants a
     * caller used.
     */
    public static final String ALARM_CODE_ONE_ALT = "1";
    public static final String ALARM_CODE_9 = "9";
    public static final String ALARM_CODE_7 = "7";
    public static final String ALARM_CODE_8 = "8";
    public static final String ALARM_CODE_K = "k";
    public static final String ALARM_CODE_E = "e";
    public static final String ALARM_CODE_C = "c";
    public static final String ALARM_CODE_6 = "6";
    public static final String ALARM_CODE_B = "b";
    /**
     * Same value "m" as ALARM_CODE_M further down, so the two are interchangeable.
     */
    public static final String ALARM_CODE_M_ALT = "m";
    public static final int ALARM_ONE = 1;
    public static final String ALARM_CODE_F = "f";
    public static final String ALARM_CODE_D = "d";
    public static final String ALARM_CODE_10 = "10";
    public static final String ALARM_CODE_5 = "5";
    public static final String ALARM_CODE_A = "a";
    public static final String ALARM_CODE_M = "m";
    public static final String ALARM_CODE_3 = "3";
    public static final int ALARM_SEVEN = 7;
    /**
     * A string literal, not derived from the class, so moving or renaming the class leaves this
     * value unchanged.
     */
    public static final String TAG = "com.alibaba.dingtalk.runtimebase.IAlarm";
    public static final String ALARM_CODE_2 = "2";
    public static final String ALARM_CODE_4 = "4";
    public static final String ALARM_CODE_G = "g";

    public void logDebug(String message) {
    }

    public void logNotice(String message) {
    }

    public void logWarning(String message) {
    }

    public void logMessage(String message) {
    }

    public void logEventSimple(String eventCode, String alarmCode, String alarmLevel) {
    }

    public void logFields(String eventCode, String label, String fields) {
    }

    public void logEventExtended(String eventCode, String alarmCode, String alarmLevel, String detailLabel, String detailFields) {
    }

    public void logEventDetail(String eventCode, String alarmCode, String alarmLevel, String label, String fields) {
    }

    public void flush() {
    }

    public void logWithCode(String eventCode, String alarmCode, String alarmLevel, int errorCode) {
    }

    public void logSingle(String message) {
    }

    public void logEvent(String eventCode, String alarmCode, String alarmLevel) {
    }

    /**
     * No per-code flag is kept, so disabling an event code here does not change what later calls
     * do.
     */
    public void setEnabled(String eventCode, boolean enabled) {
    }

    /**
     * The map is never read or kept here, so a null, empty or later-modified map has no effect in
     * this class.
     */
    public void logMapped(int code, int unusedFlag1, Map<String, String> logEntries) {
    }

    public void logPairTagged(String fields, String value) {
    }

    public void logError(String eventCode, String alarmCode, String alarmLevel) {
    }

    public void logDuration(String eventCode, long input1) {

    }

    public void logTiming(String eventCode, long input1, long input2, String label) {

    }

    /**
     * The level is not stored, so later calls are not filtered by it in this class.
     */
    public void setLevel(int input1) {
    }

    public void logWithFlag(String eventCode, boolean increment, Map<String, String> logEntries) {

    }

    public void logCodedAlert(int code, String eventCode, String alarmLevel) {
    }

    public void logCodedError(int code, String eventCode, String alarmLevel) {

    }

    /**
     * The list is never read here, so a null or empty list is accepted without error.
     */
    public void logList(String eventCode, List<String> alarmCodes) {
    }

    public void logCodedEvent(int unusedCode, String eventCode, String alarmLevel) {
    }

    public void logInfo(String info) {
    }

    public void logFour(String eventCode, String alarmCode, String alaramLevel, String fields) {
    }

    public void logEventWithExtra(String eventCode, String alarmCode, String alarmLevel, String extra) {
    }

    public void logPairEvent(String eventCode, String alarmCode) {
    }

    public void logPair(String eventCode, String alarmCode) {
    }

    public void logCount(String eventCode, int unusedFlag) {
    }

    public void logIntEvent(String eventCode, String alarmCode, int unusedFlag) {
    }

    public void logTriple(String eventCode, String alarmCode, String alarmLevel) {
    }

    public void logTrace(String message) {
    }

    public void logMap(Map<String, String> logEntries) {
    }
}
