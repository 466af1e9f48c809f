/*
 * Keeps up to three channels open behind the Transmission interface: a primary request connection,
 * a pool of slave connections, and a QUIC connection that exists only when the QUIC long-link
 * switch is on. The constructor builds them through overridable factory methods, relays primary
 * events to the registered listeners through ConnectionEventListener, and puts the slave pool into
 * the ConnectionManager singleton. Most lifecycle calls (reset, destroy, close, network change) go
 * to each non-null channel in the order primary, slave, QUIC. setMessageHandler sends outgoing
 * messages to the primary on the executor, and registerEventListener sends them to QUIC. A restore
 * task turns connecting back on after setConnectEnabled(false).
 */
package com.selrovel.protocol.android.lwp;

import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.NetworkListener;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.android.lwp.flowcontrol.CallStackCatcher;
import com.selrovel.protocol.android.lws.LwsConnection;
import com.selrovel.protocol.android.lws.SessionManager;
import com.selrovel.protocol.connection.ConnectionManager;
import com.selrovel.protocol.connection.LWPConnection;
import com.selrovel.protocol.connection.SlaverPool;
import com.selrovel.protocol.core.Pending;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.network.Network;
import com.selrovel.protocol.schedule.ScheduleEngine;
import com.selrovel.protocol.thread.HandlerExecutor;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.util.AndroidUtils;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import unnamed.AttributeKeys;
import unnamed.ConnectKeepAlive;
import unnamed.FallbackKeepAlive;
import unnamed.HttpRequest2;
import unnamed.LwpFactory;
import unnamed.LwpManager;
import unnamed.MasterQuicConnection;
import unnamed.NetworkHealthMonitor;
import unnamed.ProtocolMessage;
import unnamed.ValueCallback3;

public class DualConnectionTransmission extends Transmission {

	private Context context;
	private LwpRequestConnection primaryConnection;
	private SlaverPool slaveConnection;
	private LwpRequestConnection quicConnection;
	private final ScheduleEngine scheduleEngine;
	private final ConnectEnableTask enableRestoreTask;
	/**
	 * Written by setConnectEnabled and by ConnectEnableTask on the executor, and read through
	 * isConnectEnabled; volatile so a read on any thread sees the latest write.
	 */
	private volatile boolean connectEnabled = true;
	private NetworkHealthMonitor networkDetector;
	private ConnectKeepAlive reconnectTask;
	private PendingIntent primaryIntent;
	private PendingIntent secondaryIntent;
    private Extension extension;

    /**
     * Zero means no probe has run yet, and detectRtt never throttles in that case.
     */
    private long lastRttDetectTime = 0; // 上一次Rtt探测时间
    /**
     * A window of 5000 ms: a probe at elapsed time 10000 blocks further probes until 15000.
     */
    public static final long RTT_DETECT_INTERVAL_MS = 5 * 1000; // Rtt探测时间间隔

	/**
	 * Order matters here. SessionManager and Pending are set up before any connection is built.
	 * initConnections then fills the connection fields that the null checks below depend on. The
	 * network detector is created only when a slave pool exists, so without one isNetworkAvailable
	 * and setNetworkListener take their fallback paths.
	 */
	public DualConnectionTransmission(
			IOExecutor executor, Extension extension, ScheduleEngine scheduleEngine, Context context,
			PendingIntent primaryIntent, PendingIntent secondaryIntent) {
		super(executor, extension, scheduleEngine, context, primaryIntent, secondaryIntent);
		this.context = context;
        this.primaryIntent = primaryIntent;
        this.secondaryIntent = secondaryIntent;
        this.extension = extension;
        this.scheduleEngine = scheduleEngine;

		SessionManager.init(context);

		Pending.configure(extension.getPendingSetting());
		
		initConnections(extension, scheduleEngine, context, primaryIntent, secondaryIntent);
		
		if(primaryConnection != null) {
			primaryConnection.setNetworkListener(new ConnectionEventListener());
		}
		
		if(slaveConnection != null) {
			ConnectionManager.instance.setPool(slaveConnection);
			this.networkDetector = new NetworkHealthMonitor(context, extension, scheduleEngine, executor);
		}
		
		setExtension(this.extension);

		if (scheduleEngine != null){
			// Route info text is wrapped in a TrafficInfo and handed to every listener in the
			// inherited listeners collection.
			scheduleEngine.setRouteListener(new ScheduleEngine.RouteEventListenerAdapter() {
				@Override
				public void onRouteInfo(String info) {
					NetworkListener.TrafficInfo t = new NetworkListener.TrafficInfo();
					t.detail = info;
					for (NetworkListener listener : listeners) {
						listener.onRequestTraffic(t);
					}
				}

				@Override
				public void onRoutesChanged(boolean nolongerUsed) {
					TraceLogger.infoFormatted("[Tran] route after disconnect: %s", nolongerUsed ? "true"
							: "false");

					// The close is deferred to the executor and happens only if isIdle reports
					// every existing channel ready to send; otherwise only a warning is logged and
					// the channels stay open.
					if (nolongerUsed) {
						executor.submitTask(new IOExecutor.Task2("route-close") {
							@Override
							public void run() {
								if (isIdle()) {
									notifyError(LwsConnection.RESET_CLOSE); // close = notifyError (closes both channels)
								} else {
									TraceLogger.warn("[Tran] Do not disconnect cause of none idl after route");
								}
							}
						});
					}
				}
			});
		}

		// Assigned last because it is final; the same instance is later submitted to and removed
		// from the executor by setConnectEnabled.
		enableRestoreTask = new ConnectEnableTask();
	}

    /**
     * This is called from the constructor through initConnections, so an override runs before any
     * subclass field initialisers have run. Its two HandlerExecutors keep connect work and read
     * work on separate threads.
     */
    public SlaverPool createSlaveConnection(Extension extension, ScheduleEngine scheduleEngine){
        return  new SlaverPool(extension, scheduleEngine, new HandlerExecutor("slave-conn-worker"),
                this, new HandlerExecutor("slave-read-worker"));
    }

	/**
	 * Every existing channel receives the same exception, so destroy (DESTROY_CLOSE) and reset
	 * (RESET_CLOSE) differ only in the reason passed. After that come the inherited logout and
	 * link-turbo teardown.
	 */
	private void resetConnections(IOException throwable) {
		TraceLogger.errorWithThrowable("[Tran] reset", throwable);
		if (primaryConnection != null) {
			primaryConnection.resetState(throwable);
		}

		if (slaveConnection != null) {
			slaveConnection.reset(throwable);
		}

		if (quicConnection != null){
			quicConnection.resetState(throwable);
		}

		onLogout();

		unregisterLinkTurbo();
	}

	/**
	 * A short-link message gets a fresh DEFAULT connection that is connected and then sent on. The
	 * cast means such messages must be HttpRequest2, or a ClassCastException is thrown. Other
	 * messages are dropped silently when there is no primary connection.
	 */
	private void dispatchPrimary(ProtocolMessage message) {
		// short-link messages go over a fresh one-off connection instead of the primary one
		if (message.hasAttribute(AttributeKeys.SHORT_LINK)) {
			message.attribute(AttributeKeys.VIA_LONG_LINK).set(false);
			LWPConnection connection = ConnectionManager.instance
					.createConnection(LWPConnection.ConnectionType.DEFAULT);
			connection.autoRelease = true; // GUESS: temporary = autoRelease (released after its request)
			connection.connect();
			connection.send((HttpRequest2) message, null);
		} else {
			if (primaryConnection != null) {
				primaryConnection.sendMessage(message);
			}
		}
	}

	/**
	 * Short-link messages never travel over QUIC. They are ignored here, as are all messages when
	 * no QUIC connection exists.
	 */
	private void dispatchQuic(ProtocolMessage message) {
		if (message.hasAttribute(AttributeKeys.SHORT_LINK)) {
			return;
		}

		if(quicConnection != null){
			quicConnection.sendMessage(message);
		}
	}

    public void setExtension(Extension extension) {
        this.extension = extension;
    }

    public LwpRequestConnection createPrimaryConnection(Context context, Extension extension, ScheduleEngine scheduleEngine,
                                                 PendingIntent primaryIntent, PendingIntent secondaryIntent) {
        return new MasterExtConnection(extension, scheduleEngine, new HandlerExecutor("conn-worker"),
                context, primaryIntent, new HandlerExecutor("read-worker"), secondaryIntent);
    }

    /**
     * The QUIC connection gets its own engine from scheduleEngine.createCommonEngine(true) rather
     * than the shared scheduleEngine, plus separate worker and read executors.
     */
    public LwpRequestConnection createQuicConnection(Context context, Extension extension, ScheduleEngine scheduleEngine,
                                                        PendingIntent primaryIntent, PendingIntent secondaryIntent) {
        return LwpFactory.createQuicConnection(extension, scheduleEngine.createCommonEngine(true),
                new HandlerExecutor("quic-conn-worker"), context, primaryIntent,
                new HandlerExecutor("quic-read-worker"), secondaryIntent);
    }

    /**
     * The primary and slave channels are always built. The QUIC channel depends on the switch
     * value read once, here at construction, so later switch changes do not create or drop it.
     */
    private void initConnections(Extension extension, ScheduleEngine scheduleEngine, Context context,
                                 PendingIntent primaryIntent, PendingIntent secondaryIntent) {
        this.primaryConnection = createPrimaryConnection(context, extension, scheduleEngine,
                primaryIntent, secondaryIntent);

        slaveConnection = createSlaveConnection(extension, scheduleEngine);

        if (LWPSwitch.isQuicLongLinkOpt()){
            quicConnection = createQuicConnection(context, extension, scheduleEngine, primaryIntent, secondaryIntent);
            if (quicConnection != null ){
                quicConnection.networkListener = new ListenerBridge(); // as LwpTransmission
            }
        }
    }

    /**
     * Relays each primary-connection event to the matching inherited notify method. onConnected
     * and onDisconnected also set active, which isConnected and isAllConnected read.
     */
    protected final class ConnectionEventListener extends NetworkListener.NetworkListenerAdapter {
        @Override
        public final void onStartConnect() {
            notifyStartConnect();
        }

        @Override
        public final void onNetworkConnected() {
            notifyNetworkConnected();
        }

        @Override
        public final void onRequestTraffic(NetworkListener.TrafficInfo trafficInfo) {
            notifyRequestReport(trafficInfo);
        }

        @Override
        public final void onUnavailable() {
            notifyUnavailable();
        }

        @Override
        public final void onFailed(Exception exception) {
            notifyFailed(exception);
        }

        @Override
        public final void onDisconnected(Exception exception) {
            active = false;
            notifyDisconnected(exception);
        }

        @Override
        public final void onAccountRequired() {
            notifyAccountRequired();
        }

        @Override
        public final void onNetworkAvailable() {
            notifyNetworkAvailable();
        }

        @Override
        public final void onConnected() {
            // The slave pool connects only after the primary reports connected, and before
            // listeners hear of the connection.
            active = true;

            if (slaveConnection != null) {
                slaveConnection.connect();
            }
            notifyConnected();
        }
    }

	@Override
	public void notifyError(IOException throwable) {
		TraceLogger.infoFormatted("[Tran] close",throwable);
		if (primaryConnection != null) {
			primaryConnection.onClosed(throwable);
		}

		if (slaveConnection != null) {
			slaveConnection.close(throwable);
		}

		if (quicConnection != null){
			quicConnection.onClosed(throwable);
		}
	}

	@Override
	public boolean isIdle() {
		if (primaryConnection != null && slaveConnection != null) {
			return (primaryConnection.isReadyToSend() && slaveConnection.allReady());
		}

		if (primaryConnection != null) {
			return primaryConnection.isReadyToSend();
		}

		if (slaveConnection != null) {
			return slaveConnection.allReady();
		}

		return false;
	}
	/*
		------------------------------
		! implements of Transmission
		------------------------------
	 */
			
	@Override
	public void setNetworkListener(final NetworkListener listener) {
		if(allowNetworkDetect() && networkDetector != null) {
			// Calls from the main thread are moved to the executor. Nothing happens when
			// detection is disallowed or no detector exists.
			if(AndroidUtils.isMainThread()) {
				this.executor.submitTask(new IOExecutor.Task2("detect-network-task") {
					@Override
					public void run() {
						networkDetector.detectNetwork(listener);
					}
				});
			} else {
				networkDetector.detectNetwork(listener);
			}
		}
	}
	
	@Override
	public void setMessageHandler(final ProtocolMessage message) {
		// Call-stack tracking ends on the caller's thread, before the send is handed to the
		// executor.
		if(message instanceof HttpRequest2 && !message.hasAttribute(AttributeKeys.SKIP_CALL_STACK)){
			CallStackCatcher.finishTracking(((HttpRequest2) message).payload); // the service uri, the tracking key
		}
		this.executor.submitTask(new IOExecutor.Task2("send-msg-task") {
			@Override
			public void run() {
				dispatchPrimary(message);
			}
		});
	}
	
	@Override
	public boolean isConnectEnabled() {
		return this.connectEnabled;
	}
	
	@Override
	public boolean isNetworkAvailable() {
		// Without a detector (no slave pool), this falls back to the system connectivity check in
		// AndroidUtils.
		return networkDetector != null ? networkDetector.isNetworkAvailable() : AndroidUtils.isNetworkConnected();
	}
	
	@Override
	public boolean hasConnection() {
		// Only the long connections count here; the slave pool does not.
		return primaryConnection != null || quicConnection != null;
	}

	@Override
	public boolean isAllConnected() {
		// With QUIC active, both the primary's active flag and the inherited connected flag must
		// be true. Otherwise only the primary flag matters.
		if (LWPSwitch.isQuicLongLinkOpt() && quicConnection != null){
			return this.active && this.connected;
		}
		return this.active;
	}

	@Override
	public boolean isDisconnected() {
		// getStatus returns null when there is no primary, which counts as not disconnected. With
		// QUIC on, a disconnect of either channel makes the result true.
		LwpRequestConnection.Status disconnected = LwpRequestConnection.Status.DISCONNECTED;
		boolean primaryDisconnected = getStatus() == disconnected;
		if (LWPSwitch.isQuicLongLinkOpt() && quicConnection != null){
			return primaryDisconnected || quicConnection.getStatus() == disconnected;
		}
		return primaryDisconnected;
	}

	@Override
	public boolean isQuicConnected() {
		if (LWPSwitch.isQuicLongLinkOpt() && quicConnection != null){
			return this.connected;
		}
		return false;
	}

	@Override
	public void onStateChanged(Network.State2 state) {
		TraceLogger.info("[Tran] network change");
		if (primaryConnection != null) {
			primaryConnection.onNetworkChanged(state);
		}

		if (slaveConnection != null) {
			slaveConnection.onNetworkChanged(state);
		}

		if(quicConnection != null) {
			quicConnection.onNetworkChanged(state);
		}
	}

	@Override
	public void refreshAladdinCache(boolean force) {
		TraceLogger.info("[Tran] refresh aladdin cache");
		scheduleEngine.refreshRoutes(force, true);
	}

	@Override
	public void start() {
		if (reconnectTask != null) {
			return;
		}

		if(hasConnection()) {
			reconnectTask = new ConnectKeepAlive(this, context, primaryIntent, secondaryIntent);
		} else {
			reconnectTask = new FallbackKeepAlive(this, context, primaryIntent, secondaryIntent, 0);
		}
		reconnectTask.start();
	}

	@Override
	public void stop() {
		if (reconnectTask != null) {
			reconnectTask.stop();
			reconnectTask = null;
		}
	}
	
	@Override
	public List<URI> resolveUris(boolean slaver) {
		if(slaver && slaveConnection != null && slaveConnection.getConnections() != null) {
			ArrayList<URI> serverUris = new ArrayList<URI>();
			for(LwpRequestConnection connection : slaveConnection.getConnections()){
				if (connection == null){
					continue;
				}
				if (connection.getActiveUri() != null){
					serverUris.add(connection.getActiveUri());
				}
			}
			return serverUris;
		}
		
		if(!slaver && primaryConnection != null) {
			ArrayList<URI> serverUris = new ArrayList<URI>(1);
			serverUris.add(primaryConnection.getActiveUri());
			return serverUris;
		}
		
		return null;
	}
	
	@Override
	public LwpRequestConnection.Status getStatus() {
		return primaryConnection == null ? null : primaryConnection.getStatus();
	}
	
	@Override
	public void setConnectEnabled(boolean enable) {
		this.connectEnabled = enable;
		if(this.executor != null) {
			if(this.connectEnabled) {
				this.executor.remove(enableRestoreTask);
			} else {
				this.executor.submitTask(enableRestoreTask);
			}
		}
	}
	
	@Override
	public void destroy() {
		this.resetConnections(LwsConnection.DESTROY_CLOSE);
	}
	
	@Override
	public void reset() {
		TraceLogger.infoFormatted("[Tran] reset call stack: %s", AndroidUtils.getProxyStackTrace());
		this.resetConnections(LwsConnection.RESET_CLOSE);
	}
	
	@Override
	public void sendRequest(String authInfo, ValueCallback3<Response2> callback) {
		TraceLogger.infoFormatted("[Tran] dev auth %s", authInfo.hashCode());

		if (primaryConnection != null) {
			primaryConnection.authenticateDevice(authInfo, callback);
		}

		if (slaveConnection != null) {
			slaveConnection.deviceAuth(authInfo, callback);
		}
	}

	@Override
	public void sendRequestAsync(String authInfo, ValueCallback3<Response2> callback) {
		TraceLogger.infoFormatted("[Tran] auth %s", authInfo.hashCode());

		if (primaryConnection != null) {
			primaryConnection.authenticate(authInfo, callback);
		}

		if (slaveConnection != null) {
			slaveConnection.auth(authInfo, callback);
		}
		if(quicConnection != null){
			quicConnection.authenticate(authInfo, callback);
		}
	}
	
	@Override
	public String getSessionId() {
		return primaryConnection == null ? null : primaryConnection.getSessionId();
	}

	@Override
	public boolean isConnected() {
		return this.active;
	}

	@Override
	public void onReady() {
		onSessionChanged(false);
	}
	
	@Override
	public void onSessionChanged(boolean normalReconnect) {
		TraceLogger.info("[Tran] touch");

		refreshPrimary();
		
		if(slaveConnection != null) {
			slaveConnection.connect();
		}

		if(quicConnection != null && quicConnection instanceof MasterQuicConnection){
			((MasterQuicConnection)quicConnection).connect(normalReconnect);
		}
	}
	
	@Override
	public void refreshAladdinCacheBySetting(String settingJson) {
		TraceLogger.info("[Tran] refresh aladdin cache by setting");
		this.scheduleEngine.updateSettingFromJson(settingJson);
	}
	
	@Override
	public void refreshAladdinCacheDefault() {
		this.refreshAladdinCache(false);
	}
	
	@Override
	public void registerEventListener(final ProtocolMessage message, LwpConnection.LwpEventListener listener) {
		if(quicConnection instanceof MasterQuicConnection){
			((MasterQuicConnection) quicConnection).setEventListener(listener);
		}

		// Calls from the main thread are moved to the executor. Other threads send directly.
		if (AndroidUtils.isMainThread()) {
			this.executor.submitTask(new IOExecutor.Task2("quic-send-task") {
				@Override
				public void run() {
					dispatchQuic(message);
				}
			});
		} else {
			dispatchQuic(message);
		}

	}

	@Override
	public void connect() {
		TraceLogger.info("[Tran] refresh cache header");
		if (primaryConnection != null) {
			primaryConnection.refreshCacheHeader();
		}

		if (quicConnection != null) {
			quicConnection.refreshCacheHeader();
		}
	}

	public void refreshPrimary(){
		if (primaryConnection != null){
			// GUESS: touch = connectMaster (on a session change the master connects, as the slave's connect() after it).
			primaryConnection.connectMaster();
		}
	}

	@Override
	public void detectRtt(long deadline, NetworkListener.RttDetectCallback callback) {
		long now = SystemClock.elapsedRealtime();
		if (lastRttDetectTime != 0 && now-lastRttDetectTime < RTT_DETECT_INTERVAL_MS){
			TraceLogger.info("[Tran] rtt detect too frequently");
			if (callback != null){
				callback.onFinished();
			}
			return;
		}

		lastRttDetectTime = now;
		if (primaryConnection != null){
			TraceLogger.info("[Tran] rtt detect");
			// GUESS: detectRtt = the connection's ping; the callback only hears that it finished.
			primaryConnection.ping(deadline, new NetworkListener.PingListener() {
				@Override
				public void onSuccess(long rtt) {
					if (callback != null) callback.onFinished();
				}

				@Override
				public void onFail() {
					if (callback != null) callback.onFinished();
				}
			});
		}
	}

	/********
	 *
	 * connect enable restore task
	 *
	 */
	private class ConnectEnableTask extends IOExecutor.Task2 {
		/**
		 * Both timing arguments to Task2 are 1 * 60 * 1000 = 60000 ms.
		 */
		public ConnectEnableTask() {
			super("connect-enable-task", 1 * 60 * 1000, 1 * 60 * 1000);
		}

	    /**
	     * Turns connecting back on and starts the LwpManager singleton, undoing a
	     * setConnectEnabled(false).
	     */
	    public void run() {
			connectEnabled = true;
			LwpManager.getInstance().start();
	        TraceLogger.info("Connect enable restore");
	    }
	}
}
