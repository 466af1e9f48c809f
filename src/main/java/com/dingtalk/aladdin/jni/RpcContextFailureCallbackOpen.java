/*
 * Declares an RPC failure callback that receives both an RpcResponseOpen and an ErrorResultOpen.
 * CppProxy forwards the pair to native code by nativeRef and frees its native object at most once,
 * through release() or finalization.
 */
package com.dingtalk.aladdin.jni;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class RpcContextFailureCallbackOpen {
    public abstract void onFailure(RpcResponseOpen rpcResponse, ErrorResultOpen errorResult);

    public static final class CppProxy extends RpcContextFailureCallbackOpen {
        public final AtomicBoolean destroyed = new AtomicBoolean(false);
        public final long nativeRef;

        private native void nativeDestroy(long nativeRef);

        private native void onFailureNative(long nativeRef, RpcResponseOpen rpcResponse, ErrorResultOpen errorResult);

        /**
         * Zero is refused: fail is invoked, and throw null follows if it returns.
         */
        public CppProxy(long nativeRef) {
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        /**
         * getAndSet lets exactly one caller reach nativeDestroy.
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
        public void onFailure(RpcResponseOpen rpcResponse, ErrorResultOpen errorResult) {
            // Both arguments are passed across as given, with no null checks in Java.
            onFailureNative(this.nativeRef, rpcResponse, errorResult);
        }
    }
}
