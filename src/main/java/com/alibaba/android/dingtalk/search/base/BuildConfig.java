package com.alibaba.android.dingtalk.search.base;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.alibaba.android.dingtalk.search.base";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
