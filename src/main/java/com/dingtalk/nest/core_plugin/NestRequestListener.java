/*
 * Reports the end of a request, either as onFailure with a NestErrorResult or as onSuccess with a
 * NestResponse. The nested proxy passes each outcome, with its native handle, to a native method,
 * so native code can act as the listener that Java code calls. Its handle must be nonzero and is
 * freed once, by release or by finalize.
 */
package com.dingtalk.nest.core_plugin;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class NestRequestListener {
    public abstract void onFailure(NestErrorResult error);

    public abstract void onSuccess(NestResponse response);

    public static final class CppProxy extends NestRequestListener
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
        public void onFailure(NestErrorResult error)
        {
            onFailureNative(this.nativeRef, error);
        }
        private native void onFailureNative(long _nativeRef, NestErrorResult error);

        @Override
        public void onSuccess(NestResponse response)
        {
            onSuccessNative(this.nativeRef, response);
        }
        private native void onSuccessNative(long _nativeRef, NestResponse response);

        // Frees the native object only once.
        public void release() {
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        private native void nativeDestroy(long nativeRef);

        @Override
        public void finalize() throws Throwable {
            // A proxy that was never released explicitly is freed here when collected; one already
            // released skips nativeDestroy because its flag is already set.
            release();
            super.finalize();
        }

    }
}
