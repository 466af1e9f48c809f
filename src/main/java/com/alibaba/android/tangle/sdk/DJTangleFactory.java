/*
 * Static entry point into the native library. Each public static method forwards to a static
 * native method of the same name on CppProxy, which needs no handle. getLoader supplies the
 * DJLoader that opens containers. initPlatformProvider and setTangleConfig pass Java provider
 * objects into native code.
 */
package com.alibaba.android.tangle.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.IdentifierProvider;
import unnamed.PlatformProvider;

public abstract class DJTangleFactory {
    public static DJLoader getLoader() {
        return CppProxy.getLoader();
    }

    public static String getVersion() {
        return CppProxy.getVersion();
    }

    public static String getVersionName() {
        return CppProxy.getVersionName();
    }

    public static void initPlatformProvider(PlatformProvider platformProvider) {
        CppProxy.initPlatformProvider(platformProvider);
    }

    public static void setTangleConfig(IdentifierProvider identifier) {
        CppProxy.setTangleConfig(identifier);
    }

    /**
     * Unlike the static calls, an instance wraps a non-zero native handle and releases it once,
     * through destroy or finalize.
     */
    public static final class CppProxy extends DJTangleFactory {
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public final long nativeRef;

        public CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        @Override
        public void finalize() throws Throwable {
            destroy();
            super.finalize();
        }

        public void destroy() {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        public static native DJLoader getLoader();

        public static native String getVersion();

        public static native String getVersionName();

        public static native void initPlatformProvider(PlatformProvider platformProvider);

        private native void nativeDestroy(long nativeRef);

        public static native void setTangleConfig(IdentifierProvider identifier);
    }
}
