/*
 * Wraps an optional native long-link engine and forwards each call to it unchanged, guarding every
 * call against a null engine. Besides the engine it keeps three pieces of Java-side state: the
 * registered listener, the cache URI set, and a connected flag. Only setConnected raises that
 * flag, so a successful connect or auth leaves isConnected false until the caller reports the
 * connection. closeConnection, stopConnection and destroy each lower the flag before calling the
 * engine.
 */
package com.dingtalk.gaea;

import com.dingtalk.gaea.jni.ConfigBackupSetting;
import com.dingtalk.gaea.jni.GaeaAppInfo;
import com.dingtalk.gaea.jni.GaeaConnectionType;
import com.dingtalk.gaea.jni.GaeaDownloadFile;
import com.dingtalk.gaea.jni.GaeaHttpProxyInfo;
import com.dingtalk.gaea.jni.GaeaLwpNative;
import com.dingtalk.gaea.jni.GaeaMessageId;
import com.dingtalk.gaea.jni.GaeaRequest;
import com.dingtalk.gaea.jni.GaeaResponse;
import com.dingtalk.gaea.jni.GaeaUploadFile;
import com.dingtalk.gaea.jni.GaeaUserContext;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.AuthCallback;
import unnamed.ConfigService;
import unnamed.GaeaDownloadListener;
import unnamed.GaeaListener;
import unnamed.GaeaResponseListener;
import unnamed.NetRttCallback;
import unnamed.ProxyStartCallback;
import unnamed.UploadCallback;

/**
 * The Java face of the Gaea long-link engine (GaeaLwpNative): the connection, its requests and
 * file transfers go through here to the engine. Without the engine's native library (engine
 * null) the calls do nothing and the queries answer "not connected".
 */
public class GaeaLwp {

    /** The switches the engine reads, answered by the app (GaeaConfigSwitchService). */
    public abstract static class GaeaConfigInterfaceAdapter implements ConfigService {
    }

    /**
     * Fixed at construction and possibly null; because it never changes, checking it for null once
     * per call is enough.
     */
    public final GaeaLwpNative engine;
    /**
     * A copy-on-write set, so adding a URI that is already present has no effect, and reading the
     * set is not disturbed by adds made on other threads.
     */
    public final Set<String> cacheUris = new CopyOnWriteArraySet<String>();
    /**
     * These fields are volatile because they are written by one caller thread and read by others.
     */
    public volatile GaeaListener listener;
    public volatile boolean connected;
    public volatile boolean appInfoUpdated;

    public GaeaLwp(GaeaLwpNative engine) {
        this.engine = engine;
    }

    public void setListener(GaeaListener listener) {
        // The listener is stored even without an engine, but the engine only learns of it if one
        // exists.
        this.listener = listener;
        if (engine != null) engine.setLwpCallback(listener);
    }

    /** A URI whose responses the app caches; the engine's cache headers are refreshed for it. */
    public void addCacheUri(String uri) {
        cacheUris.add(uri);
    }

    public boolean isConnected() {
        // Both conditions must hold: without an engine this is false even after
        // setConnected(true).
        return engine != null && connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public String getSessionId() {
        return engine != null ? engine.getSessionId() : null;
    }

    /** The endpoint the engine is connected to, which names the connection. */
    public String getConnectionId() {
        return engine != null ? engine.getConnectionEndpoint() : null;
    }

    public void start() {
        if (engine != null) engine.start();
    }

    /** Stops the link: the engine drops its connections. */
    public void stop() {
        // Unlike closeConnection and stopConnection, this leaves the connected flag untouched.
        if (engine != null) engine.disconnectWithType(GaeaConnectionType.TYPE_CONN_ALL);
    }

    public void connect(AuthCallback callback) {
        // Does not take auth info; it asks the engine to run its own auth, while auth passes the
        // given info through.
        if (engine != null) engine.triggerAuth(callback);
    }

    public void auth(String authInfo, AuthCallback callback) {
        if (engine != null) engine.auth(authInfo, callback);
    }

    public void register(String deviceId, AuthCallback callback) {
        if (engine != null) engine.devAuth(deviceId, callback);
    }

    public void closeConnection(String reason) {
        // The flag is lowered first, so isConnected already reads false while the engine is still
        // disconnecting.
        connected = false;
        if (engine != null) engine.disconnect(reason);
    }

    public void stopConnection() {
        connected = false;
        if (engine != null) engine.reset();
    }

    public void disconnect(GaeaConnectionType type) {
        if (engine != null) engine.disconnectWithType(type);
    }

    public void post(GaeaRequest request) {
        // Sends with no response listener; use send to receive the engine's answer.
        if (engine != null) engine.send(request);
    }

    public void send(GaeaRequest request, GaeaResponseListener listener) {
        if (engine != null) engine.sendExt(request, listener);
    }

    public void sendResponse(GaeaRequest request, GaeaResponse response) {
        if (engine != null) engine.sendResponse(request, response);
    }

    public void cancel(GaeaMessageId messageId) {
        if (engine != null) engine.cancel(messageId);
    }

    public void setUserContext(GaeaUserContext context) {
        if (engine != null) engine.updateCurrentUserContext(context);
    }

    public void setForeground(boolean foreground) {
        if (engine != null) engine.updateAppStatus(foreground);
    }

    public void setAutoReconnect(boolean reconnect) {
        // The reconnect flag is passed straight to the engine's dual channel setting.
        if (engine != null) engine.setDualChannelSetting(reconnect);
    }

    public void setAppInfo(GaeaAppInfo appInfo) {
        // Set before the engine check, so it becomes true even when there is no engine to receive
        // the info.
        appInfoUpdated = true;
        if (engine != null) engine.setAppInfo(appInfo);
    }

    public void setBackupSetting(ConfigBackupSetting setting) {
        if (engine != null) engine.updateBackupSetting(setting);
    }

    public void refreshCacheHeader() {
        if (engine != null) engine.refreshCacheHeader();
    }

    public void startHttpProxy(GaeaHttpProxyInfo info, ProxyStartCallback callback) {
        if (engine != null) engine.startProxy(info, callback);
    }

    public void detectRtt(long timeoutMs, NetRttCallback callback) {
        if (engine != null) engine.detectRtt(timeoutMs, callback);
    }

    public String uploadFile(GaeaUploadFile file, UploadCallback callback) {
        // Returns null when there is no engine, so callers must handle null before passing the
        // result to cancelUploadFile.
        return engine != null ? engine.uploadFile(file, callback) : null;
    }

    public String downloadFile(GaeaDownloadFile file, GaeaDownloadListener listener) {
        return engine != null ? engine.downloadFile(file, listener) : null;
    }

    public void cancelUploadFile(String key) {
        if (engine != null) engine.cancelUploadFile(key);
    }

    public void cancelDownloadFile(String key) {
        if (engine != null) engine.cancelDownloadFile(key);
    }

    public void destroy() {
        // The flag is lowered before the engine is destroyed, so later isConnected calls read
        // false.
        connected = false;
        if (engine != null) engine.destroy();
    }
}
