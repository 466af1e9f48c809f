/*
 * Receives the outcome of a card visibility check as one boolean. The nested CppProxy sends that
 * boolean to native code with its handle, which must be non-zero and is freed at most once through
 * public_destroy or finalize.
 */
package com.dingtalk.nest.wave_card;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper;

public abstract class WaveCardCheckVisibleCallBack {

    public abstract void onVisibilityChecked(boolean visible);

    public static final class CppProxy extends WaveCardCheckVisibleCallBack {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            // If ExceptionHelper.fail returns, throw null raises a NullPointerException, so a zero
            // handle never gets stored.
            if (nativeRef == 0L) {
                ExceptionHelper.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void public_destroy() {
            // getAndSet ensures that only the first of public_destroy and finalize frees the
            // native object.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed)
                nativeDestroy(this.nativeRef);
        }

        @Override
        public void finalize() throws java.lang.Throwable {
            public_destroy();
            super.finalize();
        }

        @Override
        public void onVisibilityChecked(boolean visible) {
            // The Java and native names differ: onVisibilityChecked forwards to callBackNative.
            callBackNative(this.nativeRef, visible);
        }

        private native void callBackNative(long _nativeRef, boolean visible);
    }
}
