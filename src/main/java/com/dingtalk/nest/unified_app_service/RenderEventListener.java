/*
 * Declares a listener for render events, and a CppProxy subclass that passes each event, with its
 * extra text, to a native object held by a long handle. The proxy frees that native object once,
 * on destroy or at finalization.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class RenderEventListener {
    public abstract void onEvent(RenderEventType event, String extraInfo);

    public static final class CppProxy extends RenderEventListener {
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
        public void onEvent(RenderEventType event, String extraInfo) {
            onEventNative(this.nativeRef, event, extraInfo);
        }

        public void destroy() {
            // getAndSet makes the release run once: a second destroy call or the finalizer sees
            // true and skips nativeDestroy.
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
        private native void onEventNative(long nativeRef, RenderEventType event, String extraInfo);
    }
}
