/*
 * Receives the outcome of a latest-content fetch: the original request together with either an
 * ErrorModel or a GetLatestContainerContentResponse. CppProxy implements each outcome as a call to
 * a private native method that takes the proxy's handle first. The proxy owns that handle and
 * releases it at most once, through destroy or through finalize when the garbage collector
 * reclaims it.
 */
package com.alibaba.android.tangle.sdk.platform.network;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GetLatestContainerContentCallback {
    public abstract void onFailure(GetLatestContainerContentRequest request, ErrorModel error);

    public abstract void onSuccess(GetLatestContainerContentRequest request, GetLatestContainerContentResponse response);

    public static final class CppProxy extends GetLatestContainerContentCallback {
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public final long nativeRef;

        public CppProxy(long nativeRef) {
            // Rejecting a zero handle here means neither outcome call can reach native code with a
            // zero nativeRef.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        @Override
        public void onFailure(GetLatestContainerContentRequest request, ErrorModel error) {
            onFailureNative(this.nativeRef, request, error);
        }

        private native void onFailureNative(long _nativeRef, GetLatestContainerContentRequest request, ErrorModel error);

        @Override
        public void onSuccess(GetLatestContainerContentRequest request, GetLatestContainerContentResponse response) {
            onSuccessNative(this.nativeRef, request, response);
        }

        private native void onSuccessNative(long _nativeRef, GetLatestContainerContentRequest request, GetLatestContainerContentResponse response);

        public void destroy() {
            // Example: destroy followed by finalize gives getAndSet results false then true, so
            // nativeDestroy runs once.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        private native void nativeDestroy(long nativeRef);

        @Override
        public void finalize() throws Throwable {
            destroy();
            super.finalize();
        }
    }
}
