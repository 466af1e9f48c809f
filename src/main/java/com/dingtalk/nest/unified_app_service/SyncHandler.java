/*
 * Passes a list of sync messages to native code through one static entry point, which delegates to
 * a static native method on CppProxy. A proxy instance only holds a non-zero native handle and
 * releases it once, through destroy or at finalization.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class SyncHandler {
    public static void onReceiveMessage(ArrayList<SyncData> syncDatas) {
        // The list must be an ArrayList of SyncData, and the static call needs no proxy instance
        // or handle.
        SyncHandler.CppProxy.onReceiveMessage(syncDatas);
    }

    public static final class CppProxy extends SyncHandler {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public static native void onReceiveMessage(ArrayList<SyncData> arrayList);

        public CppProxy(long nativeRef) {
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        public void destroy() {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) {
                nativeDestroy(this.nativeRef);
            }
        }

        @Override
        public void finalize() throws Throwable {
            destroy();
            super.finalize();
        }

        private native void nativeDestroy(long nativeRef);
    }
}
