/*
 * Obtains containers through two methods that return nothing and hand their result to a callback.
 * CppProxy forwards both calls to native code along with its handle. It releases that handle once,
 * through destroy or finalize.
 */
package com.alibaba.android.tangle.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ContainerCallback;
import unnamed.SliceableContainerCallback;

public abstract class DJLoader {
    /**
     * The policy is passed through as given; unlike DJSliceableContainerOption, this path applies
     * no GENERAL default when policy is null.
     */
    public abstract void getSharedContainer(String containerUri, DJContainerPolicy policy, ContainerCallback callback);

    public abstract void getSliceableContainer(DJSliceableContainerOption option, SliceableContainerCallback callback);

    public static final class CppProxy extends DJLoader {
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public final long nativeRef;

        public CppProxy(long nativeRef) {
            // Construction fails on a zero handle, so every later native call receives a non-zero
            // nativeRef.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        @Override
        public void getSharedContainer(String containerUri, DJContainerPolicy policy, ContainerCallback callback) {
            getSharedContainerNative(this.nativeRef, containerUri, policy, callback);
        }

        private native void getSharedContainerNative(long _nativeRef, String containerUri, DJContainerPolicy policy, ContainerCallback callback);

        @Override
        public void getSliceableContainer(DJSliceableContainerOption _option, SliceableContainerCallback _callback) {
            getSliceableContainerNative(this.nativeRef, _option, _callback);
        }

        private native void getSliceableContainerNative(long _nativeRef, DJSliceableContainerOption _option, SliceableContainerCallback _callback);

        public void destroy() {
            boolean destroyed = this.destroyed.getAndSet(true);
            // getAndSet makes only the first caller, whether destroy or finalize, see false and
            // call nativeDestroy.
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
