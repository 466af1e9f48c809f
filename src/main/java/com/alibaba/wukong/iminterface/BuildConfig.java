package com.alibaba.wukong.iminterface;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.alibaba.wukong.iminterface";
  public static final String BUILD_TYPE = "release";
}
