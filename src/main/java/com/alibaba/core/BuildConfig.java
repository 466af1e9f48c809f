package com.alibaba.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.alibaba.core";

  // Fields from build type: release
  public static final String BUILD_TYPE = "release";
}
