package com.alibaba.wukong.photokit;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alibaba.wukong.photokit";
  public static final String BUILD_TYPE = "release";
}
