/*
 * Defines the two outcomes a caller reports: a failure with an integer code and a message, or a
 * success carrying a NestJsapiResult. The nested proxy implements both by passing its stored
 * native handle, together with the arguments, to native methods. This lets Java code complete a
 * callback whose implementation lives in native code.
 */
package com.dingtalk.nest.core_plugin;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class NestJsapiCallback {
    public abstract void onFailure(int errorCode, String errorMessage);

    public abstract void onSuccess(NestJsapiResult nestJsapiResult);

    public static final class CppProxy extends NestJsapiCallback
    {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef)
        {
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        @Override
        public void onFailure(int errorCode, String errorMessage)
        {
            onFailureNative(this.nativeRef, errorCode, errorMessage);
        }
        private native void onFailureNative(long _nativeRef, int errorCode, String errorMessage);

        @Override
        public void onSuccess(NestJsapiResult nestJsapiResult)
        {
            onSuccessNative(this.nativeRef, nestJsapiResult);
        }
        private native void onSuccessNative(long _nativeRef, NestJsapiResult nestJsapiResult);

        // Frees the native object only once.
        public void release() {
            // getAndSet hands back the old flag, so whether an explicit release or the later
            // finalize call comes first, only that first call reaches nativeDestroy.
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        private native void nativeDestroy(long nativeRef);

        @Override
        public void finalize() throws Throwable {
            release();
            super.finalize();
        }

    }
}
