package com.alibaba.qwen.minicore;

public final class R {

    public static final class drawable {
        public static final int sg_rounded_top = 2131232376;
    }

    public static final class bool {
        public static final int alihacore_test = 2131034114;
        public static final int tbrest_test = 2131034117;
    }

    public static final class xml {
        public static final int sg_apk_path = 2132017160;
    }

    public static final class string {
        public static final int sg_app_store_not_exist = 2131828723;
        public static final int sg_app_store_select = 2131828724;
        public static final int sg_dialog_ok = 2131828725;
        public static final int sg_permission_failed = 2131828726;
        public static final int app_name = 2131820836;
    }

    public static final class anim {
        public static final int sg_bottom_slide_in = 2130772048;
        public static final int sg_bottom_slide_out = 2130772049;
    }
}
