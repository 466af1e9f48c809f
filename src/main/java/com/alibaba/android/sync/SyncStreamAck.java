/*
 * Acknowledgement callback for a stream, reporting either success or a failure code string.
 * CppProxy routes onSuccess and onFailure to successNative and failedNative with its stored native
 * handle, and frees that handle once through destroy or finalize.
 */
package com.alibaba.android.sync;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class SyncStreamAck {

    /**
     * 流成功回调
     */
    public abstract void onSuccess();

    /**
     * 流错误回调
     */
    public abstract void onFailure(String code);

    public static final class CppProxy extends SyncStreamAck {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            if (nativeRef == 0) ExceptionHelper3.fail("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        // Releases the native object at most once.
        public void destroy() {
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(nativeRef);
            }
        }

        /**
         * finalize runs destroy before the superclass finalizer, so a proxy that was never
         * destroyed still releases its native object when it is collected.
         */
        @Override
        public void finalize() throws Throwable {
            destroy();
            super.finalize();
        }

        @Override
        public void onFailure(String code) {
            // The code string goes to the native side unchanged, with no check made in Java.
            failedNative(this.nativeRef, code);
        }

        private native void failedNative(long nativeRef, String code);

        @Override
        public void onSuccess() {
            successNative(this.nativeRef);
        }

        private native void successNative(long nativeRef);
    }
}
