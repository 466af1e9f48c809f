/*
 * Converts between Base64 text and bytes. The annotations allow decode to return null, but encode
 * must always return a string.
 */
package com.obtaren.qwnote.paas.record.onertc;

import android.annotation.NonNull;
import android.annotation.Nullable;

public interface OneRtcBase64Codec {
    @Nullable
    byte[] decode(@NonNull String encoded);

    @NonNull
    String encode(@NonNull byte[] data);
}
