/*
 * Exposes a native module through static entry points that fetch an instance, pass desktop sync
 * data as a type id plus JSON text, report whether it is enabled, return its name and register it,
 * each forwarded directly to a static native method on CppProxy. The instance side is CppProxy,
 * which wraps a native handle and returns the module's InfinitySyncService through getSyncService.
 * destroy() and finalize share one atomic flag so nativeDestroy runs at most once.
 */
package com.dingtalk.infinity_sync_service;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper;

public abstract class ModuleInfinitySync {
    public abstract InfinitySyncService getSyncService();
    public static ModuleInfinitySync getInstance() {
        return CppProxy.getInstance();
    }
    /**
     * The JSON string is neither parsed nor checked on the Java side; it goes to native code as
     * is.
     */
    public static void handleDesktopSyncData(int typeId, String dataAsJson) {
        CppProxy.handleDesktopSyncData(typeId, dataAsJson);
    }
    public static boolean isEnabled() {
        return CppProxy.isEnabled();
    }
    public static String moduleName() {
        return CppProxy.moduleName();
    }
    public static void registerModule() {
        CppProxy.registerModule();
    }

    // Java side of a native object, released once by destroy() or on finalization
    public static final class CppProxy extends ModuleInfinitySync
    {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef)
        {
            // Rejects a zero handle; the throw null ensures no proxy is built even if
            // throwException returns normally.
            if (nativeRef == 0L) {
                ExceptionHelper.throwException("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            // The atomic getAndSet lets only the first caller through, so concurrent destroy calls
            // or a later finalize cannot release the native object twice.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        private native InfinitySyncService getSyncServiceNative(long _nativeRef);
        @Override
        public InfinitySyncService getSyncService()
        {
            // Nothing is cached here, so every call crosses into native code again and returns
            // whatever it gives for this handle.
            return getSyncServiceNative(this.nativeRef);
        }
        /**
         * These static natives take no handle, so they can be called without any CppProxy
         * instance.
         */
        public static native ModuleInfinitySync getInstance();
        public static native void handleDesktopSyncData(int typeId, String dataAsJson);
        public static native boolean isEnabled();
        public static native String moduleName();
        public static native void registerModule();
    }
}
