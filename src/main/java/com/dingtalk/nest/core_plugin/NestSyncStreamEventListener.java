/*
 * Defines a listener for a sync stream's lifecycle: a start event and an end event that each take
 * a boolean, a rebase event carrying NestSyncDataExtend and a ProgressCallback3, and a
 * description. The nested proxy forwards every call, with its native handle, to a matching native
 * method. It keeps no state of its own besides the handle and the destroyed flag.
 */
package com.dingtalk.nest.core_plugin;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;
import unnamed.ProgressCallback3;

public abstract class NestSyncStreamEventListener {
    public abstract String getDescription();

    public abstract void onEndSync(boolean detailError);

    public abstract void onRebase(NestSyncDataExtend ctx, ProgressCallback3 callback);

    public abstract void onStartSync(boolean detail);

    public static final class CppProxy extends NestSyncStreamEventListener
    {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef)
        {
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        @Override
        public String getDescription()
        {
            return descriptionNative(this.nativeRef);
        }
        private native String descriptionNative(long _nativeRef);

        @Override
        public void onEndSync(boolean detailError)
        {
            onEndSyncNative(this.nativeRef, detailError);
        }
        private native void onEndSyncNative(long _nativeRef, boolean detailError);

        @Override
        public void onRebase(NestSyncDataExtend ctx, ProgressCallback3 callback)
        {
            // The callback object goes to native code unchanged; this proxy never invokes it.
            onRebaseNative(this.nativeRef, ctx, callback);
        }
        private native void onRebaseNative(long _nativeRef, NestSyncDataExtend ctx, ProgressCallback3 callback);

        @Override
        public void onStartSync(boolean detail)
        {
            onStartSyncNative(this.nativeRef, detail);
        }
        private native void onStartSyncNative(long _nativeRef, boolean detail);

        // Frees the native object only once.
        public void release() {
            // Repeated release calls do nothing after the first, because getAndSet then returns
            // true.
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        private native void nativeDestroy(long nativeRef);

        @Override
        public void finalize() throws Throwable {
            release();
            super.finalize();
        }

    }
}
