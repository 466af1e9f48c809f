/*
 * Same two-outcome callback shape as HttpInterfaceCallbackOpen, except that success delivers the
 * request and response objects themselves (typed as HttpRequestOpen and HttpResponseOpen) rather
 * than a body string. The receiver can then read headers, status and payload from them. CppProxy
 * forwards each outcome with its nativeRef to native code and frees its native object at most
 * once, through release() or finalization.
 */
package com.dingtalk.aladdin.jni;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class HttpInterfaceRequestCallbackOpen {
    public abstract void onFailure(ErrorResultOpen errorResult);

    public abstract void onSuccess(HttpRequestOpen nativeHttpRequest, HttpResponseOpen nativeHttpResponse);

    public static final class CppProxy extends HttpInterfaceRequestCallbackOpen {
        public final AtomicBoolean destroyed = new AtomicBoolean(false);
        public final long nativeRef;

        private native void nativeDestroy(long nativeRef);

        private native void onFailureNative(long nativeRef, ErrorResultOpen errorResult);

        private native void onSuccessNative(long nativeRef, HttpRequestOpen nativeHttpRequest, HttpResponseOpen nativeHttpResponse);

        /**
         * Zero is refused: fail runs, and throw null raises a NullPointerException if fail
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
         * Only the first caller, whether explicit or from finalize, triggers nativeDestroy.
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
            onFailureNative(this.nativeRef, errorResult);
        }

        @Override
        public void onSuccess(HttpRequestOpen nativeHttpRequest, HttpResponseOpen nativeHttpResponse) {
            // Both objects are handed across as the same Java references the caller supplied.
            onSuccessNative(this.nativeRef, nativeHttpRequest, nativeHttpResponse);
        }
    }
}
