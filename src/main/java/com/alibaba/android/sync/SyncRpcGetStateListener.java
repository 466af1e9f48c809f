/*
 * Callback for a state query: success delivers the result bytes and failure a SyncError. The
 * CppProxy subclass binds a native handle and forwards onSuccess and onFailure to native methods
 * that take the handle first, so a native listener can be called through this Java type.
 */
package com.alibaba.android.sync;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

/**
 * <p>
 * getState接口的回调监听
 */
@SuppressWarnings("all")
public abstract class SyncRpcGetStateListener {


    /**
     * 获取状态成功
     */
    public abstract void onSuccess(byte[] result);

    /**
     * 获取失败
     */
    public abstract void onFailure(SyncError error);

    public static final class CppProxy extends SyncRpcGetStateListener {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            if (nativeRef == 0) ExceptionHelper3.fail("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        // Releases the native object at most once.
        public void destroy() {
            // Only the call that flips the flag from false sees false here, so later calls from
            // finalize or repeated calls to destroy skip nativeDestroy.
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(nativeRef);
            }
        }

        @Override
        public void finalize() throws Throwable {
            destroy();
            super.finalize();
        }

        @Override
        public void onSuccess(byte[] result) {
            onSuccessNative(this.nativeRef, result);
        }

        private native void onSuccessNative(long nativeRef, byte[] result);

        @Override
        public void onFailure(SyncError error) {
            onFailureNative(this.nativeRef, error);
        }

        private native void onFailureNative(long nativeRef, SyncError error);
    }
}
