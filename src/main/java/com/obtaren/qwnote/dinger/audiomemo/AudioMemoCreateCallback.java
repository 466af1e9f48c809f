package com.obtaren.qwnote.dinger.audiomemo;

import unnamed.NonNull3;

/**
 * Outcome of a create: the new item, or an error code with a message.
 */
public interface AudioMemoCreateCallback {
    void onFailure(@NonNull3 String errorCode, @NonNull3 String errorMessage);

    void onSuccess(@NonNull3 AudioMemoItem item);
}
