package com.alibaba.wukong.auth;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alibaba.wukong.auth";
  public static final String BUILD_TYPE = "release";
}
