/*
 * Base launch task with defaults for the LaunchTask queries: login status ALL; null for dependency
 * names, subtasks, launch modes and child tasks; and async unless it extends AbsMainLaunchTask.
 */
package com.alibaba.dingtalk.startup.task;

import androidx.annotation.Nullable;

import com.alibaba.dingtalk.startup.loginstatus.LoginStatus;
import com.alibaba.dingtalk.startup.luanchmode.LaunchMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.LaunchTask;
import unnamed.ProcessType;

/**
 * 启动任务定义抽象类
 */
public abstract class AbsLaunchTask implements LaunchTask {


    public List<ProcessType> dependencies;


    @Override
    public LoginStatus getLoginStatus() {
        return LoginStatus.ALL;
    }

    /**
     * Final, so subclasses supply dependencies only through the public field, and the result is
     * null when that field is unset.
     */
    @Nullable
    @Override
    public final List<ProcessType> getDependencies() {
        if (dependencies == null) {
            dependencies = null;
        }
        return dependencies;
    }

    @Nullable
    @Override
    public List<String> getDependencyNames() {
        return null;
    }

    @Override
    public boolean isAsync() {
        // AsyncLaunchTask pins this to true; other subclasses may still override it.
        return !(this instanceof AbsMainLaunchTask);
    }

    /**
     * 返回任务的子任务列表
     *
     * @return null
     */
    @Nullable
    @Override
    public List<ProcessType> getSubTasks() {
        return null;
    }

    @Nullable
    @Override
    public List<LaunchMode> getLaunchModes() {
        return null;
    }


    /**
     * Returns null when the array itself is null, as with a lone null argument cast to T[].
     * Otherwise it returns a new list with nulls dropped and order kept, e.g. (a, null, b) gives
     * [a, b].
     */
    public <T> List<T> nonNullList(T... launchTasks) {
        List<T> result = null;
        if (launchTasks != null) {
            result = new ArrayList<>();
            for (T task : launchTasks) {
                if (task != null) {
                    result.add(task);
                }
            }
        }

        return result;
    }

    /**
     * 返回任务的子任务列表
     *
     * @return null
     */
    public List<ProcessType> getChildTasks() {
        return null;
    }


}
