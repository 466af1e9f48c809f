/*
 * Wraps a native smart-album service whose one operation, start, forwards the stored handle to
 * native code; the proxy refuses a zero handle and releases its handle at most once, through
 * destroy or finalization.
 */
package com.dingtalk.nest.smart_album;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper;

public abstract class ServiceSmartAlbum {
    public abstract void start();

    public static final class CppProxy extends ServiceSmartAlbum
    {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef)
        {
            if (nativeRef == 0) {
                ExceptionHelper.fail("nativeRef is zero");
                // If ExceptionHelper.fail returns, throw null still raises a NullPointerException,
                // so no proxy is ever built around a zero handle.
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public void start()
        {
            startNative(this.nativeRef);
        }
        private native void startNative(long _nativeRef);
    }
}
