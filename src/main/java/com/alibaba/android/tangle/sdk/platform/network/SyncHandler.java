/*
 * Exposes three static entry points that pass a received batch, with a listener or callback,
 * straight to static native methods on CppProxy; they need no instance and none of them reads a
 * nativeRef. The text-body and byte-body batch methods take a ReceiveMessageListener, while the
 * Toolong2 method takes a context-only payload and a ReceiveMessageCallback. CppProxy instances
 * separately own a nonzero native handle, released at most once by destroy or finalize.
 */
package com.alibaba.android.tangle.sdk.platform.network;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;
import unnamed.ReceiveMessageCallback;
import unnamed.ReceiveMessageListener;

public abstract class SyncHandler {

    public static void onReceiveMessage(ReceiveMessageData data, ReceiveMessageListener listener)
    {
        CppProxy.onReceiveMessage(data, listener);
    }

    public static void onReceiveMessageToolong2(ReceiveMessageToolong2Data data, ReceiveMessageCallback callback)
    {
        CppProxy.onReceiveMessageToolong2(data, callback);
    }

    public static void onReceiveMessageV2(ReceiveMessageDataV2 data, ReceiveMessageListener listener)
    {
        CppProxy.onReceiveMessageV2(data, listener);
    }

    public static final class CppProxy extends SyncHandler
    {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef)
        {
            // A zero handle is refused up front, so destroy never passes 0 to nativeDestroy.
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
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }
        public static native void onReceiveMessage(ReceiveMessageData data, ReceiveMessageListener listener);
        public static native void onReceiveMessageToolong2(ReceiveMessageToolong2Data data, ReceiveMessageCallback callback);
        public static native void onReceiveMessageV2(ReceiveMessageDataV2 data, ReceiveMessageListener listener);
    }
}
