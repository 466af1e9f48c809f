package com.alibaba.analysis;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.alibaba.analysis";
  public static final String BUILD_TYPE = "release";
}
