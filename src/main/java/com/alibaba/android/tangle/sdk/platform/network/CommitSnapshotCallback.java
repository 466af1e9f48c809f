/*
 * Receives the outcome of a snapshot commit: the original request together with either an
 * ErrorModel or a CommitSnapshotResponse. CppProxy implements both outcomes by passing them to
 * native code along with its handle. Java code can therefore report a result to a native object
 * through this type. The proxy frees the handle once, through destroy or finalize.
 */
package com.alibaba.android.tangle.sdk.platform.network;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CommitSnapshotCallback {
    public abstract void onFailure(CommitSnapshotRequest request, ErrorModel error);

    public abstract void onSuccess(CommitSnapshotRequest request, CommitSnapshotResponse response);

    public static final class CppProxy extends CommitSnapshotCallback {
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public final long nativeRef;

        public CppProxy(long nativeRef) {
            // A zero handle fails construction; otherwise nativeRef is fixed and reused for both
            // outcome calls.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        @Override
        public void onFailure(CommitSnapshotRequest request, ErrorModel error) {
            onFailureNative(this.nativeRef, request, error);
        }

        private native void onFailureNative(long _nativeRef, CommitSnapshotRequest request, ErrorModel error);

        @Override
        public void onSuccess(CommitSnapshotRequest request, CommitSnapshotResponse response) {
            onSuccessNative(this.nativeRef, request, response);
        }

        private native void onSuccessNative(long _nativeRef, CommitSnapshotRequest request, CommitSnapshotResponse response);

        public void destroy() {
            // Only the first destroy or finalize sees false and releases the handle; every later
            // call does nothing.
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
