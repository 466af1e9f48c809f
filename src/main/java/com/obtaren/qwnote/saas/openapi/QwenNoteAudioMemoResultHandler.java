/*
 * Callback that takes two strings and a long and returns a boolean.
 */
package com.obtaren.qwnote.saas.openapi;

import android.annotation.NonNull;

public interface QwenNoteAudioMemoResultHandler {
    boolean onAudioMemoResult(@NonNull String str, @NonNull String str2, long j);
}
