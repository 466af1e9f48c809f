package com.taobao.taopai.utils;

import android.os.Build;
import android.text.TextUtils;

/**
 * Small checks of the recorder: text equality and the Android Q scoped-storage switch.
 */
public class NormalUtil {

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** From Android Q on, shared media is reached through content uris, not file paths. */
    public static boolean shouldUseContentUri() {
        return isAndroidQ();
    }
}
