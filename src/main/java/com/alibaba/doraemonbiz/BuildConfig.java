package com.alibaba.doraemonbiz;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alibaba.doraemonbiz";
  public static final String BUILD_TYPE = "release";
}
