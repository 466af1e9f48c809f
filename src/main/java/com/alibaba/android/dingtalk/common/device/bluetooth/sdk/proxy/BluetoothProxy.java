/*
 * Keeps one global implementation per interface class. registerProxy stores an object only for an
 * interface that extends ProxyMarker and that the object implements, and it replaces any earlier
 * entry. Every other case goes to Preconditions2.fail. getProxy returns the stored object, or null
 * when nothing is registered.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.proxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.Preconditions2;
import unnamed.ProxyMarker;

public class BluetoothProxy {

    /**
     * Keyed by the exact Class object, so a lookup by a sub- or super-interface finds nothing.
     */
    public static final Map<Class, Object> proxies = new ConcurrentHashMap<>();

    public static <T> void registerProxy(Class<? super T> clazz, T proxy) {
        if (clazz == null) {
            return;
        }
        // isInstance is false for a null proxy, so null is never stored.
        if (clazz.isInterface() && ProxyMarker.class.isAssignableFrom(clazz) && clazz.isInstance(proxy)) {
            synchronized (proxies) {
                proxies.put(clazz, proxy);
            }
            return;
        }
        Preconditions2.fail("illegal proxy class!");
    }

    @SuppressWarnings("unchecked")
    public static <T> T getProxy(Class<? super T> clazz) {
        if (clazz == null) {
            return null;
        }
        Object ret = proxies.get(clazz);
        // The cast is unchecked, so asking with a T that does not match the stored object only
        // fails where the caller uses the result.
        return ret != null ? (T) ret : null;
    }

}
