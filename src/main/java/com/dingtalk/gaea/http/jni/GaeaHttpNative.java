/*
 * Java face of a native HTTP engine: getGaeaHttpNative returns the instance that native code
 * builds, and CppProxy implements each abstract operation by handing its stored native handle plus
 * the arguments to a matching private native method. Requests go through execute with a
 * GaeaHttpRequest, a GaeaHttpConfig and a callback. init and setConfigService forward their calls,
 * while the trace setter and the five limit setters pass values to the native side. Java enforces
 * no call order among these methods. The proxy owns its handle and frees it at most once, through
 * destroy or finalization.
 */
package com.dingtalk.gaea.http.jni;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.GaeaHttpCallback;
import unnamed.TraceService;

public abstract class GaeaHttpNative {

    public static final class CppProxy extends GaeaHttpNative {

        /**
         * Native pointer passed as the first argument of each native call; nonzero in any proxy
         * that was constructed.
         */
        public final long nativeRef;

        /**
         * Guards nativeDestroy: getAndSet returns the previous flag, so only the first destroy
         * call, explicit or from finalize, frees the native object.
         */
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public static native GaeaHttpNative getGaeaHttpNative();

        public void destroy() {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        @Override
        public void finalize() throws java.lang.Throwable {
            // Reuses destroy, so when destroy was already called explicitly, finalization does not
            // free the native object again.
            destroy();
            super.finalize();
        }

        @Override
        public void execute(GaeaHttpRequest request, GaeaHttpConfig config, GaeaHttpCallback callback) {
            executeNative(nativeRef, request, config, callback);
        }

        private native void executeNative(long _nativeRef, GaeaHttpRequest request, GaeaHttpConfig config, GaeaHttpCallback callback);

        @Override
        public void init(String configPath) {
            initNative(nativeRef, configPath);
        }

        private native void initNative(long _nativeRef, String configPath);

        @Override
        public void setTraceService(TraceService httpRequestListener) {
            setTraceServiceNative(nativeRef, httpRequestListener);
        }

        private native void setTraceServiceNative(long _nativeRef, TraceService httpRequestListener);

        @Override
        public void setConfigService() {
            setConfigServiceNative(nativeRef);
        }

        private native void setConfigServiceNative(long _nativeRef);

        @Override
        public boolean needSpeed(GaeaHttpRequest request) {
            return needSpeedNative(nativeRef, request);
        }

        private native boolean needSpeedNative(long _nativeRef, GaeaHttpRequest request);

        @Override
        public void setDefaultHostLimit(int hostLimit) {
            setDefaultHostLimitNative(nativeRef, hostLimit);
        }

        private native void setDefaultHostLimitNative(long _nativeRef, int hostLimit);

        @Override
        public void setDefaultUserLimit(int userLimit) {
            setDefaultUserLimitNative(nativeRef, userLimit);
        }

        private native void setDefaultUserLimitNative(long _nativeRef, int userLimit);

        @Override
        public void setDefaultHostSpecificLimit(String host, int userLimit) {
            setDefaultHostSpecificLimitNative(nativeRef, host, userLimit);
        }

        private native void setDefaultHostSpecificLimitNative(long _nativeRef, String host, int userLimit);

        @Override
        public void setMaxRequests(int maxPending) {
            setMaxRequestsNative(nativeRef, maxPending);
        }

        private native void setMaxRequestsNative(long _nativeRef, int maxPending);

        @Override
        public void setMaxPendingRequests(int perHost) {
            setMaxPendingRequestsNative(nativeRef, perHost);
        }

        private native void setMaxPendingRequestsNative(long _nativeRef, int perHost);
    }

    public abstract void init(String configPath);

    public abstract void execute(GaeaHttpRequest request, GaeaHttpConfig config, GaeaHttpCallback callback);

    public abstract void setTraceService(TraceService httpRequestListener);

    public abstract void setConfigService();

    public abstract boolean needSpeed(GaeaHttpRequest request);

    public abstract void setDefaultHostLimit(int hostLimit);

    public abstract void setDefaultUserLimit(int userLimit);

    public abstract void setDefaultHostSpecificLimit(String host, int userLimit);

    public abstract void setMaxRequests(int maxPending);

    public abstract void setMaxPendingRequests(int perHost);

    /**
     * Static entry point that delegates to the native factory in CppProxy.
     */
    public static GaeaHttpNative getGaeaHttpNative() {
        return CppProxy.getGaeaHttpNative();
    }
}
