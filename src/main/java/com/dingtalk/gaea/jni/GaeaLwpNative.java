/*
 * Declares the engine interface for the lwp long connection. It covers setup through init, start,
 * user context and app info; injected services and callbacks; message registration and sending;
 * authentication; the http proxy; connection control; file upload and download; and lifecycle
 * calls such as logout, reset and destroy. CppProxy, the implementation shown, holds a native
 * handle in nativeRef. It forwards each abstract method to a private native method, passing the
 * handle first and the other arguments unchanged, and returns the native result where there is
 * one. Its release, which finalize also calls, frees the native object at most once.
 */
package com.dingtalk.gaea.jni;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AuthCallback;
import unnamed.ConfigService;
import unnamed.ExceptionHelper3;
import unnamed.FastConfigSource;
import unnamed.GaeaDownloadListener;
import unnamed.GaeaListener;
import unnamed.GaeaResponseListener;
import unnamed.I18nService;
import unnamed.IndexedStringCallback;
import unnamed.LwpMessageObserver;
import unnamed.NetRttCallback;
import unnamed.ProxyConfigProvider;
import unnamed.ProxyStartCallback;
import unnamed.TokenService;
import unnamed.TraceService;
import unnamed.UploadCallback;

/**
 * lwp 核心连接处理接口、引擎处理接口,Gaea 核心接口类。
 */
public abstract class GaeaLwpNative {

    /** 获取 lwp 连接处理句柄. */
    public static GaeaLwpNative getGaeaLwpNative() {
        // Delegates to the static native CppProxy.getGaeaLwpNative. That native method must be
        // linked before this call, or the JVM throws UnsatisfiedLinkError.
        return CppProxy.getGaeaLwpNative();
    }

    /**
     * 初始化 lwp 引擎.
     * 
     * @param config lwp 配置.
     */
    public abstract void init(GaeaConfig config);

    /** 启动 lwp 引擎. */
    public abstract void start();

    /**
     * 设置用户的身份信息.
     * 
     * @param context 用户的身份信息.
     */
    public abstract void updateCurrentUserContext(GaeaUserContext context);

    /**
     * 设置 LWP 日志监听器.
     * 
     * @param callback 日志监听器.
     */
    public abstract void setLogService(IndexedStringCallback callback);

    /**
     * 设置 Token 刷新服务提供类实例.
     * 
     * @param service Token 刷新服务提供类实例.
     */
    public abstract void setTokenService(TokenService service);

    /**
     * 设置 lwp 事件监听器.
     * 
     * @param callback 事件监听器.
     */
    public abstract void setLwpCallback(GaeaListener callback);

    /**
     * 设置消息观察器.
     *
     * @param observer 消息观察器.
     */
    public abstract void setLwpMessageObserver(LwpMessageObserver observer);

    /**
     * 注册消息监听.
     * 
     * @param messageName 消息名称.
     */
    public abstract void register(String messageName);

    /** 取消消息注册. */
    public abstract void unregister(String messageName);

    /**
     * 注册无需确认的推送消息主题.
     * 
     * @param topic 消息的主题名.
     */
    public abstract void addNoAckPushTopic(String topic);

    /** 销毁该 lwp 引擎实例. */
    public abstract void destroy();

    /** 发送消息. */
    public abstract void send(GaeaRequest request);

    /** 扩展消息发送. */
    public abstract void sendExt(GaeaRequest request, GaeaResponseListener listener);

    /**
     * 发送消息回包.
     * 
     * @param request -消息原始请求
     * @param response -回应消息
     */
    public abstract void sendResponse(GaeaRequest request, GaeaResponse response);

    /** 取消消息的发送 */
    public abstract void cancel(GaeaMessageId messageId);

    /**
     * 长连接鉴权.
     * 
     * @param json 鉴权数据 JSON.
     * @param callback 鉴权回调监听器.
     */
    public abstract void auth(String json, AuthCallback callback);

    /** 显式触发长连接鉴权. */
    public abstract void triggerAuth(AuthCallback callback);

    /**
     * 调试鉴权.
     * 
     * @param authInfo 鉴权信息.
     * @param callback 调试鉴权回调.
     */
    public abstract void devAuth(String authInfo, AuthCallback callback);

    /** 启动 http 代理服务. */
    public abstract void startProxy(GaeaHttpProxyInfo info, ProxyStartCallback callback);

    /**
     * CppProxy passes the app info straight to setAppInfoNative, and nothing is kept on the Java
     * side.
     */
    public abstract void setAppInfo(GaeaAppInfo info);

    /** 主动断开连接. */
    public abstract void disconnect(String tag);

    /**
     * 获取当前连接地址.
     * 
     * @return 连接地址
     */
    public abstract String getConnectionEndpoint();

    /** 主动触发一次探活. */
    public abstract void detectRtt(long timeoutMs, NetRttCallback callback);

    /**
     * 设置代理服务提供类实例
     * 
     * @param proxyProvider 代理信息提供类实例
     */
    public abstract void setNetworkProxyService(ProxyConfigProvider proxyProvider);

    /** 设置 trace 服务提供类实例. */
    public abstract void setTraceService(TraceService traceProvider);

    /**
     * 设置配置服务提供类实例.
     * 
     * @param configProvider 配置服务提供类实例
     */
    public abstract void setConfigService(ConfigService configProvider);

    /**
     * The fast config source is a separate provider from the one given to setConfigService. Each
     * goes to its own native method.
     */
    public abstract void setFastConfigService(FastConfigSource configProvider);

    public abstract void setI18nService(I18nService service);

    /** 注销当前 lwp 引擎. */
    public abstract void logout();

    /**
     * Unlike destroy, this takes no argument and leaves the proxy's handle in place. CppProxy
     * simply calls resetNative with it.
     */
    public abstract void reset();

    /**
     * 发起下载.
     * 
     * @param file 待下载的文件.
     * @param listener 下载回调.
     */
    public abstract String downloadFile(GaeaDownloadFile file, GaeaDownloadListener listener);

    /** 取消文件上传. */
    public abstract void cancelUploadFile(String remotePath);

    /** 发起上传. */
    public abstract String uploadFile(GaeaUploadFile file, UploadCallback callback);

    /** 取消文件下载. */
    public abstract void cancelDownloadFile(String localPath);

    /**
     * Disconnects by GaeaConnectionType, while disconnect takes a free-form tag string. They reach
     * different native methods.
     */
    public abstract void disconnectWithType(GaeaConnectionType type);

    public abstract void setAladdinService(GaeaAladdinService service);

    /**
     * CppProxy forwards this to updateDualChannelSettingNative, whose name does not follow the
     * set-to-setNative pattern of the other setters.
     */
    public abstract void setDualChannelSetting(boolean onSetting);

    public abstract void updateAppStatus(boolean onStatus);

    /**
     * Returns the boolean from isIdleNative on every call. The Java side keeps no idle state of
     * its own.
     */
    public abstract boolean isIdle();

    /**
     * The session id is fetched from native code on each call and is not cached in Java.
     */
    public abstract String getSessionId();

    public abstract void refreshCacheHeader();

    public abstract void updateBackupSetting(ConfigBackupSetting backupSetting);

    /**
     * uri, limit and count are passed through unchanged. No range check is made on limit in Java,
     * so zero or negative values reach native code as given.
     */
    public abstract void setUriLimit(String uri, int limit, boolean count);

    /**
     * The concrete engine backed by a native object. Its only state is the handle and the released
     * flag.
     */
    public static final class CppProxy extends GaeaLwpNative {
        /**
         * The native handle is fixed for the object's life and passed as the first argument of
         * every native call. The constructor checks it against zero.
         */
        public final long nativeRef;
        /**
         * Becomes true once release has run. This ensures nativeDestroy is reached at most once,
         * even when release and finalize both run or release is called repeatedly from several
         * threads.
         */
        public final AtomicBoolean released = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            // Zero is checked here because nativeRef is final and is handed to every native method
            // of this class.
            if (nativeRef == 0) ExceptionHelper3.fail("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * The static native factory returns the instance typed as GaeaLwpNative. Java does not
         * cache it, so each call of getGaeaLwpNative reaches native code again.
         */
        public static native GaeaLwpNative getGaeaLwpNative();

        /**
         * Frees the native object. It is called only from release, behind the released guard.
         */
        private native void nativeDestroy(long nativeRef);

        @Override
        public void init(GaeaConfig config) {
            initNative(this.nativeRef, config);
        }

        @Override
        public void start() {
            startNative(this.nativeRef);
        }

        @Override
        public void updateCurrentUserContext(GaeaUserContext context) {
            updateCurrentUserContextNative(this.nativeRef, context);
        }

        @Override
        public void setLogService(IndexedStringCallback callback) {
            setLogServiceNative(this.nativeRef, callback);
        }

        @Override
        public void setTokenService(TokenService service) {
            setTokenServiceNative(this.nativeRef, service);
        }

        @Override
        public void setLwpCallback(GaeaListener callback) {
            setLwpCallbackNative(this.nativeRef, callback);
        }

        @Override
        public void setLwpMessageObserver(LwpMessageObserver observer) {
            setLwpMessageObserverNative(this.nativeRef, observer);
        }

        @Override
        public void register(String messageName) {
            registerNative(this.nativeRef, messageName);
        }

        @Override
        public void unregister(String messageName) {
            unregisterNative(this.nativeRef, messageName);
        }

        @Override
        public void addNoAckPushTopic(String topic) {
            addNoAckPushTopicNative(this.nativeRef, topic);
        }

        @Override
        public void destroy() {
            // destroyNative is a different native call from nativeDestroy. It does not set
            // released, and it does not stop a later release or finalize from calling
            // nativeDestroy on the same handle.
            destroyNative(this.nativeRef);
        }

        @Override
        public void finalize() throws Throwable {
            // Frees the native object when the proxy is collected, even if release was never
            // called explicitly. If release already ran, the released check makes this a no-op
            // before super.finalize runs.
            release();
            super.finalize();
        }

        @Override
        public void send(GaeaRequest request) {
            // Passes no listener and returns nothing. To receive the response through a
            // GaeaResponseListener, use sendExt.
            sendNative(this.nativeRef, request);
        }

        @Override
        public void sendExt(GaeaRequest request, GaeaResponseListener listener) {
            sendExtNative(this.nativeRef, request, listener);
        }

        @Override
        public void sendResponse(GaeaRequest request, GaeaResponse response) {
            sendResponseNative(this.nativeRef, request, response);
        }

        @Override
        public void cancel(GaeaMessageId messageId) {
            // Cancellation is keyed by GaeaMessageId, so the caller must keep the messageId of any
            // request it may later cancel.
            cancelNative(this.nativeRef, messageId);
        }

        @Override
        public void auth(String json, AuthCallback callback) {
            authNative(this.nativeRef, json, callback);
        }

        @Override
        public void triggerAuth(AuthCallback callback) {
            // Unlike auth, no JSON payload is passed; only the callback goes to triggerAuthNative.
            triggerAuthNative(this.nativeRef, callback);
        }

        @Override
        public void devAuth(String authInfo, AuthCallback callback) {
            devAuthNative(this.nativeRef, authInfo, callback);
        }

        @Override
        public void startProxy(GaeaHttpProxyInfo info, ProxyStartCallback callback) {
            startProxyNative(this.nativeRef, info, callback);
        }

        @Override
        public void setAppInfo(GaeaAppInfo info) {
            setAppInfoNative(this.nativeRef, info);
        }

        @Override
        public void disconnect(String tag) {
            disconnectNative(this.nativeRef, tag);
        }

        @Override
        public String getConnectionEndpoint() {
            return getConnectionEndpointNative(this.nativeRef);
        }

        @Override
        public void detectRtt(long timeoutMs, NetRttCallback callback) {
            // timeoutMs is passed without checks. The outcome arrives through NetRttCallback
            // rather than as a return value.
            detectRttNative(this.nativeRef, timeoutMs, callback);
        }

        @Override
        public void setNetworkProxyService(ProxyConfigProvider proxyProvider) {
            setNetworkProxyServiceNative(this.nativeRef, proxyProvider);
        }

        @Override
        public void setTraceService(TraceService traceProvider) {
            setTraceServiceNative(this.nativeRef, traceProvider);
        }

        @Override
        public void setConfigService(ConfigService configProvider) {
            setConfigServiceNative(this.nativeRef, configProvider);
        }

        @Override
        public void setFastConfigService(FastConfigSource configProvider) {
            setFastConfigServiceNative(this.nativeRef, configProvider);
        }

        @Override
        public void logout() {
            logoutNative(this.nativeRef);
        }

        @Override
        public void reset() {
            resetNative(this.nativeRef);
        }

        @Override
        public String downloadFile(GaeaDownloadFile file, GaeaDownloadListener listener) {
            // Returns the string from downloadFileNative without recording it. cancelDownloadFile
            // takes a local path, not this returned string.
            return downloadFileNative(this.nativeRef, file, listener);
        }

        @Override
        public void cancelUploadFile(String remotePath) {
            // Cancels by remote path, not by the string that uploadFile returns.
            cancelUploadFileNative(this.nativeRef, remotePath);
        }

        @Override
        public String uploadFile(GaeaUploadFile file, UploadCallback callback) {
            // Returns the string from uploadFileNative unchanged. The Java side does not record
            // it.
            return uploadFileNative(this.nativeRef, file, callback);
        }

        @Override
        public void cancelDownloadFile(String localPath) {
            // Cancels by local path, not by the string that downloadFile returns.
            cancelDownloadFileNative(this.nativeRef, localPath);
        }

        @Override
        public void setI18nService(I18nService service) {
            setI18nServiceNative(this.nativeRef, service);
        }

        @Override
        public void setAladdinService(GaeaAladdinService service) {
            setAladdinServiceNative(this.nativeRef, service);
        }

        @Override
        public void setDualChannelSetting(boolean onSetting) {
            // The only forwarder whose native method name differs from its own:
            // setDualChannelSetting maps to updateDualChannelSettingNative.
            updateDualChannelSettingNative(this.nativeRef, onSetting);
        }

        @Override
        public void disconnectWithType(GaeaConnectionType type) {
            disconnectWithTypeNative(this.nativeRef, type);
        }

        @Override
        public boolean isIdle() {
            return isIdleNative(this.nativeRef);
        }

        @Override
        public String getSessionId() {
            return getSessionIdNative(this.nativeRef);
        }

        @Override
        public void refreshCacheHeader() {
            refreshCacheHeaderNative(this.nativeRef);
        }

        @Override
        public void updateBackupSetting(ConfigBackupSetting backupSetting) {
            updateBackupSettingNative(this.nativeRef, backupSetting);
        }

        @Override
        public void setUriLimit(String uri, int limit, boolean count) {
            // The three arguments keep their order: uri, then limit, then count.
            setUriLimitNative(this.nativeRef, uri, limit, count);
        }

        @Override
        public void updateAppStatus(boolean onStatus) {
            updateAppStatusNative(this.nativeRef, onStatus);
        }

        /**
         * Each private native method below takes the handle as its first parameter, named
         * _nativeRef. Its remaining parameters match its Java caller's in order and type.
         */
        private native void initNative(long _nativeRef, GaeaConfig config);

        private native void startNative(long _nativeRef);

        private native void updateCurrentUserContextNative(long _nativeRef, GaeaUserContext context);

        private native void setLogServiceNative(long _nativeRef, IndexedStringCallback callback);

        private native void setTokenServiceNative(long _nativeRef, TokenService service);

        private native void setLwpCallbackNative(long _nativeRef, GaeaListener callback);

        private native void setLwpMessageObserverNative(long _nativeRef, LwpMessageObserver observer);

        private native void registerNative(long _nativeRef, String messageName);

        private native void unregisterNative(long _nativeRef, String messageName);

        private native void addNoAckPushTopicNative(long _nativeRef, String topic);

        private native void destroyNative(long _nativeRef);

        private native void sendNative(long _nativeRef, GaeaRequest request);

        private native void sendExtNative(long _nativeRef, GaeaRequest request, GaeaResponseListener listener);

        private native void sendResponseNative(long _nativeRef, GaeaRequest request, GaeaResponse response);

        private native void cancelNative(long _nativeRef, GaeaMessageId messageId);

        private native void authNative(long _nativeRef, String json, AuthCallback callback);

        private native void triggerAuthNative(long _nativeRef, AuthCallback callback);

        private native void devAuthNative(long _nativeRef, String authInfo, AuthCallback callback);

        private native void startProxyNative(long _nativeRef, GaeaHttpProxyInfo info, ProxyStartCallback callback);

        private native void setAppInfoNative(long _nativeRef, GaeaAppInfo info);

        private native void disconnectNative(long _nativeRef, String tag);

        private native String getConnectionEndpointNative(long _nativeRef);

        private native void detectRttNative(long _nativeRef, long timeoutMs, NetRttCallback callback);

        private native void setNetworkProxyServiceNative(long _nativeRef, ProxyConfigProvider proxyProvider);

        private native void setTraceServiceNative(long _nativeRef, TraceService traceProvider);

        private native void setConfigServiceNative(long _nativeRef, ConfigService configProvider);

        private native void setFastConfigServiceNative(long _nativeRef, FastConfigSource configProvider);

        private native void logoutNative(long _nativeRef);

        private native void resetNative(long _nativeRef);

        private native String downloadFileNative(long _nativeRef, GaeaDownloadFile file,
                GaeaDownloadListener listener);

        private native void cancelUploadFileNative(long _nativeRef, String remotePath);

        private native String uploadFileNative(long _nativeRef, GaeaUploadFile file, UploadCallback callback);

        private native void cancelDownloadFileNative(long _nativeRef, String localPath);

        private native void setI18nServiceNative(long _nativeRef, I18nService service);

        private native void setAladdinServiceNative(long _nativeRef, GaeaAladdinService service);

        private native void disconnectWithTypeNative(long _nativeRef, GaeaConnectionType type);

        private native void updateDualChannelSettingNative(long _nativeRef, boolean onSetting);

        private native boolean isIdleNative(long _nativeRef);

        private native String getSessionIdNative(long _nativeRef);

        private native void refreshCacheHeaderNative(long _nativeRef);

        private native void updateBackupSettingNative(long _nativeRef, ConfigBackupSetting backupSetting);

        private native void setUriLimitNative(long _nativeRef, String uri, int limit, boolean count);

        private native void updateAppStatusNative(long _nativeRef, boolean onStatus);

        /**
         * No other method of CppProxy checks released, so callers must not use this proxy after
         * release.
         */
        public void release() {
            // getAndSet returns the previous value, so only the first caller sees false and goes
            // on. For example, if release runs and then finalize does, the first call flips false
            // to true and destroys, while the second sees true and returns.
            if (this.released.getAndSet(true)) return;
            this.nativeDestroy(this.nativeRef);
        }
    }
}
