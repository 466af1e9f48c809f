package com.alibaba.doraemonlib;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alibaba.doraemonlib";
  public static final String BUILD_TYPE = "release";
}
