package com.dingtalk.gaea.lwp;

public final class R {

    public static final class string {

        public static int app_name = 2130837504;
    }
}
