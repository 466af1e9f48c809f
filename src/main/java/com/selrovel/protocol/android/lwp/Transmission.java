/*
 * Provides a base network transmission for subclasses. Nearly every channel method is a no-op or
 * returns a constant, and the shared parts are listener fan-out, link-turbo registration and an
 * IPC mirror of connection events. Each notify method wraps an event in a NotifyTask and submits
 * it to the IOExecutor, so listeners run on the executor rather than on the caller's thread. The
 * notifyInternal variants are reached through ListenerBridge and the static invoke helpers; they
 * reach only IInnerNetworkListener listeners and skip the IPC forward. The public variants reach
 * every listener and then call dispatchNotify(). Factory picks the concrete subclass from
 * GaeaGrayTools.canResetGray().
 */
package com.selrovel.protocol.android.lwp;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.alibaba.dingtalk.platformagent.AgentUtils;
import com.alibaba.dingtalk.platformagent.honor.LinkTurboConstant;
import com.alibaba.dingtalk.platformagent.honor.LinkTurboManager;
import com.dingtalk.gaea.jni.GaeaHttpProxyInfo;
import com.dingtalk.gaea.jni.GaeaHttpProxyStartResult;
import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.NetworkListener;
import com.selrovel.protocol.android.keepalive.IInnerNetworkListener;
import com.selrovel.protocol.android.log.StatisticsWorker;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.gaea.GaeaGrayTools;
import com.selrovel.protocol.ipc.ExceptionConvert;
import com.selrovel.protocol.ipc.TrafficConvert;
import com.selrovel.protocol.model.UserContext;
import com.selrovel.protocol.network.Network;
import com.selrovel.protocol.schedule.ScheduleEngine;
import com.selrovel.protocol.thread.IOExecutor;

import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ConnectionOptions;
import unnamed.GaeaMainTransmission;
import unnamed.LwpChannel;
import unnamed.MessageChannel3;
import unnamed.ProtocolMessage;
import unnamed.ProxyStartCallback;
import unnamed.PushIpcManager;
import unnamed.ValueCallback3;

/**
 * Implements both the message channel contract and network state callbacks. onStateChanged()
 * ignores state changes unless a subclass overrides it.
 */
public abstract class Transmission implements MessageChannel3, Network.StateListener {

    /**
     * Because the check is getAndIncrement() < RETRY_LIMIT, a failed link-turbo registration
     * schedules at most one retry until a success resets the counter.
     */
    public static final long RETRY_LIMIT = 1L;
    public static final long RETRY_DELAY_MS = 2000L;
    /**
     * the default listener for notify connection state
     */
    public final List<NetworkListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Network transmission channel
     */
    public final List<ConnectionOptions> channels = new CopyOnWriteArrayList<>();

    /**
     * ListenerBridge sets and clears this flag. It is volatile so that readers on other threads
     * see the latest value.
     */
    public volatile boolean connected = false;

    /** Whether the subclass's link is up (set by its connection callbacks). */
    public volatile boolean active = false;

    public final IOExecutor executor;

    public volatile boolean suspended = false;
    /**
     * Counts link-turbo registration retries. It is also exposed through getRetryCount().
     */
    public AtomicInteger registerRetryCount = new AtomicInteger(0);

    /**
     * Elapsed-realtime time of the last allowed network detection. Zero means none yet, which lets
     * the first call through.
     */
    public volatile long lastDetectTime = 0L;

    /**
     * A single current channel, kept apart from the channels list that setOptions() appends to.
     */
    public ConnectionOptions channel;

    /**
     * Only the executor is kept. Link-turbo setup runs inside this constructor, so it happens
     * before any subclass constructor body.
     */
    public Transmission(IOExecutor executor, Extension extension, ScheduleEngine scheduleEngine,
        Context context,
        PendingIntent pendingIntent, PendingIntent serviceChecker) {
        this.executor = executor;
        initLinkTurbo();
    }

    /**
     * Adapter that passes connection callbacks back into this transmission. Connect and disconnect
     * update the connected flag first. Every callback is then re-raised as an internal-only
     * notification, except traffic: it goes through the public notifyRequestTraffic() path and so
     * reaches all listeners and the IPC forward.
     */
    public class ListenerBridge extends NetworkListener.NetworkListenerAdapter {
        @Override
        public void onNetworkConnected() {
            invokeNetworkConnected(Transmission.this);
        }

        @Override
        public void onRequestTraffic(NetworkListener.TrafficInfo info) {
            notifyRequestTraffic(info);
        }

        @Override
        public void onNetworkAvailable() {
            invokeNetworkAvailable(Transmission.this);
        }

        @Override
        public void onConnected() {
            connected = true;
            invokeConnected(Transmission.this);
        }

        @Override
        public void onAccountRequired() {
            invokeAccountRequired(Transmission.this);
        }

        @Override
        public void onUnavailable() {
            invokeUnavailable(Transmission.this);
        }

        @Override
        public void onFailed(Exception e) {
            invokeFailed(Transmission.this, e);
        }

        @Override
        public void onDisconnected(Exception e) {
            connected = false;
            invokeDisconnected(Transmission.this, e);
        }

        @Override
        public void onStartConnect() {
            invokeStartConnect(Transmission.this);
        }
    }

    /**
     * Runs only when both the support switch and the device check pass, and otherwise logs an
     * error. When setListener() returns false, the app is not registered.
     */
    public void initLinkTurbo() {
        if (LWPSwitch.isHonorLinkTurboSupport() && AgentUtils.isHonorAndroidS()) {
            boolean linkInited = LinkTurboManager.getInstance()
                .setListener(new LinkTurboManager.LinkTurboListener() {
                    @Override
                    public void onRegisterResult(boolean successful, int errno) {
                        TraceLogger.infoFormatted("[Net] Link-turbo register %s , code %d",
                            successful ? "1" : "0", errno);
                        StatisticsWorker.reportLinkTurboRegister(successful);
                        // With the register-opt switch on, bandwidth and latency needs are sent
                        // only after a successful registration. With it off, they are sent right
                        // after registerApp() below.
                        if (LWPSwitch.isHonorLinkTurboRegisterOpt()) {
                            if (successful) {
                                //注册成功：重置重试次数
                                registerRetryCount.set(0);
                                LinkTurboConstant.AppNetInfo appNet = new LinkTurboConstant.AppNetInfo();
                                appNet.bwReqUl = 2000;
                                appNet.bwReqDl = 3000;
                                appNet.latReq = 300;
                                appNet.tplReq = 20;
                                LinkTurboManager.getInstance().notifyAppInfo(appNet);
                            } else {
                                // Example: on the first failure the count is 0, so 0 < 1 schedules
                                // a re-register and leaves the count at 1. A second failure fails
                                // 1 < 1 and stops. A null executor disables retries.
                                if (executor != null && registerRetryCount.getAndIncrement() < RETRY_LIMIT) {
                                    TraceLogger.warn("[Net] Link-turbo retry to register after 2000");
                                    executor.submitTask(
                                        new IOExecutor.Task2("turbo-reg-task", 2000, 2000) {
                                            @Override
                                            public void run() {
                                                TraceLogger.warn("[Net] Link-turbo register again");
                                                LinkTurboManager.getInstance().registerApp();
                                            }

                                        });
                                }
                            }
                        }
                    }

                    @Override
                    public void onFenceInfo(LinkTurboConstant.FenceInfo fenceInfo) {
                        if (fenceInfo != null) {
                            TraceLogger
                                .infoFormatted("[Net]Link-turbo pre-direct %s", fenceInfo.toString());
                            StatisticsWorker.reportFence("lags_predirection", fenceInfo);
                        }
                    }

                    @Override
                    public void onQoeInfo(LinkTurboConstant.QoeInfo qoeInfo) {
                        if (qoeInfo != null) {
                            if (LWPSwitch.isHonorQoeApply()) {
                                // QoE level 5 reports the direct channel as available, and any
                                // other level as unavailable. The base onDirectChannelChanged()
                                // does nothing.
                                onDirectChannelChanged(qoeInfo.qoeLevel == 5);
                            }
                            TraceLogger
                                .infoFormatted("[Net] Link-turbo qoe info %s", qoeInfo.toString());
                            StatisticsWorker.reportQoe("qoe_callback", qoeInfo);
                        }
                    }
                });
            if (linkInited) {
                LinkTurboManager.getInstance().registerApp();
                if (!LWPSwitch.isHonorLinkTurboRegisterOpt()) {
                    LinkTurboConstant.AppNetInfo appNet = new LinkTurboConstant.AppNetInfo();
                    appNet.bwReqUl = 2000;
                    appNet.bwReqDl = 3000;
                    appNet.latReq = 300;
                    appNet.tplReq = 20;
                    LinkTurboManager.getInstance().notifyAppInfo(appNet);
                }
            }
        } else {
            TraceLogger.error("[Net] Invalid magic version for Link-turbo ");
        }
    }

    public void onReady() {

    }

    /**
     * Every registered channel handles logout first, then the IPC side is asked to reset.
     */
    public void onLogout() {
        for (ConnectionOptions option : channels) {
            option.onLogout();
        }
        resetOnLogout();
    }

    public void onDirectChannelChanged(boolean available) {

    }

    public boolean isDualChannelSupported() {
        return false;
    }

    public boolean isSecondaryConnected() {
        return false;
    }

    public boolean isAccountBound() {
        return false;
    }

    public boolean isNetworkDetectEnabled() {
        return false;
    }

    public boolean isQuicEnabled() {
        return false;
    }


    public boolean isFastReconnect() {
        return false;
    }

    /**
     * These static helpers route an event into the internal-only notifications of the given
     * instance. ListenerBridge reaches them this way.
     */
    public static void invokeDisconnected(Transmission connection, Exception e) {
        connection.notifyInternalDisconnected(e);
    }

    public static void invokeConnected(Transmission connection) {
        connection.notifyInternalConnected();
    }

    public static void invokeFailed(Transmission connection, Exception e) {
        connection.notifyInternalFailed(e);
    }

    public static void invokeUnavailable(Transmission connection) {
        connection.notifyInternalUnavailable();
    }

    public static void invokeAccountRequired(Transmission connection) {
        connection.notifyInternalAccountRequired();
    }

    public static void invokeNetworkAvailable(Transmission connection) {
        connection.notifyInternalAvailable();
    }

    public static void invokeStartConnect(Transmission connection) {
        connection.notifyInternalStartConnect();
    }

    public static void invokeNetworkConnected(Transmission connection) {
        connection.notifyInternalNetworkConnected();
    }

    public static AtomicInteger getRetryCount(Transmission connection) {
        return connection.registerRetryCount;
    }

    @Override
    public void onStateChanged(Network.State2 state) {

    }

    /**
     * The defaults below describe a transmission with no link: not connected, an empty session id,
     * no URIs, reported as disconnected. Subclasses override what they support.
     */
    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean isReconnecting() {
        return false;
    }

    @Override
    public void connect() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void refreshConnection() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void setForeground(final boolean foreground) {
        TraceLogger.infoFormatted("Transmission updateDualChannelSetting: ", foreground);
    }

    public void onSessionChanged(final boolean smoothing) {

    }

    @Override
    public void setNetworkAvailable(boolean available) {

    }

    @Override
    public void onFailure(int code, IOException e) {

    }

    @Override
    public void notifyError(IOException e) {

    }

    @Override
    public void setKeepAlive(boolean keepAlive) {

    }

    @Override
    public void scheduleReconnect(final long delayInMillis, final NetworkListener.ReconnectCallback callback) {

    }

    @Override
    public void setToken(String s) {

    }

    @Override
    public void setUserContext(UserContext userContext) {
        TraceLogger.info("Transmission updateCurrentUserContext");
    }

    @Override
    public void setMessageHandler(ProtocolMessage body) {

    }

    @Override
    public void sendRequest(String body, ValueCallback3<Response2> callback) {

    }

    @Override
    public void sendRequestAsync(String body, ValueCallback3<Response2> callback) {

    }

    @Override
    public String getSessionId() {
        return "";
    }

    @Override
    public List<URI> resolveUris(boolean refresh) {
        return null;
    }

    public void registerEventListener(ProtocolMessage id, LwpConnection.LwpEventListener listener) {

    }

    public LwpRequestConnection.Status getStatus() {
        return null;
    }

    /** No traffic waiting: a transmission without connections is not idle. */
    public boolean isIdle() {
        return false;
    }

    /** Whether new connections may be opened (TcpNioConnection asks before connecting). */
    public boolean isConnectEnabled() {
        return true;
    }

    public void setConnectEnabled(boolean enable) {
    }

    public boolean isNetworkAvailable() {
        return false;
    }

    public boolean hasConnection() {
        return false;
    }

    public boolean isAllConnected() {
        return false;
    }

    public boolean isDisconnected() {
        return true;
    }

    public boolean isQuicConnected() {
        return false;
    }

    public void refreshAladdinCache(boolean force) {
    }

    public void refreshAladdinCacheBySetting(String settingJson) {
    }

    public void refreshAladdinCacheDefault() {
    }

    public void detectRtt(long deadline, NetworkListener.RttDetectCallback callback) {
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void setNetworkListener(NetworkListener networkListener) {

    }


    /**
     * add the listener.
     */
    @Override
    public void addListener(final NetworkListener listener) {
        // Null is ignored. Duplicates are not filtered, so a listener added twice receives every
        // event twice.
        if (listener == null) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * Returns the live list itself, so changes made through it change who is notified.
     */
    public List<NetworkListener> getListeners() {
        return listeners;
    }

    public List<ConnectionOptions> getChannels() {
        return channels;
    }

    public void setChannel(ConnectionOptions channel) {
        this.channel = channel;
    }

    /**
     * Remove the listener
     */
    @Override
    public void removeListener(final NetworkListener listener) {
        // Removes one occurrence, and null is ignored.
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    @Override
    public void setOptions(final ConnectionOptions options) {
        // Each non-null option is appended as another channel, and onLogout() later reaches all of
        // them.
        if (options == null) {
            return;
        }
        channels.add(options);
    }

    /**
     * classify the notify type for the listeners
     */
    public enum NotifyType {
        CONNECTED, DISCONNECTED, UNAVAILABLE, FAILED, NETWORK_CONNECTED, REQUEST_REPORT, START_CONNECT, ACCOUNT_REQUIRED, NETWORK_AVAILABLE
    }

    /**
     * Traffic reports take the public path, so every listener and the IPC forward receive them.
     */
    public void notifyRequestTraffic(NetworkListener.TrafficInfo info) {
        notifyRequestReport(info);
    }

    public void notifyNetworkConnected() {
        executor.submitTask(new NotifyTask(NotifyType.NETWORK_CONNECTED, null, null));
    }

    /**
     * Limits detection to once per 30 seconds. With the last detection at 100000 ms, a call at
     * 120000 ms returns false and leaves the timestamp unchanged; a call at 130000 ms passes and
     * records it. A rejected call does not move the window forward.
     */
    public boolean allowNetworkDetect() {
        long time = SystemClock.elapsedRealtime();
        if (lastDetectTime > 0 && time - lastDetectTime < 30 * 1000) {
            TraceLogger.infoFormatted("Detect network too frequency %d", time - lastDetectTime);
            return false;
        }
        lastDetectTime = time;
        return true;
    }

    public void notifyStartConnect() {
        executor.submitTask(new NotifyTask(NotifyType.START_CONNECT, null, null));
    }

    /**
     * notify failed
     */
    public void notifyFailed(Exception exception) {
        executor.submitTask(new NotifyTask(NotifyType.FAILED, null, exception));
    }

    /**
     * notify disconnected
     */
    public void notifyDisconnected(Exception exception) {
        executor.submitTask(new NotifyTask(NotifyType.DISCONNECTED, null, exception));
    }

    /**
     * notify connected
     */
    public void notifyConnected() {
        executor.submitTask(new NotifyTask(NotifyType.CONNECTED, null, null));
    }


    /**
     * notify account required
     */
    public void notifyAccountRequired() {
        executor.submitTask(new NotifyTask(NotifyType.ACCOUNT_REQUIRED, null, null));
    }

    /**
     * notify connection available
     */
    public void notifyNetworkAvailable() {
        executor.submitTask(new NotifyTask(NotifyType.NETWORK_AVAILABLE, null, null));
    }

    /**
     * notify connection unavailable
     */
    public void notifyUnavailable() {
        executor.submitTask(new NotifyTask(NotifyType.UNAVAILABLE, null, null));

    }

    public void notifyRequestReport(NetworkListener.TrafficInfo info) {
        executor.submitTask(new NotifyTask(NotifyType.REQUEST_REPORT, info, null));
    }

    /**
     * The internal variants set internalOnly, so only IInnerNetworkListener listeners are called
     * and nothing is sent over IPC.
     */
    public final void notifyInternalFailed(Exception exception) {
        executor.submitTask(new NotifyTask(NotifyType.FAILED, null, exception, true));
    }

    public final void notifyInternalDisconnected(Exception exception) {
        executor.submitTask(new NotifyTask(NotifyType.DISCONNECTED, null, exception, true));
    }

    public final void notifyInternalConnected() {
        executor.submitTask(new NotifyTask(NotifyType.CONNECTED, null, null, true));
    }

    public final void notifyInternalAccountRequired() {
        executor.submitTask(new NotifyTask(NotifyType.ACCOUNT_REQUIRED, null, null, true));
    }

    public final void notifyInternalAvailable() {
        executor.submitTask(new NotifyTask(NotifyType.NETWORK_AVAILABLE, null, null, true));

    }

    public final void notifyInternalUnavailable() {
        executor.submitTask(new NotifyTask(NotifyType.UNAVAILABLE, null, null, true));

    }

    public final void notifyInternalStartConnect() {
        executor.submitTask(new NotifyTask(NotifyType.START_CONNECT, null, null, true));
    }

    public final void notifyInternalNetworkConnected() {
        executor.submitTask(new NotifyTask(NotifyType.NETWORK_CONNECTED, null, null, true));
    }

    /**
     * Forwards the notification to PushIpcManager as a network action with an optional Bundle.
     */
    public void dispatchNotify(NotifyType type, Exception e, NetworkListener.TrafficInfo info) {
        // The IPC mirror is off unless time sync is enabled; in that case both this method and
        // resetOnLogout() do nothing.
        if (!PushIpcManager.getInstance().isTimeSyncEnabled()) {
            return;
        }
        NetworkListener.NetworkAction action = null;
        switch (type) {
            case START_CONNECT:
                action = NetworkListener.NetworkAction.ACTION_START;
                break;
            case CONNECTED:
                action = NetworkListener.NetworkAction.ACTION_CONNECTED;
                break;
            case DISCONNECTED:
                action = NetworkListener.NetworkAction.ACTION_DISCONNECTED;
                break;
            case FAILED:
                action = NetworkListener.NetworkAction.ACTION_CONNECT_FAIL;
                break;
            case NETWORK_CONNECTED:
                action = NetworkListener.NetworkAction.ACTION_NET_CONNECTED;
                break;
            case REQUEST_REPORT:
                action = NetworkListener.NetworkAction.ACTION_REQUEST;
                break;
            case UNAVAILABLE:
                action = NetworkListener.NetworkAction.ACTION_UNAVAILABLE;
                break;
            case NETWORK_AVAILABLE:
                action = NetworkListener.NetworkAction.ACTION_AVAILABLE;
                break;
            case ACCOUNT_REQUIRED:
                action = NetworkListener.NetworkAction.ACTION_TOKEN_REQUIRED;
                break;
        }
        // An exception takes precedence over traffic info when building the bundle. With neither,
        // the action is sent with null data.
        Bundle data = null;
        if (e != null) {
            data = ExceptionConvert.toBundle(e);
        } else if (info != null) {
            data = TrafficConvert.toBundle(info);
        }
        PushIpcManager.getInstance().updateNetwork(action, data);
    }

    public void resetOnLogout() {
        if (!PushIpcManager.getInstance().isTimeSyncEnabled()) {
            return;
        }
        // The broadcast runs on the executor, not on the caller's thread.
        executor.submitTask(new IOExecutor.Task2("logout-reset") {
            @Override
            public void run() {
                PushIpcManager.getInstance().broadcastReset();
            }
        });
    }

    @Override
    public void connectViaProxy(GaeaHttpProxyInfo proxyInfo, ProxyStartCallback callback) {
        // The base class does not support starting a proxy. The callback, if given, receives a
        // default result at once.
        TraceLogger.info("Transmission startGaeaHttpProxy, not support");
        if (callback != null) {
            callback.onResult(new GaeaHttpProxyStartResult());
        }
    }

    /**
     * Uses the same switch and device check as initLinkTurbo(), so it unregisters only where
     * registration could have happened.
     */
    public void unregisterLinkTurbo() {
        if (LWPSwitch.isHonorLinkTurboSupport() && AgentUtils.isHonorAndroidS()) {
            LinkTurboManager.getInstance().unregisterApp();
        } else {
            TraceLogger.error("[Net] Invalid magic version for Link-turbo ");
        }

    }

    /**
     * All three methods use the same canResetGray() check. When it passes, creation builds
     * LwpTransmission, the legacy getter returns LwpChannel and the current getter returns
     * GaeaMainTransmission. Otherwise all three use DualConnectionTransmission.
     */
    public static class Factory {
        public static Transmission createTransmission(IOExecutor executor, Extension extension,ScheduleEngine scheduleEngine,
            Context context, PendingIntent pendingIntent, PendingIntent serviceChecker) {
            if (GaeaGrayTools.canResetGray()) {
                return new LwpTransmission(executor, extension, scheduleEngine, context, pendingIntent, serviceChecker);
            } else {
                return new DualConnectionTransmission(executor, extension, scheduleEngine, context, pendingIntent, serviceChecker);
            }
        }

        public static Class<? extends Transmission> getLegacyTransmissionClass() {
            if (GaeaGrayTools.canResetGray()) {
                return LwpChannel.class;
            }
            return DualConnectionTransmission.class;
        }

        public static Class<? extends Transmission> getTransmissionClass() {
            if (GaeaGrayTools.canResetGray()) {
                return GaeaMainTransmission.class;
            }
            return DualConnectionTransmission.class;
        }
    }

    /**
     * One queued event. run() delivers it to the listeners, then forwards it over IPC unless
     * internalOnly is set.
     */
    public class NotifyTask extends IOExecutor.Task2 {

        public NotifyType type;

        public NetworkListener.TrafficInfo trafficInfo;

        public Exception error;

        public boolean internalOnly;

        /**
         * The three-argument form is the public path, with internalOnly false.
         */
        public NotifyTask(NotifyType type, NetworkListener.TrafficInfo trafficInfo, Exception error) {
            this(type, trafficInfo, error, false);
        }

        public NotifyTask(NotifyType type, NetworkListener.TrafficInfo trafficInfo, Exception error, boolean internalOnly) {
            super("notify");
            this.error = error;
            this.trafficInfo = trafficInfo;
            this.type = type;
            this.internalOnly = internalOnly;
        }


        @Override
        public void run() {
            // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
            // during delivery do not disturb this pass.
            for (NetworkListener listener : listeners) {
                if (internalOnly && (!(listener instanceof IInnerNetworkListener))) {
                    continue;
                }
                // Each listener is wrapped on its own, so a throwing listener is logged and the
                // rest still receive the event.
                try {
                    switch (type) {
                        case CONNECTED:
                            listener.onConnected();
                            break;
                        case DISCONNECTED:
                            listener.onDisconnected(error);
                            break;
                        case UNAVAILABLE:
                            listener.onUnavailable();
                            break;
                        case FAILED:
                            listener.onFailed(error);
                            break;
                        case NETWORK_CONNECTED:
                            listener.onNetworkConnected();
                            break;
                        case REQUEST_REPORT:
                            listener.onRequestTraffic(trafficInfo);
                            break;
                        case START_CONNECT:
                            listener.onStartConnect();
                            break;
                        case ACCOUNT_REQUIRED:
                            listener.onAccountRequired();
                            break;
                        case NETWORK_AVAILABLE:
                            // Only NetworkListenerAdapter subclasses get this event; other
                            // listeners are passed over without error.
                            if (listener instanceof NetworkListener.NetworkListenerAdapter) {
                                ((NetworkListener.NetworkListenerAdapter) listener).onNetworkAvailable();
                            }
                            break;
                        default:
                            // Nothing to do
                            break;
                    }
                } catch (Throwable ex) {
                    TraceLogger.errorWithThrowable("[Tran] network listener notify err", ex);
                }

            }
            // Forwarding happens once, after all local listeners have run.
            if (!internalOnly) {
                dispatchNotify(type, error, trafficInfo);
            }
        }
    }
}
