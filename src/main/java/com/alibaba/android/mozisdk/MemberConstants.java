/*
 * Shared constants: small int and boxed Integer values, a threshold of 30 for the minutes alert,
 * string keys that record whether alerts were shown, and "1" as the enabled flag value.
 */
package com.alibaba.android.mozisdk;

public class MemberConstants {
    public static final int INT_ZERO = 0;
    public static final int INT_ONE = 1;

    public static final Integer INTEGER_ZERO = 0;
    public static final Integer INTEGER_TWO = 2;

    public static final int MINUTES_ALERT_THRESHOLD = 30;
    public static final String RECORD_ALERT_SHOWN_KEY = "has_shown_record_alert";
    public static final String MINUTES_ALERT_SHOWN_KEY = "has_shown_minutes_alert";
    public static final String AUTO_START_ALERT_SHOWN_KEY = "has_shown_record_auto_start_alert";
    public static final String ENABLED_FLAG_VALUE = "1";
    /** The conference type the create result names for a large conference. */
    public static final String LARGE_CONF = "large_conf";
}
