/*
 * Single-method callback that hands a listener a byte buffer, a length and the stream's format.
 */
package com.obtaren.qwnote.dinger.record;

import android.annotation.NonNull;

public interface RecordStreamListener {
    void onStreamData(@NonNull byte[] buffer, int length, @NonNull RecordStreamFormat streamFormat);
}
