/*
 * Callback type with a single operation, onUpdate, which takes a GaeaErrorResult. Its CppProxy
 * subclass wraps a native object and forwards each onUpdate call to it through the stored handle.
 * The proxy frees that object at most once, through destroy or finalization.
 */
package com.dingtalk.gaea.jni;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class FastConfigUpdateCallback {

    public static final class CppProxy extends FastConfigUpdateCallback {

        public final long nativeRef;

        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            // A zero handle throws, so every constructed proxy holds a nonzero native pointer.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void destroy() {
            boolean destroyed = this.destroyed.getAndSet(true);
            // getAndSet returns the previous flag, so only the first destroy call, including the
            // one made from finalize, reaches nativeDestroy.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        @Override
        public void finalize() throws java.lang.Throwable {
            destroy();
            super.finalize();
        }

        @Override
        public void onUpdate(GaeaErrorResult result) {
            onUpdateCallbackNative(nativeRef, result);
        }

        private native void onUpdateCallbackNative(long _nativeRef, GaeaErrorResult result);
    }
    public abstract void onUpdate(GaeaErrorResult result);
}
