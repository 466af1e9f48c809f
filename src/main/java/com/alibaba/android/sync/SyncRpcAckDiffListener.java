/*
 * Callback for a diff acknowledgement that reports either success or a SyncError. The nested
 * CppProxy lets native code hand a listener to Java: it holds a native handle and forwards each
 * callback to a matching native method. The handle is released through destroy, called either
 * explicitly or from finalize.
 */
package com.alibaba.android.sync;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

/**
 * <p>
 * diff接口的回调监听
 */
@SuppressWarnings("all")
public abstract class SyncRpcAckDiffListener {

    /**
     * 更新成功
     */
    public abstract void onSuccess();

    /**
     * 更新失败
     */
    public abstract void onFailure(SyncError error);

    public static final class CppProxy extends SyncRpcAckDiffListener {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            if (nativeRef == 0) ExceptionHelper3.fail("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        // Releases the native object at most once.
        public void destroy() {
            // getAndSet returns the previous flag and sets it in one atomic step, so only the
            // first caller, whether explicit or from finalize, reaches nativeDestroy.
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
        public void onSuccess() {
            onSuccessNative(this.nativeRef);
        }

        private native void onSuccessNative(long nativeRef);

        @Override
        public void onFailure(SyncError error) {
            onFailureNative(this.nativeRef, error);
        }

        private native void onFailureNative(long nativeRef, SyncError error);
    }
}
