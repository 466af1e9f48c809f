package com.alibaba.android.dingtalkbase;

/**
 * The server environments a build can talk to, and the one this build uses: release.
 */
public class DevConfig {

    public static final int releaseEnv = 0;
    public static final int preEnv = 1;
    public static final int dailyEnv = 2;

    public static final int currentEnv = releaseEnv;
}
