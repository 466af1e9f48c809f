/*
 * Declares a listener with an identifier and an event hook that takes a name, a flag and a long
 * value. Its CppProxy subclass answers both by calling native methods on the object behind its
 * long handle, and frees that object once.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class UniEventPlatformListener {
    public abstract long getId();

    public abstract void onEvent(String eventName, boolean flag, long value);

    public static final class CppProxy extends UniEventPlatformListener {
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
        public long getId() {
            // The identifier is fetched from native code on every call and is not cached in Java.
            return getIdNative(this.nativeRef);
        }

        @Override
        public void onEvent(String eventName, boolean flag, long value) {
            onEventNative(this.nativeRef, eventName, flag, value);
        }

        public void destroy() {
            // getAndSet(true) lets only the first of destroy and finalize run nativeDestroy.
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

        private native long getIdNative(long nativeRef);
        private native void nativeDestroy(long nativeRef);
        private native void onEventNative(long nativeRef, String eventName, boolean flag, long value);
    }
}
