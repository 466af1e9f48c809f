/*
 * Outcome of creating a memo: the created item, or a coded failure.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import android.annotation.NonNull;

public interface AudioMemoCreateCallback {
    void onFailure(@NonNull String errorCode, @NonNull String errorMessage);

    void onSuccess(@NonNull AudioMemoItem item);
}
