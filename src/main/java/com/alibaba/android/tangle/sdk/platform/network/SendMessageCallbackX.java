/*
 * Defines the failure and success callbacks for a send request, each receiving the request that
 * was sent plus either an ErrorModel or a SendMessageResponse. Its CppProxy forwards both
 * callbacks to native methods along with the nonzero handle it was built with. It releases that
 * handle through nativeDestroy at most once, guarded by an atomic flag shared by destroy and
 * finalize.
 */
package com.alibaba.android.tangle.sdk.platform.network;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class SendMessageCallbackX {

    /* 失败回调 */
    public abstract void onFailure(final SendMessageRequest request, final ErrorModel error);

    /* 成功回调 */
    public abstract void onSuccess(final SendMessageRequest request, final SendMessageResponse response);

    public static final class CppProxy extends SendMessageCallbackX
    {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef)
        {
            // Rejects a zero handle before assigning the field, so every constructed proxy holds a
            // nonzero nativeRef.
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
            // Only the caller that flips the flag from false to true calls nativeDestroy; later or
            // concurrent calls, including the one from finalize, do nothing.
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
        public void onFailure(final SendMessageRequest request, final ErrorModel error)
        {
            onFailureNative(this.nativeRef, request, error);
        }
        private native void onFailureNative(long nativeRef, final SendMessageRequest request, final ErrorModel error);

        @Override
        public void onSuccess(final SendMessageRequest request, final SendMessageResponse response)
        {
            onSuccessNative(this.nativeRef, request, response);
        }
        private native void onSuccessNative(long nativeRef, final SendMessageRequest request, final SendMessageResponse response);
    }
}
