/*
 * Reports a task's outcome: success with a thread id, failure with a trigger and an event.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import android.annotation.NonNull;

public interface DingerAudioMemoAsrTaskCallback {
    void onFailure(@NonNull String trigger, @NonNull String event);

    void onSuccess(@NonNull String threadId);
}
