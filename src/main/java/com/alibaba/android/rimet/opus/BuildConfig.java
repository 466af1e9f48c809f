package com.alibaba.android.rimet.opus;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.alibaba.android.rimet.opus";
  public static final String buildType = "release";
}
