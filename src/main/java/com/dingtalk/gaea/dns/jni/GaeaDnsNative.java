/*
 * Java face of a native DNS resolver: getGaeaDnsNative returns the instance that native code
 * builds, and CppProxy implements each abstract operation by passing its stored native handle plus
 * the arguments to a matching private native method. Lookups come in two forms, one that reports
 * through a DnsCallback and one that blocks and returns a GaeaDnsResult. The proxy owns its handle
 * and frees the native object at most once, either through an explicit destroy call or at
 * finalization.
 */
package com.dingtalk.gaea.dns.jni;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.DnsCallback;

public abstract class GaeaDnsNative {

    public static final class CppProxy extends GaeaDnsNative {

        /**
         * Opaque native pointer passed as the first argument of every native call, so native code
         * can find its own instance.
         */
        public final long nativeRef;

        /**
         * Set by the first destroy; getAndSet returns the old flag, so repeated or concurrent
         * destroy calls reach nativeDestroy only once.
         */
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            // A zero handle is rejected here, so every constructed proxy holds a nonzero native
            // pointer.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public static native GaeaDnsNative getGaeaDnsNative();

        public void destroy() {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        @Override
        public void finalize() throws java.lang.Throwable {
            // Finalization goes through destroy, so an object already destroyed explicitly is not
            // freed a second time.
            destroy();
            super.finalize();
        }

        @Override
        public void load(String file) {
            loadNative(nativeRef, file);
        }

        private native void loadNative(long _nativeRef, String file);

        @Override
        public void init() {
            initNative(nativeRef);
        }

        private native void initNative(long _nativeRef);

        @Override
        public void setCacheTtl(int ttl) {
            setCacheTtlNative(nativeRef, ttl);
        }

        private native void setCacheTtlNative(long _nativeRef, int ttl);

        @Override
        public void setCacheCapacity(int capacity) {
            setCacheCapacityNative(nativeRef, capacity);
        }

        private native void setCacheCapacityNative(long _nativeRef, int capacity);

        @Override
        public void lookUp(String host, DnsType type, DnsCallback callback) {
            lookUpNative(nativeRef, host, type, callback);
        }

        private native void lookUpNative(long _nativeRef, String host, DnsType type, DnsCallback callback);

        @Override
        public GaeaDnsResult lookUpSync(String host, DnsType type, long timeoutMillis) {
            return lookUpSyncNative(nativeRef, host, type, timeoutMillis);
        }

        private native GaeaDnsResult lookUpSyncNative(long _nativeRef, String host, DnsType type, long timeoutMillis);
    }

    public abstract void load(String file);

    public abstract void init();

    public abstract void setCacheTtl(int ttl);

    public abstract void setCacheCapacity(int capacity);

    public abstract void lookUp(String host, DnsType type, DnsCallback callback);

    public abstract GaeaDnsResult lookUpSync(String host, DnsType type, long timeoutMillis);

    /**
     * Static entry point that delegates to the native factory in CppProxy.
     */
    public static GaeaDnsNative getGaeaDnsNative() {
        return CppProxy.getGaeaDnsNative();
    }
}
