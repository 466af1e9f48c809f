package com.alibaba.android.holmesplugin;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.alibaba.android.holmesplugin";
  public static final String BUILD_TYPE = "release";
}
