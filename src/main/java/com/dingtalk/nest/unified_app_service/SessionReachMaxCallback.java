/*
 * Declares a callback with a single boolean hook, onReachMax, and a CppProxy subclass that passes
 * the flag to a native object held by a long handle and releases that object once.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class SessionReachMaxCallback {
    public abstract void onReachMax(boolean isFreeFirstOne);

    public static final class CppProxy extends SessionReachMaxCallback {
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
        public void onReachMax(boolean isFreeFirstOne) {
            // The override routes to the native method named onFreeFirstOneNative and passes
            // isFreeFirstOne unchanged along with the handle.
            onFreeFirstOneNative(this.nativeRef, isFreeFirstOne);
        }

        public void destroy() {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) {
                nativeDestroy(this.nativeRef);
            }
        }

        @Override
        public void finalize() throws Throwable {
            // Finalization calls destroy, so a proxy that was never released still frees its
            // native object when collected; the flag stops this from repeating an explicit
            // destroy.
            destroy();
            super.finalize();
        }

        private native void nativeDestroy(long nativeRef);
        private native void onFreeFirstOneNative(long nativeRef, boolean isFreeFirstOne);
    }
}
