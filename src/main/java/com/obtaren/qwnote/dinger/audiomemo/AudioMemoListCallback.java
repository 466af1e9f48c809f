package com.obtaren.qwnote.dinger.audiomemo;

import java.util.List;

import android.annotation.NonNull;

/**
 * Failures carry a Throwable, unlike the code-and-message callbacks.
 */
public interface AudioMemoListCallback {
    void onFailure(@NonNull Throwable error);

    void onSuccess(@NonNull List<AudioMemoItem> item);
}
