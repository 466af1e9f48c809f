/*
 * Reports the result of a card event: onSucceed with a task id, or onFailure with a message and a
 * NestError. CppProxy forwards either call, with its non-zero native handle, to a private native
 * method. It frees the native object once, through public_destroy or finalize.
 */
package com.dingtalk.nest.wave_card;

import com.dingtalk.nest.core.NestError;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper;

public abstract class WaveCardEventCallBack {

    /**
     * error carries the message text, while errorCode carries the typed NestError.
     */
    public abstract void onFailure(String error, NestError errorCode);

    public abstract void onSucceed(String taskId);

    public static final class CppProxy extends WaveCardEventCallBack {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            // If ExceptionHelper.fail returns, throw null raises a NullPointerException, so a zero
            // handle is never kept.
            if (nativeRef == 0L) {
                ExceptionHelper.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void public_destroy() {
            // Atomic getAndSet lets only the first caller, whether explicit or finalize, reach
            // nativeDestroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed)
                nativeDestroy(this.nativeRef);
        }

        @Override
        public void finalize() throws java.lang.Throwable {
            public_destroy();
            super.finalize();
        }

        @Override
        public void onFailure(String error, NestError errorCode) {
            // Both arguments go to native code unchanged; Java adds no checks.
            onFailureNative(this.nativeRef, error, errorCode);
        }

        private native void onFailureNative(long _nativeRef, String error, NestError errorCode);

        @Override
        public void onSucceed(String taskId) {
            onSucceedNative(this.nativeRef, taskId);
        }

        private native void onSucceedNative(long _nativeRef, String taskId);
    }
}
