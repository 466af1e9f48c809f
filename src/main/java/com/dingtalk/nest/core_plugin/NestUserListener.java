/*
 * Declares a single callback for a change of the user's main organization, given the previous and
 * current ids as longs, plus a proxy that forwards it to native code. The proxy rejects a zero
 * handle at construction and frees the native object once, whether by release or by finalize.
 */
package com.dingtalk.nest.core_plugin;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class NestUserListener {
    public abstract void onUserMainOrganizationChanged(long previousEid, long currentEid);

    public static final class CppProxy extends NestUserListener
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
        public void onUserMainOrganizationChanged(long previousEid, long currentEid)
        {
            // Both ids pass through untouched; equal previous and current values are not filtered
            // out here.
            onUserMainOrigazitionChangedNative(this.nativeRef, previousEid, currentEid);
        }
        // The spelling matches the symbol exported by the native library.
        private native void onUserMainOrigazitionChangedNative(long _nativeRef, long previousEid, long currentEid);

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
