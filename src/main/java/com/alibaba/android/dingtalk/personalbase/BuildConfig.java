package com.alibaba.android.dingtalk.personalbase;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alibaba.android.dingtalk.personalbase";
  public static final String BUILD_TYPE = "release";
}
