/*
 * Creates the encoder behind a lazily initialised switch: createEncoder returns a
 * TaoPaiVideoEncoder built from the input, listener and soft-encode path while the switch is on,
 * and null otherwise.
 */
package com.alibaba.android.dingtalkbase.video;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import unnamed.EncodeControl;
import unnamed.TaoPaiVideoEncoder;

public class VideoEncoderFactory {

    public static Boolean enabled;

    public static EncodeControl createEncoder(String input, ApiEventListener<String> listener, String softEncodeVideoPath) {
        if (isEnabled()) {
            return new TaoPaiVideoEncoder(input, listener, softEncodeVideoPath);
        }
        return null;
    }

    /**
     * A null switch becomes TRUE on the first call, so encoders are created unless enabled was set
     * to FALSE beforehand.
     */
    public static boolean isEnabled() {
        if(enabled == null){
            enabled = Boolean.TRUE;
        }
        return enabled;
    }

}
