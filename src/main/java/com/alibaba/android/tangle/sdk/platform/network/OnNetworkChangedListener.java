/*
 * Defines a listener for connect and disconnect events, plus a CppProxy that forwards both to
 * native code using the nonzero handle given at construction. The proxy releases that handle
 * through nativeDestroy at most once, either on an explicit destroy call or when the garbage
 * collector finalizes it.
 */
package com.alibaba.android.tangle.sdk.platform.network;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class OnNetworkChangedListener {

    public abstract void onConnected();

    public abstract void onDisconnected(String reason);

    public static final class CppProxy extends OnNetworkChangedListener
    {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef)
        {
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
            // getAndSet returns the old flag and sets it in one atomic step, so only the first of
            // several callers, concurrent or not, reaches nativeDestroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            // Releases the native side for proxies never destroyed explicitly; the flag makes this
            // call harmless if destroy already ran.
            destroy();
            super.finalize();
        }

        @Override
        public void onConnected()
        {
            onConnectedNative(this.nativeRef);
        }
        private native void onConnectedNative(long nativeRef);

        @Override
        public void onDisconnected(String reason)
        {
            onDisconnectedNative(this.nativeRef, reason);
        }
        private native void onDisconnectedNative(long nativeRef, String reason);
    }
}
