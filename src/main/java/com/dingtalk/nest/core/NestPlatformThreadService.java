/*
 * Marker type for the platform thread service registered through
 * NestEngine.setPlatformThreadService; it declares no methods. Its CppProxy only owns a non-zero
 * native handle and destroys it once, guarded by an atomic flag, on release or finalization.
 */
package com.dingtalk.nest.core;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

/**
 * 平台线程接口，通过NestEngine注册
 **/
public abstract class NestPlatformThreadService {
    public static final class CppProxy extends NestPlatformThreadService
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

        private native void nativeDestroy(long nativeRef);
        public void release()
        {
            // getAndSet lets only the first release or finalize reach nativeDestroy.
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            release();
            super.finalize();
        }
    }
}
