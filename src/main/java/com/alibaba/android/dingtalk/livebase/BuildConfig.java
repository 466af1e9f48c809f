package com.alibaba.android.dingtalk.livebase;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alibaba.android.dingtalk.livebase";
  public static final String BUILD_TYPE = "release";
}
