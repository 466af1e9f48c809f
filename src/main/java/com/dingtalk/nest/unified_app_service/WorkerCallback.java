/*
 * Declares a callback that either fails with a code and a message or succeeds with an app service
 * channel. Its CppProxy subclass forwards both outcomes to a native object held by a non-zero long
 * handle and releases that object once.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppServiceChannel;
import unnamed.ExceptionHelper3;

public abstract class WorkerCallback {
    public abstract void onFailure(long errCode, String errMsg);

    public abstract void onSuccess(AppServiceChannel appServiceChannel);

    public static final class CppProxy extends WorkerCallback {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            // A zero handle is refused, and throw null stops construction if the helper returns.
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
        public void onSuccess(AppServiceChannel appServiceChannel) {
            // The channel object is passed into native code along with the handle, so on success a
            // Java object crosses to the native side.
            onSuccessNative(this.nativeRef, appServiceChannel);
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
        private native void onSuccessNative(long nativeRef, AppServiceChannel appServiceChannel);
    }
}
