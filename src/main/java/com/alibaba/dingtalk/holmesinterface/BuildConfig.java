package com.alibaba.dingtalk.holmesinterface;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.alibaba.dingtalk.holmesinterface";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
