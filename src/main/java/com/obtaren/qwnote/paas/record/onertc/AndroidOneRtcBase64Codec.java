/*
 * Singleton that implements OneRtcBase64Codec using the Android Base64 class with the NO_WRAP
 * flag.
 */
package com.obtaren.qwnote.paas.record.onertc;

import android.util.Base64;

import android.annotation.NonNull;

final class AndroidOneRtcBase64Codec implements OneRtcBase64Codec {
    @NonNull
    public static final AndroidOneRtcBase64Codec INSTANCE = new AndroidOneRtcBase64Codec();

    private AndroidOneRtcBase64Codec() {
    }

    @Override
    @NonNull
    public byte[] decode(@NonNull String value) {
        // NO_WRAP matches the output of encode, which has no line breaks. Input that is not valid
        // Base64 makes this call throw IllegalArgumentException.
        byte[] decoded = Base64.decode(value, Base64.NO_WRAP);
        return decoded;
    }

    @Override
    @NonNull
    public String encode(@NonNull byte[] value) {
        return Base64.encodeToString(value, Base64.NO_WRAP);
    }
}
