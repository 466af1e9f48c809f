/*
 * Declares a single-method notification callback taking a NotifyModelOpen and implements it with
 * CppProxy. CppProxy forwards each notification to native code under its nativeRef and frees its
 * native object at most once, through release() or finalization.
 */
package com.dingtalk.aladdin.jni;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class NotifyCallbackOpen {
    public abstract void onNotify(NotifyModelOpen notifyModelOpen);

    public static final class CppProxy extends NotifyCallbackOpen {
        public final AtomicBoolean destroyed = new AtomicBoolean(false);
        public final long nativeRef;

        private native void nativeDestroy(long nativeRef);

        private native void onNotifyCallbackNative(long nativeRef, NotifyModelOpen notifyModelOpen);

        /**
         * Rejects 0 via fail, with throw null raising a NullPointerException if fail returns.
         */
        public CppProxy(long nativeRef) {
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        /**
         * Only the first release or finalize call destroys the native object.
         */
        public void release() {
            if (!this.destroyed.getAndSet(true)) {
                this.nativeDestroy(this.nativeRef);
            }
        }

        public void finalize() throws Throwable {
            release();
            super.finalize();
        }

        @Override
        public void onNotify(NotifyModelOpen notifyModel) {
            // The native method name has a Callback infix that onNotify lacks; keep the two in
            // step when renaming.
            this.onNotifyCallbackNative(this.nativeRef, notifyModel);
        }
    }
}
