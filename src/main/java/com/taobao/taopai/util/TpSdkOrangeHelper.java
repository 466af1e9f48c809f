/*
 * Reads the taopai remote config switch for the audio read mode; it is on only when the value is
 * "1", and an unset value defaults to on.
 */
package com.taobao.taopai.util;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;

public class TpSdkOrangeHelper {

    public static final String NAMESPACE = "taopai";

    public static boolean isAudioReadModeChange() {
        return TextUtils.equals("1", OrangeConfig.getInstance().getConfig(NAMESPACE, "audio_read_mode_change", "1"));
    }

}
