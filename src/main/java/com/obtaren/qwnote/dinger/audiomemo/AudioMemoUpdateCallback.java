/*
 * Outcome of a memo update: the updated item, or a coded failure.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import android.annotation.NonNull;

public interface AudioMemoUpdateCallback {
    void onFailure(@NonNull String errorCode, @NonNull String errorMessage);

    void onSuccess(@NonNull AudioMemoItem item);
}
