/*
 * Groups five fixed string keys under shared constant names, so every caller spells each key the
 * same way.
 */
package com.alibaba.android.mozisdk.utils;

public class ConfConsts {
    public static final String CONTENT = "content";
    public static final String BUTTON_NAME = "buttonName";
    public static final String SCHEMA = "schema";
    public static final String MOBILE_SCHEMA = "mobileSchema";
    public static final String DURATION = "duration";
}
