package com.alibaba.multimedia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.alibaba.multimedia";

  // Field from build type: release
  public static final String BUILD_TYPE = "release";
}
