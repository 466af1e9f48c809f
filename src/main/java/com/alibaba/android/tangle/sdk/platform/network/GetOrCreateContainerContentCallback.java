/*
 * Receives the outcome of a get-or-create content call: the original request together with either
 * an ErrorModel or a GetOrCreateContainerContentResponse. CppProxy implements both outcomes by
 * calling native code with its stored handle. The atomic destroyed flag ensures the handle is
 * released at most once, whether destroy is called directly or through finalize.
 */
package com.alibaba.android.tangle.sdk.platform.network;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GetOrCreateContainerContentCallback {
    public abstract void onFailure(GetOrCreateContainerContentRequest request, ErrorModel error);

    public abstract void onSuccess(GetOrCreateContainerContentRequest request, GetOrCreateContainerContentResponse response);

    public static final class CppProxy extends GetOrCreateContainerContentCallback {
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public final long nativeRef;

        public CppProxy(long nativeRef) {
            // The zero check runs before nativeRef is assigned, so a proxy with a zero handle is
            // never created.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        @Override
        public void onFailure(GetOrCreateContainerContentRequest request, ErrorModel error) {
            onFailureNative(this.nativeRef, request, error);
        }

        private native void onFailureNative(long _nativeRef, GetOrCreateContainerContentRequest request, ErrorModel error);

        @Override
        public void onSuccess(GetOrCreateContainerContentRequest request, GetOrCreateContainerContentResponse response) {
            onSuccessNative(this.nativeRef, request, response);
        }

        private native void onSuccessNative(long _nativeRef, GetOrCreateContainerContentRequest request, GetOrCreateContainerContentResponse response);

        public void destroy() {
            // The first caller flips the flag and releases the handle; later calls, including one
            // from finalize, see true and return.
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
