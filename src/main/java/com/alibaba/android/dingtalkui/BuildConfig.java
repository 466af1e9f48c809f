package com.alibaba.android.dingtalkui;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alibaba.android.dingtalkui";
  public static final String BUILD_TYPE = "release";
}
