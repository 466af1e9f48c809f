/*
 * Declares a callback that receives a stored value as text on success, or an error code and
 * message on failure. The CppProxy subclass forwards each outcome to a native object behind a
 * non-zero long handle and frees that object once.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class StorageValueCallback {
    public abstract void onFailure(long errCode, String errMsg);

    public abstract void onSuccess(String value);

    public static final class CppProxy extends StorageValueCallback {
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
            // Failure goes to the native method named onFailNative, not the onFailedNative used by
            // the other callbacks here.
            onFailNative(this.nativeRef, errCode, errMsg);
        }

        @Override
        public void onSuccess(String value) {
            // The value is handed over without checks, so a null value reaches the native side
            // unchanged.
            onSuccessNative(this.nativeRef, value);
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
        private native void onFailNative(long nativeRef, long errCode, String errMsg);
        private native void onSuccessNative(long nativeRef, String value);
    }
}
