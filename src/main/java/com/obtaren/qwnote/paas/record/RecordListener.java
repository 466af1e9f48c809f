/*
 * Receives recorder state changes and recording results.
 */
package com.obtaren.qwnote.paas.record;

import android.annotation.NonNull;

public interface RecordListener {
    void onState(@NonNull RecordState recordState);

    void onResult(@NonNull RecordResult recordResult);
}
