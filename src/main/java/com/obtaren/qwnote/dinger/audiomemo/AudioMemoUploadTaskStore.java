package com.obtaren.qwnote.dinger.audiomemo;

import java.util.List;

import android.annotation.NonNull;
import unnamed.Nullable2;

/**
 * Tasks are looked up by user id and task id; putIfAbsent and currentScope may return null.
 */
public interface AudioMemoUploadTaskStore {
    @Nullable2
    String currentScope();

    @Nullable2
    AudioMemoCreateTask find(@NonNull String userId, @NonNull String taskId);

    @NonNull
    List<AudioMemoCreateTask> listIncomplete();

    @Nullable2
    AudioMemoTaskPutResult putIfAbsent(@NonNull AudioMemoCreateTask task);

    boolean save(@NonNull AudioMemoCreateTask task);
}
