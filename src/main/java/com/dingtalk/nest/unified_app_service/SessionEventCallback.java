/*
 * Declares a session-event callback that reports either success with no data or failure with a
 * numeric code and a message. Its CppProxy subclass forwards either outcome to a native object
 * held by a non-zero long handle and releases that object once, through destroy or at
 * finalization.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class SessionEventCallback {
    public abstract void onFailure(long errCode, String errMsg);

    public abstract void onSuccess();

    public static final class CppProxy extends SessionEventCallback {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        @Override
        public void onFailure(long errCode, String errMsg) {
            // The Java onFailure maps to the native method named onFailedNative, and the handle
            // goes with every call so the native side can find its object.
            onFailedNative(this.nativeRef, errCode, errMsg);
        }

        @Override
        public void onSuccess() {
            onSuccessNative(this.nativeRef);
        }

        public void destroy() {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) {
                nativeDestroy(this.nativeRef);
            }
        }

        @Override
        public void finalize() throws Throwable {
            destroy();
            super.finalize();
        }

        private native void nativeDestroy(long nativeRef);
        private native void onFailedNative(long nativeRef, long errCode, String errMsg);
        private native void onSuccessNative(long nativeRef);
    }
}
