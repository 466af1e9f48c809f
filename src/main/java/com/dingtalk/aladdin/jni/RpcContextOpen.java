/*
 * Bundles the pair of callbacks belonging to one RPC call. CppProxy does not store either
 * callback; it fetches each from native code on demand, so every getter call crosses the boundary.
 * Its native object is freed at most once, through release() or finalization.
 */
package com.dingtalk.aladdin.jni;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class RpcContextOpen {
    public abstract RpcContextFailureCallbackOpen getFailureCallback();

    public abstract RpcContextSuccessCallbackOpen getSuccessCallback();

    public static final class CppProxy extends RpcContextOpen {
        public final AtomicBoolean destroyed = new AtomicBoolean(false);
        public final long nativeRef;

        private native void nativeDestroy(long nativeRef);

        /**
         * Despite its name, this native method returns the failure callback object; it does not
         * invoke it.
         */
        private native RpcContextFailureCallbackOpen onFailureNative(long nativeRef);

        /**
         * Likewise returns the success callback rather than firing it.
         */
        private native RpcContextSuccessCallbackOpen onSuccessNative(long nativeRef);

        /**
         * Zero never yields a proxy: fail runs, then throw null if it returns.
         */
        public CppProxy(long nativeRef) {
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        /**
         * First call frees the native context; repeats are no-ops.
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
        public RpcContextFailureCallbackOpen getFailureCallback() {
            return onFailureNative(this.nativeRef);
        }

        @Override
        public RpcContextSuccessCallbackOpen getSuccessCallback() {
            return onSuccessNative(this.nativeRef);
        }
    }
}
