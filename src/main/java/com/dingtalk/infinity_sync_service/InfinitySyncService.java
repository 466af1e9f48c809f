/*
 * Declares a service that registers or unregisters a listener per InfinityBizType, implemented by
 * CppProxy around a native handle. Each instance call passes nativeRef to a matching native method
 * and returns its boolean unchanged, and the static isEnabled also goes straight to native code.
 * destroy() sets an atomic flag so the native release runs at most once, whether reached directly
 * or through finalize.
 */
package com.dingtalk.infinity_sync_service;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper;
import unnamed.InfinitySyncListener;

public abstract class InfinitySyncService {
    public abstract boolean registerBizHandler(InfinityBizType bizType, InfinitySyncListener listener);
    public abstract boolean unregisterBizHandler(InfinityBizType bizType);
    public static boolean isEnabled() {
        return CppProxy.isEnabled();
    }

    // Java side of a native object, released once by destroy() or on finalization
    public static final class CppProxy extends InfinitySyncService
    {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef)
        {
            // A zero handle is refused: throwException is called first, and the throw null after
            // it guarantees construction cannot finish even if that helper returns.
            if (nativeRef == 0L) {
                ExceptionHelper.throwException("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            // getAndSet checks and marks in one atomic step, so when two threads call destroy, or
            // destroy overlaps finalize, only the first sees false and calls nativeDestroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            // Releases the native side if the owner never called destroy; after an earlier destroy
            // this call does nothing.
            destroy();
            super.finalize();
        }

        @Override
        public boolean registerBizHandler(InfinityBizType bizType, InfinitySyncListener onSyncListener)
        {
            return registerBizHandlerNative(this.nativeRef, bizType, onSyncListener);
        }
        private native boolean registerBizHandlerNative(
                long _nativeRef, InfinityBizType bizType, InfinitySyncListener onSyncListener);

        @Override
        public boolean unregisterBizHandler(InfinityBizType bizType)
        {
            // The native method is spelled with a capital R, unlike the public method; JNI binds
            // by that exact name, so renaming it on either side breaks the link.
            return unRegisterBizHandlerNative(this.nativeRef, bizType);
        }
        private native boolean unRegisterBizHandlerNative(
                long _nativeRef, InfinityBizType bizType);
        public static native boolean isEnabled();
    }
}
