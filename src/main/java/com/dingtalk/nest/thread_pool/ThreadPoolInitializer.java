/*
 * Exposes static entry points that set up and control a native thread pool: create with a version
 * string, register the task queue, monitor and thread-pool delegates, start with an InitParam, and
 * stop. Each static method forwards its arguments unchanged to a static native method on CppProxy.
 * The Java side adds no checks, state or ordering of its own. The nested proxy can also own a
 * native handle that it releases once through destroy or finalize.
 */
package com.dingtalk.nest.thread_pool;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.PlatformTaskQueue;
import unnamed.TaskMonitorDelegate;
import unnamed.ThreadPoolDelegate;
import unnamed.ExceptionHelper3;

public abstract class ThreadPoolInitializer {
    /**
     * 创建线程池
     * @param sdkVersion 版本号
     */
    public static void create(String sdkVersion) {
        CppProxy.create(sdkVersion);
    }

    /**
     * 设置平台任务执行接口
     */
    public static void setPlatformTaskRunner(PlatformTaskQueue taskQueue) {
        CppProxy.setPlatformTaskRunner(taskQueue);
    }

    /**
     * 设置监控接口
     */
    public static void setTaskMonitorDelegate(TaskMonitorDelegate taskMonitorDelegate) {
        CppProxy.setTaskMonitorDelegate(taskMonitorDelegate);
    }

    /**
     * 设置线程池能力对外接口
     */
    public static void setThreadPoolDelegate(ThreadPoolDelegate threadPoolDelegate) {
        CppProxy.setThreadPoolDelegate(threadPoolDelegate);
    }

    /**
     *  初始化线程池
     * @param param 初始化参数
     */
    public static boolean start(InitParam param) {
        // Returns the native result unchanged. The caller must check it, because a false value is
        // not turned into an exception here.
        return CppProxy.start(param);
    }

    /**
     *  销毁线程池
     */
    public static void stop() {
        CppProxy.stop();
    }

    /**
     * The static natives below take no handle, so the static API works without any instance.
     * nativeRef only matters for an instance's destroy.
     */
    public static final class CppProxy extends ThreadPoolInitializer {
        public final long nativeRef;

        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * A zero handle is passed to ExceptionHelper3.fail.
         */
        public CppProxy(long nativeRef) {
            if (nativeRef == 0L) {
                ExceptionHelper3.fail("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        public void destroy() {
            // The atomic flag ensures nativeDestroy runs once per instance, even when destroy and
            // finalize both run.
            if (!destroyed.getAndSet(true)) {
                nativeDestroy(nativeRef);
            }
        }

        @Override
        public void finalize() throws java.lang.Throwable {
            // The finalizer calls destroy first, so a collected instance frees its native handle
            // if no one did so earlier.
            destroy();
            super.finalize();
        }

        public static native void create(String sdkVersion);

        private native void nativeDestroy(long nativeRef);

        public static native void setPlatformTaskRunner(PlatformTaskQueue taskQueue);

        public static native void setTaskMonitorDelegate(TaskMonitorDelegate taskMonitorDelegate);

        public static native void setThreadPoolDelegate(ThreadPoolDelegate threadPoolDelegate);

        public static native boolean start(InitParam param);

        public static native void stop();
    }
}
