/*
 * Defines a task that the platform runs and classifies, together with a proxy that implements both
 * operations by passing a stored native handle to native methods. The proxy owns that handle.
 * destroy releases it at most once, and finalize calls destroy so that an instance which is
 * collected without an explicit destroy still releases it.
 */
package com.dingtalk.nest.thread_pool;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class PlatformTask {
    /**
     * 平台请求执行任务回调
     */
    public abstract void run();

    /**
     * 平台返回任务类型
     */
    public abstract PlatformTaskType getTaskType();

    public static final class CppProxy extends PlatformTask {
        public final long nativeRef;

        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * A zero handle is passed to ExceptionHelper3.fail before being stored.
         */
        public CppProxy(long nativeRef) {
            if (nativeRef == 0L) {
                ExceptionHelper3.fail("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        @Override
        public void run() {
            // Runs the task in native code, identified by the handle stored at construction.
            execTaskNative(nativeRef);
        }

        @Override
        public PlatformTaskType getTaskType() {
            return getTaskTypeNative(nativeRef);
        }

        public void destroy() {
            // getAndSet makes release happen once even if destroy is called repeatedly or from
            // finalize as well. After this, the handle must not be used by run or getTaskType.
            if (!destroyed.getAndSet(true)) {
                nativeDestroy(nativeRef);
            }
        }
        @Override
        public void finalize() throws java.lang.Throwable {
            // Releases the native handle during garbage collection when no explicit destroy
            // happened, and only then runs the superclass finalizer.
            destroy();
            super.finalize();
        }
        private native void execTaskNative(long _nativeRef);
        private native PlatformTaskType getTaskTypeNative(long _nativeRef);
        private native void nativeDestroy(long nativeRef);
    }
}
