/*
 * Callback for a diff fetch: success carries the reply bytes and failure a SyncError. CppProxy
 * wraps a native handle and forwards both callbacks, passing the reply array or the error straight
 * to native methods along with the handle.
 */
package com.alibaba.android.sync;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

/**
 * <p>
 * getDiff接口的回调监听
 */
@SuppressWarnings("all")
public abstract class SyncRpcGetDiffListener {

    /**
     * 获取成功
     */
    public abstract void onSuccess(byte[] reply);

    /**
     * 获取失败
     */
    public abstract void onFailure(SyncError error);

    public static final class CppProxy extends SyncRpcGetDiffListener {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            // A zero handle is reported through ExceptionHelper3.fail before it is stored, and
            // every native call below receives this handle as its first argument.
            if (nativeRef == 0) ExceptionHelper3.fail("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        // Releases the native object at most once.
        public void destroy() {
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(nativeRef);
            }
        }

        @Override
        public void finalize() throws Throwable {
            // Because destroy checks the flag, a proxy that was already destroyed explicitly does
            // not release the native object a second time here.
            destroy();
            super.finalize();
        }

        @Override
        public void onSuccess(byte[] reply) {
            onSuccessNative(this.nativeRef, reply);
        }

        private native void onSuccessNative(long nativeRef, byte[] reply);

        @Override
        public void onFailure(SyncError error) {
            onFailureNative(this.nativeRef, error);
        }

        private native void onFailureNative(long nativeRef, SyncError error);
    }
}
