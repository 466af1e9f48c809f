/*
 * Implements Transmission by forwarding almost every operation to a GaeaLwpConnection built during
 * construction. When LWPSwitch enables it, a QUIC request connection is also created. The
 * constructor loads UriCache, derives a common ScheduleEngine, builds the channels and then
 * attaches listeners that relay connection events to the base class's notify methods. A foreground
 * callback switches the connection's foreground mode until destroy removes it. The active flag
 * behind isConnected is changed only by ChannelListener.
 */
package com.selrovel.protocol.android.lwp;

import android.app.PendingIntent;
import android.content.Context;

import com.dingtalk.gaea.jni.GaeaHttpProxyInfo;
import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.Foreground;
import com.selrovel.protocol.android.NetworkListener;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.core.UriCache;
import com.selrovel.protocol.model.UserContext;
import com.selrovel.protocol.schedule.ScheduleEngine;
import com.selrovel.protocol.thread.HandlerExecutor;
import com.selrovel.protocol.thread.IOExecutor;

import java.io.IOException;
import java.net.URI;
import java.util.Arrays;
import java.util.List;

import unnamed.ConnectionOptions;
import unnamed.GaeaLwpConnection;
import unnamed.LwpFactory;
import unnamed.ProtocolMessage;
import unnamed.ProxyStartCallback;
import unnamed.ValueCallback3;

public class LwpTransmission extends Transmission {


    /**
     * A common engine derived from the one passed in; network availability, refreshConnection and
     * setToken go to it rather than to the connection.
     */
    public final ScheduleEngine scheduleEngine;

    /**
     * Assigned in initChannels during construction, so it is non-null afterwards; most overrides
     * call it without a null check.
     */
    public GaeaLwpConnection lwpConnection;

    /**
     * Created only when the QUIC long-link switch is on, and it may stay null even then.
     */
    public LwpRequestConnection quicConnection;

    public Foreground.StatusCallback foregroundListener;

    public LwpTransmission(IOExecutor ioExecutor, Extension extension, ScheduleEngine engine, Context context,
                    PendingIntent startIntent, PendingIntent restartIntent) {
        super(ioExecutor,  extension, engine, context, startIntent, restartIntent);
        UriCache.loadFrom(extension);
        scheduleEngine = engine.createCommonEngine(true);
        initChannels(ioExecutor, extension, scheduleEngine,  context, startIntent, restartIntent);

        // A ready connection gets ChannelListener, which relays lifecycle events and tracks
        // active; otherwise TrafficListener only reports traffic, and active never changes.
        if (lwpConnection != null) {
            TrafficListener listener =
                    (lwpConnection.isReady() ? new ChannelListener() : new TrafficListener());
            lwpConnection.setListeners(listener, new DelegateListener());
        }

        foregroundListener = new Foreground.StatusCallback() {
            @Override
            public void onBackground() {
                if (lwpConnection != null) {
                    lwpConnection.setForeground(false);
                }
            }

            @Override
            public void onForeground() {
                if (lwpConnection != null) {
                    lwpConnection.setForeground(true);
                }
            }
        };
        // Registered for the life of this object and removed in destroy.
        Foreground.getInstance().addCallback(foregroundListener);
    }

    @Override
    public void notifyError(IOException e) {
        lwpConnection.onConnectionClosed(e);
    }

    @Override
    public void setMessageHandler(ProtocolMessage msg) {
        lwpConnection.sendMessage(msg);
    }

    @Override
    public void setNetworkAvailable(boolean networkAvailable) {
        scheduleEngine.refresh(networkAvailable);
    }


    @Override
    public void setForeground(boolean foreground) {
        TraceLogger.infoFormatted("GaeaTransmission updateDualChannelSetting: ", foreground);
        // Foreground here controls auto-reconnect; the connection's own foreground mode is set by
        // foregroundListener.
        lwpConnection.setAutoReconnect(foreground);
    }

    @Override
    public void connect() {
        lwpConnection.refreshCacheHeader();
    }

    @Override
    public void destroy() {
        // The null check and reset make the callback removal happen once even if destroy runs
        // twice.
        if (foregroundListener != null) {
            Foreground.getInstance().removeCallback(foregroundListener);
            foregroundListener = null;
        }
        lwpConnection.destroy();
        unregisterLinkTurbo();
    }

    @Override
    public void sendRequest(String host, ValueCallback3<Response2> callback) {
        lwpConnection.sendRegistration(host, callback);

    }

    @Override
    public void sendRequestAsync(String host, ValueCallback3<Response2> callback) {
        lwpConnection.authenticate(host, callback);
    }

    @Override
    public String getSessionId() {
        return lwpConnection.getSessionId();
    }

    @Override
    public List<URI> resolveUris(boolean bizUrl) {
        // bizUrl is ignored; the single URI is built from the connection id, and URI.create throws
        // IllegalArgumentException if that id is not valid URI syntax.
        URI uri = URI.create(lwpConnection.getConnectionId());
        return Arrays.asList(uri);
    }

    @Override
    public void onDirectChannelChanged(boolean direct) {
        lwpConnection.applyBackupSetting(direct);
    }

    @Override
    public boolean isConnected() {
        // Reflects the active flag, which only ChannelListener's onConnected and onDisconnected
        // change.
        return active;
    }

    @Override
    public void onFailure(int type, IOException e) {
        lwpConnection.disconnectType(type, e);
    }

    @Override
    public boolean isReconnecting() {
        return lwpConnection.isConnected();
    }

    @Override
    public void setToken(String token) {
        scheduleEngine.updateSettingFromJson(token);
    }

    @Override
    public void refreshConnection() {
        // Passes false to scheduleEngine.refresh.
        setNetworkAvailable(false);
    }

    @Override
    public void reset() {
        // Stops the connection first, then runs the logout handling, then unregisters LinkTurbo.
        lwpConnection.stopConnection();
        onLogout();
        unregisterLinkTurbo();
    }

    @Override
    public void setNetworkListener(NetworkListener listener) {
        // The listener is passed on only when both the LWPSwitch option and allowNetworkDetect()
        // are true; otherwise it is dropped.
        if (LWPSwitch.isDetectNetUpgradeOpt() && allowNetworkDetect()) {
            lwpConnection.connect(listener);
        }
    }

    @Override
    public void setKeepAlive(boolean enabled) {
        // Nothing to do here.
    }

    public LwpRequestConnection createQuicConnection(Context context, Extension extension, ScheduleEngine engine,
                                                        PendingIntent tcpStart, PendingIntent tcpRestart) {
        // Each call creates two new handler executors: one for connection work and one for reads.
        IOExecutor connIOExecutor = new HandlerExecutor("quic-conn-worker");
        IOExecutor readIOExecutor = new HandlerExecutor("quic-read-worker");
        return LwpFactory.createQuicConnection(extension, engine, connIOExecutor, context, tcpStart, readIOExecutor, tcpRestart);
    }

    public final void initChannels(IOExecutor connIOExecutor, Extension extension, ScheduleEngine scheduleEngine, Context context,
                                PendingIntent startIntent, PendingIntent restartIntent) {
        // The connection is built on the executor given to the constructor; listeners are attached
        // afterwards by the constructor.
        lwpConnection = new GaeaLwpConnection(connIOExecutor, context, extension, startIntent, restartIntent);

        if (LWPSwitch.isQuicLongLinkOpt()) {
            quicConnection = createQuicConnection(context, extension, scheduleEngine, startIntent, restartIntent);
            if (quicConnection != null) {
                // The QUIC connection reports network events through a ListenerBridge.
                quicConnection.networkListener = new ListenerBridge();
            }
        }
    }

    @Override
    public void start() {
        lwpConnection.startLwp();
    }

    @Override
    public void stop() {
        lwpConnection.stopLwp();
    }

    @Override
    public void setUserContext(UserContext userContext) {
        lwpConnection.setUserContext(userContext);
    }

    @Override
    public void connectViaProxy(GaeaHttpProxyInfo info, ProxyStartCallback proxyStartCallback) {
        TraceLogger.info("GaeaTransmission startGaeaHttpProxy");
        lwpConnection.startHttpProxy(info, proxyStartCallback);
    }

    @Override
    public void scheduleReconnect(long delay, NetworkListener.ReconnectCallback callback) {
        lwpConnection.detectRtt(delay, callback);
    }

    /**
     * Forwards each connection event to the matching notify method of the base class and keeps
     * active in step.
     */
    public class ChannelListener extends TrafficListener {
        @Override
        public void onNetworkAvailable() {
            notifyNetworkAvailable();
        }

        @Override
        public void onAccountRequired() {
            notifyAccountRequired();
        }

        @Override
        public void onUnavailable() {
            notifyUnavailable();
        }

        @Override
        public void onNetworkConnected() {
            notifyNetworkConnected();
        }

        @Override
        public void onStartConnect() {
            notifyStartConnect();
        }


        @Override
        public void onDisconnected(Exception e) {
            // active is cleared before notifying, so observers that call isConnected already get
            // false.
            active = false;
            notifyDisconnected(e);
        }

        @Override
        public void onFailed(Exception e) {
            notifyFailed(e);
        }

        @Override
        public void onConnected() {
            // active is set and the SDK released before notifyConnected, so observers already see
            // a connected state.
            active = true;
            if (lwpConnection != null) {
                lwpConnection.releaseSdk();
            }
            notifyConnected();
        }
    }

    /**
     * Reads the base class's channel field on each event, so a channel assigned later is still
     * reached; while it is null, events are dropped.
     */
    public class DelegateListener implements ConnectionOptions {
        @Override
        public void onEvent() {
            ConnectionOptions listener = channel;
            if (listener != null) {
                listener.onEvent();
            }
        }
    }

    /**
     * Adds traffic reporting to the adapter; the other network callbacks keep the adapter's
     * behaviour.
     */
    public class TrafficListener extends NetworkListener.NetworkListenerAdapter {
        @Override
        public void onRequestTraffic(NetworkListener.TrafficInfo trafficInfo) {
            notifyRequestReport(trafficInfo);
        }
    }
}
