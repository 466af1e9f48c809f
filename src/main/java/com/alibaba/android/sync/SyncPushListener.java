/*
 * Defines a callback for an incoming push that carries a topic, raw data, a push type, a chunk
 * listener and a parameter map. CppProxy implements it by passing its native handle and the
 * arguments to onRecvPushNative. It frees the native object once, through destroy or finalize.
 */
package com.alibaba.android.sync;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ByteChunkListener;
import unnamed.ExceptionHelper3;

public abstract class SyncPushListener {
    public abstract void onRecvPush(String topic, byte[] data, String pushType, ByteChunkListener byteChunkListener, HashMap<String, String> paramMap);

    public static final class CppProxy extends SyncPushListener {
        public final AtomicBoolean destroyed = new AtomicBoolean(false);
        public final long nativeRef;

        private native void nativeDestroy(long nativeRef);

        private native void onRecvPushNative(long nativeRef, String topic, byte[] data, String pushType, ByteChunkListener chunkListener, HashMap<String, String> param);

        public CppProxy(long nativeRef) {
            // A zero handle is refused before it is stored: the helper runs first, and throw null
            // raises NullPointerException if the helper returns.
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        @Override
        public void onRecvPush(String topic, byte[] data, String pushType, ByteChunkListener chunkListener, HashMap<String, String> param) {
            onRecvPushNative(this.nativeRef, topic, data, pushType, chunkListener, param);
        }

        public void destroy() {
            // getAndSet lets only the first call reach nativeDestroy, whether that call comes from
            // destroy or from finalize.
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        @Override
        public void finalize() throws Throwable {
            destroy();
            super.finalize();
        }
    }
}
