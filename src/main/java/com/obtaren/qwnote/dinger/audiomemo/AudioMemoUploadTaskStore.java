/*
 * Persistence for create tasks: find one by user and task id, list the incomplete ones, insert one
 * if absent with a nullable result, or save one with a boolean outcome.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import java.util.List;

import android.annotation.NonNull;
import android.annotation.Nullable;

public interface AudioMemoUploadTaskStore {
    @Nullable
    String currentScope();

    @Nullable
    AudioMemoCreateTask find(@NonNull String userId, @NonNull String taskId);

    @NonNull
    List<AudioMemoCreateTask> listIncomplete();

    @Nullable
    AudioMemoTaskPutResult putIfAbsent(@NonNull AudioMemoCreateTask task);

    boolean save(@NonNull AudioMemoCreateTask task);
}
