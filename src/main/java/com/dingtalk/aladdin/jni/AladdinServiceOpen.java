/*
 * Declares the service contract for host lookups, configuration, status reporting and plugging in
 * host-side services, and implements it with CppProxy. CppProxy holds an opaque native reference
 * and forwards each call to a matching native method. getAladdinService obtains an instance from
 * native code. The proxy frees its native object at most once, either through an explicit
 * release() or when the garbage collector finalizes it. The forwarding methods do not consult the
 * destroyed flag, so release() must be the last call made on a proxy.
 */
package com.dingtalk.aladdin.jni;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AladdinDelegate;
import unnamed.AladdinNativeApi;
import unnamed.AnalyticsLogger2;
import unnamed.ExceptionHelper3;
import unnamed.HttpEngine;
import unnamed.RpcCallback;
import unnamed.UriOpenCallback;
import unnamed.UriOpenListener;

public abstract class AladdinServiceOpen {
    /**
     * Delegates to the static native factory; the concrete object returned is chosen by native
     * code.
     */
    public static AladdinServiceOpen getAladdinService() {
        return CppProxy.getAladdinService();
    }

    public abstract long getServiceHandle();

    /**
     * The result arrives through the listener rather than a return value, and getSuitableUris
     * likewise reports through its callback, whereas getUri and getUris return lists directly.
     */
    public abstract void getBestUri(String domain, UriOpenListener UriOpenListener);

    public abstract void getSuitableUris(String domain, UriOpenCallback UriOpenCallback);

    public abstract ArrayList<UriOpen> getUri(String domain);

    public abstract ArrayList<UriOpen> getUris(String domain);

    public abstract void initialize(SettingOpen setting);

    public abstract void reset();

    public abstract void setConfigService(AladdinNativeApi configService);

    public abstract void setDelegate(AladdinDelegate delegate);

    public abstract void setHttpService(HttpEngine httpService);

    public abstract void setRpcService(RpcCallback rpcService);

    public abstract void setTraceService(AnalyticsLogger2 traceService);

    public abstract void updateNetworkStatus(NetworkStatusOpen status);

    public abstract void updateRequestStatus(RequestStatusOpen status);

    public abstract void updateUriStatus(UriStatusOpen status);

    /**
     * Each override passes nativeRef as its first argument so native code can locate the backing
     * object; no state is kept on the Java side beyond that reference.
     */
    public static final class CppProxy extends AladdinServiceOpen {
        /**
         * Makes release one-shot: getAndSet flips the flag atomically, so if release() and
         * finalize() run on different threads, only the first caller sees false and calls
         * nativeDestroy.
         */
        public final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * Opaque native pointer, guaranteed nonzero by the constructor and final, so it cannot be
         * repointed after release.
         */
        public final long nativeRef;

        private native void nativeDestroy(long nativeRef);

        public static native AladdinServiceOpen getAladdinService();

        private native void getBestUriNative(long nativeRef, String domain, UriOpenListener UriOpenListener);

        private native long getServiceHandleNative(long nativeRef);

        private native void getSuitableUrisNative(long nativeRef, String domain, UriOpenCallback UriOpenCallback);

        private native ArrayList<UriOpen> getUriNative(long nativeRef, String domain);

        private native ArrayList<UriOpen> getUrisNative(long nativeRef, String domain);

        private native void initializeNative(long nativeRef, SettingOpen setting);

        private native void resetNative(long nativeRef);

        private native void setConfigServiceNative(long nativeRef, AladdinNativeApi configService);

        private native void setDelegateNative(long nativeRef, AladdinDelegate delegate);

        private native void setHttpServiceNative(long nativeRef, HttpEngine httpService);

        private native void setRpcServiceNative(long nativeRef, RpcCallback rpcService);

        private native void setTraceServiceNative(long nativeRef, AnalyticsLogger2 traceService);

        private native void updateNetworkStatusNative(long nativeRef, NetworkStatusOpen status);

        private native void updateRequestStatusNative(long nativeRef, RequestStatusOpen status);

        private native void updateUriStatusNative(long nativeRef, UriStatusOpen status);

        @Override
        public long getServiceHandle() {
            return getServiceHandleNative(this.nativeRef);
        }

        @Override
        public void getBestUri(String domain, UriOpenListener UriOpenListener) {
            getBestUriNative(this.nativeRef, domain, UriOpenListener);
        }

        @Override
        public void getSuitableUris(String domain, UriOpenCallback UriOpenCallback) {
            getSuitableUrisNative(this.nativeRef, domain, UriOpenCallback);
        }

        @Override
        public ArrayList<UriOpen> getUri(String domain) {
            return getUriNative(this.nativeRef, domain);
        }

        @Override
        public ArrayList<UriOpen> getUris(String domain) {
            return getUrisNative(this.nativeRef, domain);
        }

        @Override
        public void initialize(SettingOpen setting) {
            initializeNative(this.nativeRef, setting);
        }

        @Override
        public void reset() {
            resetNative(this.nativeRef);
        }

        @Override
        public void setConfigService(AladdinNativeApi configService) {
            setConfigServiceNative(this.nativeRef, configService);
        }

        @Override
        public void setDelegate(AladdinDelegate delegate) {
            setDelegateNative(this.nativeRef, delegate);
        }

        @Override
        public void setHttpService(HttpEngine httpService) {
            setHttpServiceNative(this.nativeRef, httpService);
        }

        @Override
        public void setRpcService(RpcCallback rpcService) {
            setRpcServiceNative(this.nativeRef, rpcService);
        }

        @Override
        public void setTraceService(AnalyticsLogger2 traceService) {
            setTraceServiceNative(this.nativeRef, traceService);
        }

        @Override
        public void updateNetworkStatus(NetworkStatusOpen status) {
            updateNetworkStatusNative(this.nativeRef, status);
        }

        @Override
        public void updateRequestStatus(RequestStatusOpen status) {
            updateRequestStatusNative(this.nativeRef, status);
        }

        @Override
        public void updateUriStatus(UriStatusOpen status) {
            updateUriStatusNative(this.nativeRef, status);
        }

        /**
         * A zero reference never yields a proxy: ExceptionHelper3.fail is called with a message,
         * and if it returns normally, throw null raises a NullPointerException.
         */
        public CppProxy(long nativeRef) {
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        /**
         * Frees the native object on the first call only; later calls, including the one from
         * finalize, find destroyed already true and do nothing.
         */
        public void release() {
            if (!this.destroyed.getAndSet(true)) {
                this.nativeDestroy(this.nativeRef);
            }
        }

        /**
         * Backstop for proxies that were never released explicitly; because release() is
         * idempotent, an earlier manual release is not repeated here.
         */
        public void finalize() throws Throwable {
            release();
            super.finalize();
        }
    }
}
