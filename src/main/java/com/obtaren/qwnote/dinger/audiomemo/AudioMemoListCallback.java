package com.obtaren.qwnote.dinger.audiomemo;

import java.util.List;

import unnamed.NonNull3;

/**
 * Failures carry a Throwable, unlike the code-and-message callbacks.
 */
public interface AudioMemoListCallback {
    void onFailure(@NonNull3 Throwable error);

    void onSuccess(@NonNull3 List<AudioMemoItem> item);
}
