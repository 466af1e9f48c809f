package com.obtaren.qwnote.dinger.audiomemo;

import java.util.List;

import unnamed.NonNull3;
import unnamed.Nullable2;

/**
 * Tasks are looked up by user id and task id; putIfAbsent and currentScope may return null.
 */
public interface AudioMemoUploadTaskStore {
    @Nullable2
    String currentScope();

    @Nullable2
    AudioMemoCreateTask find(@NonNull3 String userId, @NonNull3 String taskId);

    @NonNull3
    List<AudioMemoCreateTask> listIncomplete();

    @Nullable2
    AudioMemoTaskPutResult putIfAbsent(@NonNull3 AudioMemoCreateTask task);

    boolean save(@NonNull3 AudioMemoCreateTask task);
}
