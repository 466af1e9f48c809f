/*
 * Defines a success callback that receives an RpcResponseOpen, with CppProxy forwarding each call
 * to a native object identified by a long handle. The proxy owns that handle and releases it once,
 * either through destroy or through the finalizer.
 */
package com.dingtalk.aladdin.jni;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class RpcContextSuccessCallbackOpen {
    public abstract void onSuccess(RpcResponseOpen callbackRequestWrapper);

    public static final class CppProxy extends RpcContextSuccessCallbackOpen {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            if (nativeRef == 0L) {
                ExceptionHelper3.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        @Override
        public void onSuccess(RpcResponseOpen callbackRequestWrapper) {
            onSuccessNative(this.nativeRef, callbackRequestWrapper);
        }
        private native void onSuccessNative(long _nativeRef, RpcResponseOpen callbackRequestWrapper);

        public void destroy() {
            // getAndSet makes the release happen at most once, even if destroy is called
            // explicitly and again from finalize, or from two threads at the same time.
            if (!this.destroyed.getAndSet(true)) this.nativeDestroy(this.nativeRef);
        }

        @Override
        public void finalize() throws java.lang.Throwable {
            this.destroy();
            super.finalize();
        }
    }
}
