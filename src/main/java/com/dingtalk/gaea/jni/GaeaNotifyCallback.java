/*
 * Declares a callback that receives a GaeaNotifyModel, with CppProxy as a native-backed
 * implementation. onNotify forwards the model to native code together with the handle nativeRef.
 * release, which finalize also runs, frees the native object at most once through the released
 * flag.
 */
package com.dingtalk.gaea.jni;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class GaeaNotifyCallback {

    public abstract void onNotify(GaeaNotifyModel model);

    public static final class CppProxy extends GaeaNotifyCallback {
        public final long nativeRef;
        public final AtomicBoolean released = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            // Zero is checked because nativeRef is final and is passed to both native methods of
            // this proxy.
            if (nativeRef == 0) ExceptionHelper3.fail("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        @Override
        public void onNotify(GaeaNotifyModel model) {
            onNotifyCallbackNative(this.nativeRef, model);
        }

        private native void onNotifyCallbackNative(long _nativeRef, GaeaNotifyModel model);

        public void release() {
            // getAndSet lets only the first release go on. Later calls, including the one from
            // finalize, return without touching native code.
            if (this.released.getAndSet(true)) return;
            this.nativeDestroy(this.nativeRef);
        }

        @Override
        public void finalize() throws Throwable {
            release();
            super.finalize();
        }
    }
}
