package com.obtaren.qwnote.paas.record.onertc;

import unnamed.NonNull3;
import unnamed.Nullable2;

public interface OneRtcBase64Codec {
    /**
     * May return null, so callers must check the result before use.
     */
    @Nullable2
    byte[] decode(@NonNull3 String encoded);

    @NonNull3
    String encode(@NonNull3 byte[] data);
}
