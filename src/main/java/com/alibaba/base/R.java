package com.alibaba.base;

/** Application-specific resources */
public final class R {
    public R() {}
    public static final class string {
        public static final int exclusive_app_picture_reduce=2131825005;
    }
}
