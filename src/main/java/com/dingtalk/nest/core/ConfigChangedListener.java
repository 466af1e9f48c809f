/*
 * Delivers a configuration change (key, old value, new value and a numeric reason) to native code.
 * CppProxy holds a non-zero native handle and forwards onDataChanged with that handle to a native
 * method. It destroys the handle once, through an atomic flag, on release or finalization.
 */
package com.dingtalk.nest.core;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

/**
 * 配置改变的Listener
 **/
public abstract class ConfigChangedListener {
    public abstract void onDataChanged(String key, String oldValue, String newValue, long changeReason);

    public static final class CppProxy extends ConfigChangedListener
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

        private native void nativeDestroy(long nativeRef);
        public void release()
        {
            // Only the call that first sets the flag destroys the native object, so a release
            // followed by finalize does not destroy it twice.
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            release();
            super.finalize();
        }
        @Override
        public void onDataChanged(String key, String oldValue, String newValue, long changeReason)
        {
            onDataChangedNative(this.nativeRef, key, oldValue, newValue, changeReason);
        }
        private native void onDataChangedNative(long _nativeRef, String key, String oldValue, String newValue, long changeReason);
    }
}
