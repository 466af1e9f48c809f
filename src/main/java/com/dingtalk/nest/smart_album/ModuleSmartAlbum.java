/*
 * Exposes a native smart-album module to Java: getInstance, moduleName and registerModule go
 * straight to static native methods on the nested proxy, and getService passes the proxy's handle
 * to native code, which builds the ServiceSmartAlbum. The proxy holds a nonzero handle and frees
 * it at most once, through destroy or through finalization.
 */
package com.dingtalk.nest.smart_album;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper;

public abstract class ModuleSmartAlbum {
    public static ModuleSmartAlbum getInstance() {
        return CppProxy.getInstance();
    }

    public static String moduleName() {
        return CppProxy.moduleName();
    }

    public abstract ServiceSmartAlbum getService();

    public static void registerModule() {
        CppProxy.registerModule();
    }

    public static final class CppProxy extends ModuleSmartAlbum
    {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef)
        {
            if (nativeRef == 0) {
                ExceptionHelper.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            // getAndSet lets only the first caller see false, so the release runs once even when
            // destroy and finalize race.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public ServiceSmartAlbum getService()
        {
            return buildServiceNative(this.nativeRef);
        }
        private native ServiceSmartAlbum buildServiceNative(long _nativeRef);

        public static native ModuleSmartAlbum getInstance();

        public static native String moduleName();

        public static native void registerModule();
    }
}
