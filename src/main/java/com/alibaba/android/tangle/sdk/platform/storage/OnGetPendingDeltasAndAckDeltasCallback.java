/*
 * Defines failure and success callbacks for fetching pending and acknowledged deltas, the success
 * one receiving a DeltaMetasWrap. The CppProxy forwards both to native methods with the nonzero
 * handle it was constructed with, and releases that handle through nativeDestroy at most once.
 */
package com.alibaba.android.tangle.sdk.platform.storage;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class OnGetPendingDeltasAndAckDeltasCallback {

    public abstract void onFailure(String errorCode, String errorMessage);

    public abstract void onSuccess(DeltaMetasWrap metasWrap);

    public static final class CppProxy extends OnGetPendingDeltasAndAckDeltasCallback
    {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);
        public CppProxy(long nativeRef)
        {
            // Refusing zero here guarantees that the handle later passed to onFailureNative,
            // onSuccessNative and nativeDestroy is nonzero.
            if (nativeRef == 0)
            {
                ExceptionHelper3.fail("nativeRef is zero");
                // not reached, the helper always throws
                throw null;
            }
            this.nativeRef = nativeRef;
        }
        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            // Reads and sets the flag atomically, so repeated or concurrent destroy calls, and the
            // later finalize call, release the native side only once.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }
        @Override
        public void onFailure(String errorCode, String errorMessage)
        {
            onFailureNative(this.nativeRef, errorCode, errorMessage);
        }
        private native void onFailureNative(long nativeRef, String errorCode, String errorMessage);
        @Override
        public void onSuccess(DeltaMetasWrap metasWrap)
        {
            onSuccessNative(this.nativeRef, metasWrap);
        }
        private native void onSuccessNative(long nativeRef, DeltaMetasWrap metasWrap);
    }
}
