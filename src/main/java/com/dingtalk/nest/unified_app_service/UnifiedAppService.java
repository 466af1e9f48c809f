/*
 * Gathers the app service's static entry points: converting an app link, looking up an event
 * channel by name, issuing an HTTP request answered through a callback, registering a sync, and
 * installing the event platform dependency. Each public static method forwards its arguments to a
 * static native method of the same name on CppProxy, so all the work is done natively. A proxy
 * instance carries only a non-zero handle and frees it once.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;
import unnamed.UniEventPlatformDependency;

public abstract class UnifiedAppService {
    public static String convertAppLinkToLegacyOneSync(String appLink) {
        return CppProxy.convertAppLinkToLegacyOneSync(appLink);
    }

    public static UniEventChannel getUniEventChannel(String name) {
        // The returned channel is created by native code, and Java code then uses it through
        // publish, subscribe and unsubscribe.
        return CppProxy.getUniEventChannel(name);
    }

    public static void httpRequest(String url, String method, String headers, String payload, HttpRequestCallback callback) {
        // Headers and payload are plain strings, and because nothing is returned, the reply
        // reaches the caller only through the callback.
        CppProxy.httpRequest(url, method, headers, payload, callback);
    }

    public static void registerYiDaAutoClickSync() {
        CppProxy.registerYiDaAutoClickSync();
    }

    public static void setUniEventPlatformDependency(UniEventPlatformDependency dependency) {
        CppProxy.setUniEventPlatformDependency(dependency);
    }

    public static final class CppProxy extends UnifiedAppService {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public static native String convertAppLinkToLegacyOneSync(String str);

        public static native UniEventChannel getUniEventChannel(String str);

        public static native void httpRequest(String str, String str2, String str3, String str4, HttpRequestCallback httpRequestCallback);

        public static native void registerYiDaAutoClickSync();

        public static native void setUniEventPlatformDependency(UniEventPlatformDependency uniEventPlatformDependency);

        public CppProxy(long nativeRef) {
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        public void destroy() {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) {
                nativeDestroy(this.nativeRef);
            }
        }

        @Override
        public void finalize() throws Throwable {
            destroy();
            super.finalize();
        }

        private native void nativeDestroy(long nativeRef);
    }
}
