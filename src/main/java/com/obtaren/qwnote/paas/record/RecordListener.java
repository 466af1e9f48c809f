package com.obtaren.qwnote.paas.record;

import unnamed.NonNull3;

/**
 * onState reports RecordState changes; onResult delivers a non-null RecordResult.
 */
public interface RecordListener {
    void onState(@NonNull3 RecordState recordState);

    void onResult(@NonNull3 RecordResult recordResult);
}
