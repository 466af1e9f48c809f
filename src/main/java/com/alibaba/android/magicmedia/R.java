package com.alibaba.android.magicmedia;

public final class R {

    public static final class id {

        /**
         * 渲染请求渲染view的 标记
         */
        public static final int image_state = 0x7f0903fa;

        /**
         * 渲染请求ImageView的url
         */
        public static final int image_url = 0x7f0903fb;
    }
}
