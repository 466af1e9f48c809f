package com.alibaba.wukong.auth;

import com.selrovel.protocol.android.Foreground;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AuthServiceWrapper;
import unnamed.SyncCallback;

/**
 * The IM SDK's sign-in manager: the sign-in configuration WKManager hands it, the sync stream
 * listeners (per stream name; the legacy sync task hands its data to all of them) and the
 * login state, read from the sign-in service AuthServiceWrapper delegates to. It signs nobody in
 * itself and cannot sign a token (no signing scheme without the SDK's sign-in server).
 */
public final class AuthManager {
    private static final AuthManager INSTANCE = new AuthManager();

    private final Map<String, List<SyncCallback>> streamListeners = new ConcurrentHashMap<>();

    private volatile boolean authEnabled;
    private volatile boolean authEnv;
    private volatile boolean authUnit;
    private volatile int authRegion;
    private volatile boolean loginEnabled = true;

    private AuthManager() {
    }

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    public void configureAuth(boolean authEnable, boolean authEnv, boolean authUnit, int authRegion) {
        this.authEnabled = authEnable;
        this.authEnv = authEnv;
        this.authUnit = authUnit;
        this.authRegion = authRegion;
    }

    public void setLoginEnabled(boolean enable) {
        loginEnabled = enable;
    }

    /**
     * Logged in only while login is enabled and the sign-in service holds a signed-in account.
     */
    public boolean isLoggedIn() {
        return loginEnabled && AuthServiceWrapper.getInstance().isLogin();
    }

    /**
     * Brings the sign-in state up to date with the service, when there is one.
     */
    public void refresh() {
        AuthServiceWrapper wrapper = AuthServiceWrapper.getInstance();
        if (wrapper.authService != null) {
            wrapper.syncAuthState();
        }
    }

    /**
     * Drops the signed-in session and the login kind.
     */
    public void resetAuth() {
        AuthServiceWrapper wrapper = AuthServiceWrapper.getInstance();
        if (wrapper.authService != null) {
            wrapper.clearSession();
        }
    }

    /**
     * No signing scheme is available without the SDK's sign-in server: null, signed by nothing.
     */
    public String sign(String appKey, String secret, String token) {
        return null;
    }

    public boolean isInBackground() {
        Foreground foreground = Foreground.getInstance();
        return foreground != null && foreground.isBackground();
    }

    public void addStreamListener(String streamName, SyncCallback listener) {
        if (streamName == null || listener == null) {
            return;
        }
        List<SyncCallback> listeners = streamListeners.get(streamName);
        if (listeners == null) {
            streamListeners.putIfAbsent(streamName, new CopyOnWriteArrayList<SyncCallback>());
            listeners = streamListeners.get(streamName);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeStreamListener(String streamName, SyncCallback listener) {
        if (streamName == null || listener == null) {
            return;
        }
        List<SyncCallback> listeners = streamListeners.get(streamName);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Every stream's listeners, in one new list.
     */
    public List<SyncCallback> getSyncCallbacks() {
        List<SyncCallback> all = new ArrayList<>();
        for (List<SyncCallback> listeners : streamListeners.values()) {
            all.addAll(listeners);
        }
        return all;
    }
}
