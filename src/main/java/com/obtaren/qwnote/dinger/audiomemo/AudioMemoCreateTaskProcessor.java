/*
 * Processes one create task with a string-to-Boolean predicate, and reports the created item or a
 * coded failure.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import kotlin.jvm.functions.Function1;

import android.annotation.NonNull;

public interface AudioMemoCreateTaskProcessor {
    void process(@NonNull AudioMemoCreateTask task, @NonNull Function1<? super String, Boolean> shouldContinue, @NonNull AudioMemoCreateCallback callback);
}
