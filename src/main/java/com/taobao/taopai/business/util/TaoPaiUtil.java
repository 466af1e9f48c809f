package com.taobao.taopai.business.util;

import android.os.Build;

/**
 * Whether this device can record: the code BaseActivity.checkRecorderSupport turns into a tip
 * (0 supported, 1 the Android version is too old, 2 the phone is not supported, 3 the host app
 * needs an update).
 */
public class TaoPaiUtil {

    /**
     * The recorder feeds the encoder through an input surface and writes with MediaMuxer, both
     * added in API 18.
     */
    public static int getRecorderSupportCode() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return 1;
        }
        return 0;
    }
}
