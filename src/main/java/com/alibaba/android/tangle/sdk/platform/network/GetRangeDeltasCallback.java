/*
 * Receives the outcome of a delta-range fetch: the original request together with either an
 * ErrorModel or a GetRangeDeltasResponse. CppProxy implements both outcomes as native calls that
 * carry its handle. The handle is released once, through destroy or finalize.
 */
package com.alibaba.android.tangle.sdk.platform.network;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GetRangeDeltasCallback {
    public abstract void onFailure(GetRangeDeltasRequest request, ErrorModel error);

    public abstract void onSuccess(GetRangeDeltasRequest request, GetRangeDeltasResponse response);

    public static final class CppProxy extends GetRangeDeltasCallback {
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public final long nativeRef;

        public CppProxy(long nativeRef) {
            // A zero handle throws before assignment, so every proxy holds a non-zero nativeRef
            // for its whole life.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        @Override
        public void onFailure(GetRangeDeltasRequest request, ErrorModel error) {
            onFailureNative(this.nativeRef, request, error);
        }

        private native void onFailureNative(long _nativeRef, GetRangeDeltasRequest request, ErrorModel error);

        @Override
        public void onSuccess(GetRangeDeltasRequest request, GetRangeDeltasResponse response) {
            onSuccessNative(this.nativeRef, request, response);
        }

        private native void onSuccessNative(long _nativeRef, GetRangeDeltasRequest request, GetRangeDeltasResponse response);

        public void destroy() {
            // getAndSet turns a second destroy, or the one run by finalize, into a no-op once the
            // handle is released.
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
