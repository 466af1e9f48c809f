package com.alibaba.android.encrypt.utils;

import android.text.TextUtils;

import com.alibaba.wukong.im.Message;

/**
 * Open (enterprise key) encryption markers on IM messages. A message is open-encrypted when its
 * extension "open_crypto" is "1" (the same marker the photo kit reads on a picture's extension).
 */
public final class OpenEncryptUtils {
    private OpenEncryptUtils() {
    }

    public static boolean isOpenEncryptMessage(Message message) {
        return message != null && TextUtils.equals(message.extension("open_crypto"), "1");
    }
}
