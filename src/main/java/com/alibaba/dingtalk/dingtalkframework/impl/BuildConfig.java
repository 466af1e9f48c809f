package com.alibaba.dingtalk.dingtalkframework.impl;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.alibaba.dingtalk.dingtalkframework.impl";
  public static final String BUILD_TYPE = "release";
}
