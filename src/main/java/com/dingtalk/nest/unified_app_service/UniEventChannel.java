/*
 * Defines an event channel that publishes payloads under an event name and subscribes or
 * unsubscribes a callback for a name. Its CppProxy subclass sends each of these operations,
 * together with a long handle, to a native channel object. The handle must be non-zero, and the
 * native object is released once, on destroy or at finalization.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;
import unnamed.UniEventCallback;

public abstract class UniEventChannel {
    public abstract void publish(String eventName, String payload, boolean flag);

    public abstract void subscribe(String eventName, boolean flag, UniEventCallback callback);

    public abstract void unsubscribe(String eventName, UniEventCallback callback);

    public static final class CppProxy extends UniEventChannel {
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
        public void publish(String eventName, String payload, boolean flag) {
            publishNative(this.nativeRef, eventName, payload, flag);
        }

        @Override
        public void subscribe(String eventName, boolean flag, UniEventCallback callback) {
            // The boolean and the callback are passed to native code unchanged; what the flag
            // selects is decided there.
            subscribeNative(this.nativeRef, eventName, flag, callback);
        }

        @Override
        public void unsubscribe(String eventName, UniEventCallback callback) {
            // Unsubscribe passes the event name and callback along with the handle, the same as
            // subscribe but without the flag.
            unsubscribeNative(this.nativeRef, eventName, callback);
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
        private native void publishNative(long nativeRef, String eventName, String payload, boolean flag);
        private native void subscribeNative(long nativeRef, String eventName, boolean flag, UniEventCallback callback);
        private native void unsubscribeNative(long nativeRef, String eventName, UniEventCallback callback);
    }
}
