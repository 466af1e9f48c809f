/*
 * Declares a listener that receives pushed bytes together with a MediaSink, plus a proxy that
 * hands both, along with its native handle, to native code. The proxy refuses a zero handle and
 * frees the native side once, through release or finalization.
 */
package com.dingtalk.nest.core_plugin;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;
import unnamed.MediaSink;

public abstract class NestPushListener {
    public abstract void onPush(byte[] data, MediaSink sink);

    public static final class CppProxy extends NestPushListener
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
        public void onPush(byte[] data, MediaSink sink)
        {
            // The array and the sink go to native code as the same references the caller passed;
            // nothing is copied on the Java side.
            onPushNative(this.nativeRef, data, sink);
        }
        private native void onPushNative(long _nativeRef, byte[] data, MediaSink sink);

        // Frees the native object only once.
        public void release() {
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
