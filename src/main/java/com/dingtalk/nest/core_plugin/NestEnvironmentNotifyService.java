/*
 * Relays three environment events from Java into native code: a dark mode change, a local language
 * change, and an environment change that carries a hash and a string map. The outer static methods
 * only forward their arguments to static native methods on the nested proxy. A proxy instance
 * itself wraps a nonzero native handle that is freed once.
 */
package com.dingtalk.nest.core_plugin;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class NestEnvironmentNotifyService {

    public static void darkModeChangeNotify() { CppProxy.darkModeChangeNotify(); }
    public static void environmentChangeNotify(String  hash, HashMap<String, String> cacheData) { CppProxy.environmentChangeNotify(hash, cacheData); }
    public static void localLanguageChangeNotify() { CppProxy.localLanguageChangeNotify(); }

    public static final class CppProxy extends NestEnvironmentNotifyService
    {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef)
        {
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                // If fail returns, throwing null raises a NullPointerException, so construction
                // never completes around a zero handle.
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        public static native void darkModeChangeNotify();
        public static native void environmentChangeNotify(String  hash, HashMap<String, String> cacheData);
        public static native void localLanguageChangeNotify();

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
