/*
 * Loads the two native libraries once, when the class initializes, and when both load, each
 * instance gets a native-backed service object and forwards every call to it. Every forwarding
 * method first checks the shared static loaded flag. When loading failed, calls do nothing and the
 * handle reads as 0, so the null service field is never touched through these methods. Callers can
 * test isLoaded() before relying on any lookup, since in that case the listener or callback passed
 * in is not handed anywhere.
 */
package com.dingtalk.aladdin;

import android.util.Log;

import com.dingtalk.aladdin.jni.AladdinServiceOpen;
import com.dingtalk.aladdin.jni.NetworkStatusOpen;
import com.dingtalk.aladdin.jni.RequestStatusOpen;
import com.dingtalk.aladdin.jni.SettingOpen;
import com.dingtalk.aladdin.jni.UriStatusOpen;

import unnamed.AladdinDelegate;
import unnamed.AladdinNativeApi;
import unnamed.AnalyticsLogger2;
import unnamed.HttpEngine;
import unnamed.RpcCallback;
import unnamed.UriOpenCallback;
import unnamed.UriOpenListener;

public class AladdinNative {

    public static final String TAG = "gaea.aladdin";

    /**
     * Set only by the static initializer below. It is read by the service field initializer and by
     * every instance method, and class initialization guarantees it is settled before any instance
     * exists.
     */
    public static boolean loaded;

    static {
        // The libraries load in this order, and if the second fails after the first succeeded,
        // loaded still ends false. The Throwable branch is the one that catches
        // UnsatisfiedLinkError, because that is an Error rather than an Exception.
        try {
            System.loadLibrary("gaea");
            System.loadLibrary("aladdin_jni");
            loaded = true;
        } catch (Exception e) {
            loaded = false;
            Log.e(TAG, "load gaea aladdin library failure .", e);
        } catch (Throwable e) {
            loaded = false;
            Log.e(TAG, "load gaea aladdin library failure .", e);
        }
    }

    /**
     * Evaluated once per instance and null when the libraries did not load, which is why each
     * method below guards on loaded before dereferencing it.
     */
    public AladdinServiceOpen service = loaded ? AladdinServiceOpen.getAladdinService() : null;

    public static boolean isLoaded() {
        return loaded;
    }

    public long getServiceHandle() {
        // 0 stands in as the no-service value when the libraries are absent, so callers must treat
        // 0 as "no handle".
        return loaded ? service.getServiceHandle() : 0;
    }

    public void getBestUri(String hostname, UriOpenListener uriOpenListener) {
        if (loaded) {
            service.getBestUri(hostname, uriOpenListener);
        }
    }

    public void getSuitableUris(String hostname, UriOpenCallback uriOpenCallback) {
        if (loaded) {
            service.getSuitableUris(hostname, uriOpenCallback);
        }
    }

    public void initialize(SettingOpen setting) {
        if (loaded) {
            service.initialize(setting);
        }
    }

    public void reset() {
        if (loaded) {
            service.reset();
        }
    }

    public void setConfigService(AladdinNativeApi nativeApi) {
        if (loaded) {
            service.setConfigService(nativeApi);
        }
    }

    public void setDelegate(AladdinDelegate delegate) {
        if (loaded) {
            service.setDelegate(delegate);
        }
    }

    public void setHttpService(HttpEngine httpEngine) {
        if (loaded) {
            service.setHttpService(httpEngine);
        }
    }

    public void setRpcService(RpcCallback rpcCallback) {
        if (loaded) {
            service.setRpcService(rpcCallback);
        }
    }

    public void setTraceService(AnalyticsLogger2 analyticsLogger2) {
        if (loaded) {
            service.setTraceService(analyticsLogger2);
        }
    }

    public void updateNetworkStatus(NetworkStatusOpen status) {
        if (loaded) {
            service.updateNetworkStatus(status);
        }
    }

    public void updateRequestStatus(RequestStatusOpen requestStatusOpen) {
        if (loaded) {
            service.updateRequestStatus(requestStatusOpen);
        }
    }

    public void updateUriStatus(UriStatusOpen uriStatusOpen) {
        if (loaded) {
            service.updateUriStatus(uriStatusOpen);
        }
    }
}
