package com.alibaba.wukong.im;

import android.content.Context;

import unnamed.AuthServiceWrapper;
import unnamed.ServiceLocator2;
import unnamed.StatusDispatcher;

/**
 * The IM layer's static entry as its callers use it: its services (the process service locator),
 * the signed-in user's id (the sign-in service's open id), the app context, and the IM/device
 * status listeners (StatusDispatcher).
 */
public final class IMEngine {

    private IMEngine() {
    }

    public static <T> T getService(Class<T> cls) {
        return ServiceLocator2.getService(cls);
    }

    /** The signed-in user's id (0 when nobody is signed in). */
    public static long getCurrentUserId() {
        return AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId();
    }

    public static long getCurrentUid() {
        return getCurrentUserId();
    }

    public static long currentUid() {
        return getCurrentUserId();
    }

    /**
     * Whether the engine runs: it runs for the signed-in user, so its services (and its database) are
     * there only while someone is signed in.
     */
    public static boolean isEngineStarted() {
        return getCurrentUserId() > 0;
    }

    /** The id the engine runs under: the signed-in user's id. */
    public static String getEngineId() {
        return String.valueOf(getCurrentUserId());
    }

    public static Context getContext() {
        return AuthServiceWrapper.SingletonHolder.INSTANCE.getContext();
    }

    public static void addStatusNotifyListener(StatusNotifyListener listener) {
        StatusDispatcher.addListener(listener);
    }

    public static void removeStatusNotifyListener(StatusNotifyListener listener) {
        StatusDispatcher.removeListener(listener);
    }
}
