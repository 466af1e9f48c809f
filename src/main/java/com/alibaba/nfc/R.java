package com.alibaba.nfc;

public final class R {
    public R() {
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131231729;

        public drawable() {
        }
    }

    public static final class string {
        public static final int and_enable_internal_cache =2131820820;
        public static final int app_name = 2131820836;
        public static final int exclusive_app_picture_reduce = 2131825005;

        public string() {
        }
    }
}
