package com.alibaba.base;

public final class BuildConfig {
    public static final String applicationId = "com.alibaba.base";
    public static final String buildType = "release";
    public static final boolean debug = false;
}
