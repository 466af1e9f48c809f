/*
 * Contract for running inflate tasks for an AsyncLayoutInflaterPlus and cancelling all tasks
 * submitted for that inflater.
 */
package com.alibaba.android.dingtalkbase.performance.preload;

import android.annotation.NonNull;

/**
 * 预加载执行器
 */
@Deprecated
public interface PreloadExecutor {

    void execute(@NonNull AsyncLayoutInflaterPlus asyncLayoutInflaterPlus, @NonNull AsyncLayoutInflaterPlus.InflateTask inflateTask);

    void cancel(@NonNull AsyncLayoutInflaterPlus asyncLayoutInflaterPlus);
}
