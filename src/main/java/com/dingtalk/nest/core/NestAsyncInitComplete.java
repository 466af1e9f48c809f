/*
 * Reports the outcome of asynchronous initialization as either onSucceed or onFailure with a
 * NestError. CppProxy forwards both callbacks, together with its non-zero native handle, to native
 * methods. It destroys that handle at most once, via an atomic flag, when release is called or the
 * proxy is finalized.
 */
package com.dingtalk.nest.core;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class NestAsyncInitComplete {
    public abstract void onSucceed();

    public abstract void onFailure(NestError error);

    public static final class CppProxy extends NestAsyncInitComplete {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void release() {
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        @Override
        public void finalize() throws java.lang.Throwable {
            release();
            super.finalize();
        }

        @Override
        public void onSucceed() {
            onSucceedNative(this.nativeRef);
        }

        private native void onSucceedNative(long _nativeRef);

        @Override
        public void onFailure(NestError error) {
            // The error object is passed on as given, with no null check on the Java side.
            onFailureNative(this.nativeRef, error);
        }

        private native void onFailureNative(long _nativeRef, NestError error);
    }
}
