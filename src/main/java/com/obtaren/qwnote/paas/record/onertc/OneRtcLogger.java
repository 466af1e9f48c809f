package com.obtaren.qwnote.paas.record.onertc;

import unnamed.NonNull3;

public interface OneRtcLogger {
    /**
     * Takes one complete message per call; no level or tag is passed.
     */
    void log(@NonNull3 String message);
}
