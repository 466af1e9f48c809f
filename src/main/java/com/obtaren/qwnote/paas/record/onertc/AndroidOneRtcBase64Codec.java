package com.obtaren.qwnote.paas.record.onertc;

import android.util.Base64;

import unnamed.NonNull3;

final class AndroidOneRtcBase64Codec implements OneRtcBase64Codec {
    @NonNull3
    public static final AndroidOneRtcBase64Codec INSTANCE = new AndroidOneRtcBase64Codec();

    private AndroidOneRtcBase64Codec() {
    }

    @Override
    @NonNull3
    public byte[] decode(@NonNull3 String value) {
        // Never returns null here; malformed input makes Base64.decode throw
        // IllegalArgumentException.
        byte[] decoded = Base64.decode(value, Base64.NO_WRAP);
        return decoded;
    }

    @Override
    @NonNull3
    public String encode(@NonNull3 byte[] value) {
        // NO_WRAP: no line breaks in the output.
        return Base64.encodeToString(value, Base64.NO_WRAP);
    }
}
