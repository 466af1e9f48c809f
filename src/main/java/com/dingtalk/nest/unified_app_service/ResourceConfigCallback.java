/*
 * Declares a callback that reports either a failure or a success for a resource configuration, and
 * a CppProxy subclass that forwards each result to a native object held by a long handle. The
 * handle must be non-zero, and the native object is released once, through destroy or at
 * finalization.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class ResourceConfigCallback {
    public abstract void onFailure(long errCode, String errMsg);

    public abstract void onSuccess(String configJson);

    public static final class CppProxy extends ResourceConfigCallback {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            // A zero handle is refused; if the helper returns instead of throwing, throw null
            // still ends construction with a NullPointerException.
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        @Override
        public void onFailure(long errCode, String errMsg) {
            onFailedNative(this.nativeRef, errCode, errMsg);
        }

        @Override
        public void onSuccess(String configJson) {
            // The success result arrives as JSON text and is passed on unparsed.
            onSuccessNative(this.nativeRef, configJson);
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
        private native void onSuccessNative(long nativeRef, String configJson);
    }
}
