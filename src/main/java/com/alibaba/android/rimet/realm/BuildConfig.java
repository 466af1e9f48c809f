package com.alibaba.android.rimet.realm;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.alibaba.android.rimet.realm";
  public static final String buildType = "release";
}
