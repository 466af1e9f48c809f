package com.alibaba.dingtalk.dingerinterface;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alibaba.dingtalk.dingerinterface";
  public static final String BUILD_TYPE = "release";
}
