package com.alibaba.dingtalk.runtimebase;

public final class R {
    public static final class string {
        public static final int app_name = 2131820836;
        public static final int is_tangle_marker_enable = 2131827154;
        public static final int is_tangle_marker_encrypt_on = 2131827155;
    }
}
