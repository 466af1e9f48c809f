package com.alibaba.android.dingtalkbase;

/**
 * 构建配置文件
 *
 */

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alibaba.android.dingtalkbase";
  public static final String BUILD_TYPE = "release";
}
