package com.alibaba.android.mozisdk;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.alibaba.android.mozisdk";
  public static final String BUILD_TYPE = "release";
}
