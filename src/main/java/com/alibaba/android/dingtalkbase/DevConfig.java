package com.alibaba.android.dingtalkbase;

/**
 * The server environments a build can talk to, and the one this build uses: release.
 * j, i and k are the release, pre and current environment under their short names.
 */
public class DevConfig {

    public static final int releaseEnv = 0;
    public static final int preEnv = 1;
    public static final int dailyEnv = 2;

    public static final int currentEnv = releaseEnv;

    public static final int j = releaseEnv;
    public static final int i = preEnv;
    public static final int k = currentEnv;
}
