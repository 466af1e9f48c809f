/*
 * Exposes GIF compression as a static call that forwards straight to a static native method,
 * passing the params and callback unchanged. It returns nothing, so nothing comes back through the
 * Java return value. The nested proxy wraps a native handle and releases it at most once, either
 * on explicit destroy or on finalization.
 */
package com.dingtalk.nest.image_process;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.GifCompressCallback;
import unnamed.ExceptionHelper3;

public abstract class NestImageProcess {

    public static void compressGIF(NestGIFCompressParams compressParams, GifCompressCallback callback) {
        CppProxy.compressGIF(compressParams, callback);
    }

    public static final class CppProxy extends NestImageProcess
    {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private final long nativeRef;

        public CppProxy(long nativeRef)
        {
            if (nativeRef == 0L) {
                ExceptionHelper3.fail("nativeRef is zero");
                // If fail returns instead of throwing, throw null raises a NullPointerException,
                // so construction still stops before a zero handle is stored.
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void djinniPrivateDestroy()
        {
            // getAndSet flips the flag atomically and returns its old value, so nativeDestroy runs
            // only for the first caller, even when explicit destroy and the finalizer race.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            djinniPrivateDestroy();
            super.finalize();
        }

        public static native void compressGIF(NestGIFCompressParams compressParams, GifCompressCallback callback);
    }
}
