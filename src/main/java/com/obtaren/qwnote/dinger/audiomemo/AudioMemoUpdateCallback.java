package com.obtaren.qwnote.dinger.audiomemo;

import unnamed.NonNull3;

/**
 * Returns the updated item on success; otherwise an error code and a message.
 */
public interface AudioMemoUpdateCallback {
    void onFailure(@NonNull3 String errorCode, @NonNull3 String errorMessage);

    void onSuccess(@NonNull3 AudioMemoItem item);
}
