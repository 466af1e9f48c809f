/*
 * Declares a two-outcome callback for an HTTP call: failure carries an ErrorResultOpen and success
 * carries the response body as a String. CppProxy hands each outcome, with its nativeRef, to a
 * native object and destroys that object at most once, through release() or finalization.
 */
package com.dingtalk.aladdin.jni;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class HttpInterfaceCallbackOpen {
    public abstract void onFailure(ErrorResultOpen errorResult);

    public abstract void onSuccess(String responseData);

    public static final class CppProxy extends HttpInterfaceCallbackOpen {
        public final AtomicBoolean destroyed = new AtomicBoolean(false);
        public final long nativeRef;

        private native void nativeDestroy(long nativeRef);

        private native void onFailureNative(long nativeRef, ErrorResultOpen errorResult);

        private native void onSuccessNative(long nativeRef, String responseData);

        /**
         * A zero reference never yields a proxy: fail is called, and throw null follows if it
         * returns.
         */
        public CppProxy(long nativeRef) {
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        /**
         * getAndSet makes the destroy one-shot even when release and finalize race.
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
        public void onFailure(ErrorResultOpen errorResult) {
            // The error object is passed to native code as given; no null check is made here.
            onFailureNative(this.nativeRef, errorResult);
        }

        @Override
        public void onSuccess(String responseData) {
            onSuccessNative(this.nativeRef, responseData);
        }
    }
}
