package com.alibaba.nfc;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.alibaba.nfc";

  // Field from build type: release
  public static final String BUILD_TYPE = "release";
}
