/*
 * Integer error codes shared as constants: four BASE values spaced 1000 apart from 11000, and
 * fixed codes that lie outside those steps.
 */
package com.alibaba.android.mozisdk.conf;

public class ErrorCode {

    public static final int GENERAL_FAILURE = 1;

    public static final int CONF_BASE = 11000;
    public static final int CONF_JOIN_BASE = 12000;
    public static final int CONF_CONTROL_BASE = 13000;
    public static final int CONF_MEDIA_BASE = 14000;

    public static final int CONF_LOCKED = 50533;
    public static final int CONF_PERMISSION_DENIED = 50491;
    public static final int CONF_FULL = 65701;
    public static final int CONF_ENDED = 65702;
    public static final int CONF_NOT_ALLOWED = 50532;
    public static final int CONF_PASSWORD_ERROR = 20001;
    public static final int CONF_INVALID_ID = 20002;
    public static final int CONF_TOKEN_EXPIRED = 50548;
}
