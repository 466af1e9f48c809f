package com.obtaren.qwnote.dinger.audiomemo;

import kotlin.jvm.functions.Function1;

import unnamed.NonNull3;

public interface AudioMemoCreateTaskProcessor {
    /**
     * shouldContinue takes a String and returns whether processing may go on.
     */
    void process(@NonNull3 AudioMemoCreateTask task, @NonNull3 Function1<? super String, Boolean> shouldContinue, @NonNull3 AudioMemoCreateCallback callback);
}
