/*
 * Runs a task once the main thread looks idle, accepting only the first call. That call posts to
 * the main looper. From there the main process hands the task to a frame callback, and other
 * processes run it directly.
 */
package com.alibaba.dingtalk.startup.lifecycle.idle;

import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import android.view.Choreographer;

import com.alibaba.dingtalk.startup.LaunchConfig;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.FrameSmoothHandler;
import unnamed.ProcessUtils2;

/**
 * 页面空闲检测
 */
public class IdleChecker {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Never reset: the first compareAndSet wins, and every later task, even a different one, is
     * dropped.
     */
    public static final AtomicBoolean posted = new AtomicBoolean(false);

    public static void runWhenIdle(@NonNull final Runnable task) {

        if (posted.compareAndSet(false, true)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!ProcessUtils2.isMainProcess()) {
                        task.run();
                        return;
                    }

                    try {
                        FrameSmoothHandler idleHandler = new FrameSmoothHandler(System.nanoTime(), task);
                        Choreographer.getInstance().postFrameCallback(idleHandler);
                    } catch (Throwable throwable) {
                        LaunchConfig.getLogger();
                        //go default
                        task.run();
                    }
                }
            });


        }
    }


}
