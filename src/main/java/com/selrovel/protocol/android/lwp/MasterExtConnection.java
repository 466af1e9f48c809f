/*
 * Variant of the master connection in which both the master and the standby link come from an
 * LwpConnectionBuilder rather than from newConnection, with at most one build running at a time.
 * The listener handed to the builder decides the role: this object for a master, or an
 * ExtBackupListener for a standby that switchConn promotes once it registers or authenticates.
 * startConnectionBuilder keeps only the builder, not the connection it makes. For that reason
 * onRegistered, onFailure, onDisconnect and onAuthenticated adopt the reporting connection as
 * activeConnection so that the inherited identity checks match it. Credentials passed to
 * authenticate and authenticateDevice are also forwarded to the current builder.
 */
package com.selrovel.protocol.android.lwp;

import android.app.PendingIntent;
import android.content.Context;

import com.selrovel.protocol.android.DeviceListener;
import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.NetworkListener;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.android.lws.LwsConnection;
import com.selrovel.protocol.network.Network;
import com.selrovel.protocol.schedule.ScheduleEngine;
import com.selrovel.protocol.thread.IOExecutor;

import java.io.IOException;

import unnamed.CacheHeaderProvider;
import unnamed.IpcService;
import unnamed.ProtocolMessage;
import unnamed.ValueCallback3;

public class MasterExtConnection extends MasterConnection {
    /**
     * Current builder. It is replaced only when it has no active build, and it is kept after a
     * build so that later credentials still reach it.
     */
    public LwpConnectionBuilder connectionBuilder;

    public MasterExtConnection(Extension extension, ScheduleEngine scheduleEngine, IOExecutor executor, Context context,
                               PendingIntent pendingIntent, IOExecutor serialExecutor, PendingIntent backupPendingIntent) {
        super(extension, scheduleEngine, executor, context, pendingIntent, serialExecutor, backupPendingIntent);
        // The retreat tracker is keyed by getMasterPort and decides serialMode for every build
        // started later.
        retreatTracker = new LwpConnectionBuilder.RetreatTracker(getMasterPort());
    }

    /**
     * Subclasses may override this value; it feeds the retreat tracker, the builder, its
     * CacheHeaderProvider and the log tag, which for this class reads "[40961-masterExt] ".
     */
    public int getMasterPort() {
        return 40961;
    }

    @Override
    public IpcService.LogTag getLogger() {
        if (logTag == null) {
            logTag = new IpcService.LogTag("[" + getMasterPort() + "-masterExt] ");
        }
        return logTag;
    }

    @Override
    public synchronized void onNetworkChanged(Network.State2 state) {
        if (networkState != null && networkState.equals(state)) {
            return;
        }
        TraceLogger.infoFormattedWithPrefix(getLogger(), "[master] network changed %s -> %s", networkState, state);
        scheduleEngine.resetRoutes();
        networkState = state;
        registerNetworkListener(true);
        if (state.connected) {
            // When this branch runs, activeConnection is set, so the connectMaster call below
            // returns at its first check and only the standby build proceeds.
            if (activeConnection != null && activeConnection.status() != Connection.Status.CONNECTING) {
                startConnectionBuilder(new ExtBackupListener());
            }
            connectMaster();
        } else {
            onClosed(LwsConnection.NETWORK_CHANGE_CLOSE);
        }
    }

    @Override
    public void onPing(Connection connection) {
        TraceLogger.warnFormattedWithPrefix(getLogger(), "[master] conn sick %s", connection.toString());
        startConnectionBuilder(new ExtBackupListener());
    }

    /**
     * Refuses to start while the current builder has an active build, whatever role that build
     * serves, so a master request made during a standby build is dropped rather than queued. An
     * idle builder is discarded, and a new one is wired with this object's executors, intents, a
     * port-specific CacheHeaderProvider and the given listener, running in serial mode when the
     * retreat tracker reports a retreat.
     */
    public final synchronized void startConnectionBuilder(LwpConnection.LwpEventListener listener) {
        if (connectionBuilder != null) {
            if (connectionBuilder.hasActiveBuild()) {
                TraceLogger.infoWithPrefix(getLogger(), "[master] master conn is connecting");
                return;
            }
            connectionBuilder = null;
        }
        boolean serialMode = this.retreatTracker != null && this.retreatTracker.isRetreated();
        int port = getMasterPort();
        connectionBuilder = new LwpConnectionBuilder(context, port);
        connectionBuilder.extension = this.extension;
        connectionBuilder.scheduleEngine = this.scheduleEngine;
        connectionBuilder.executor = this.ioExecutor;
        connectionBuilder.serialExecutor = this.serialExecutor;
        connectionBuilder.masterIntent = this.pendingIntent;
        connectionBuilder.quicIntent = this.backupPendingIntent;
        connectionBuilder.config = new CacheHeaderProvider(extension, port);
        connectionBuilder.eventListener = listener;
        connectionBuilder.serialMode = serialMode;
        connectionBuilder.connect();
    }

    @Override
    public synchronized void connectMaster() {
        if (activeConnection != null) {
            TraceLogger.infoFormattedWithPrefix(getLogger(), "[master] master connection connected %s", activeConnection.toString());
            return;
        }
        startConnectionBuilder(this);
    }

    @Override
    public synchronized void onClosed(IOException exception) {
        super.onClosed(exception);
        if (connectionBuilder != null && connectionBuilder.hasActiveBuild()) {
            connectionBuilder.clearState();
        }
        TraceLogger.infoWithPrefix(getLogger(), "[master] close over");
    }

    @Override
    public synchronized void onRegistered(Connection conn) {
        activeConnection = (LwpConnection) conn;
        super.onRegistered(conn);
    }

    @Override
    public synchronized void onFailure(Connection connection, Throwable throwable) {
        if (activeConnection == null) {
            activeConnection = (LwpConnection) connection;
        }
        super.onFailure(connection, throwable);
    }

    @Override
    public synchronized void onDisconnect(Connection connection, Throwable throwable) {
        if (activeConnection == null) {
            activeConnection = (LwpConnection) connection;
        }
        super.onDisconnect(connection, throwable);
    }

    @Override
    public synchronized void onAuthenticated(Connection conn) {
        activeConnection = (LwpConnection) conn;
        handleConnected(conn, false);
    }

    @Override
    public synchronized void authenticate(String token, ValueCallback3<com.selrovel.protocol.core.Response2> callback) {
        super.authenticate(token, callback);
        if (connectionBuilder != null) {
            connectionBuilder.updateAuth(token, callback);
        }
    }

    @Override
    public synchronized void authenticateDevice(String deviceToken, ValueCallback3<com.selrovel.protocol.core.Response2> callback) {
        super.authenticateDevice(deviceToken, callback);
        if (connectionBuilder != null) {
            connectionBuilder.broadcastRequest(deviceToken, callback);
        }
    }

    /**
     * Standby listener for built connections; unlike BackupListener, it never reads or writes
     * backupConnection, and null checks guard its logging and promotion.
     */
    public class ExtBackupListener extends LwpConnection.LwpEventListener {

        @Override
        public void onPushReady(Connection connection) {

        }

        @Override
        public void onMessage(LwpConnection lwpConnection, ProtocolMessage protocolMessage) {
            MasterExtConnection.this.onMessage(lwpConnection, protocolMessage);
        }

        @Override
        public void onClose(Connection connection) {
            NetworkListener netListener = networkListener;
            if (netListener != null) {
                netListener.onStartConnect();
            }
        }

        @Override
        public void onConnected(Connection connection) {

        }

        @Override
        public void onRegistered(Connection conn) {
            TraceLogger.infoFormattedWithPrefix(getLogger(), "[backup] account connected %s", conn != null ? conn.toString() : "");
            if (conn != null) {
                switchConn(conn);
                handleRegistered(conn);
            }
        }

        @Override
        public void onDeviceRegistered(Connection conn) {

        }

        @Override
        public void onAuthenticated(Connection conn) {
            TraceLogger.infoFormattedWithPrefix(getLogger(), "[backup] connect connected %s", conn != null ? conn.toString() : "");
            if (conn != null) {
                switchConn(conn);
                handleConnected(conn, false);
            }
        }

        // Promotes the backup connection to master and fails the previous master.
        private void switchConn(Connection conn) {
            synchronized (MasterExtConnection.this) {
                ((LwpConnection) conn).addListener(MasterExtConnection.this);
                ((LwpConnection) conn).removeListener(this);
                if (activeConnection != null) {
                    LwpConnection activeConnection = MasterExtConnection.this.activeConnection;
                    MasterExtConnection.this.activeConnection = (LwpConnection) conn;
                    TraceLogger.infoFormattedWithPrefix(getLogger(), "[backup] close old master %s", activeConnection.toString());
                    TraceLogger.infoFormattedWithPrefix(getLogger(), "[backup] new master %s", MasterExtConnection.this.activeConnection.toString());
                    activeConnection.fail(Connection.DIE_ERROR);
                } else {
                    activeConnection = (LwpConnection) conn;
                    TraceLogger.infoFormattedWithPrefix(getLogger(), "[backup] new master %s", activeConnection.toString());
                }
            }
        }

        @Override
        public void onDisconnected(Connection conn) {
            scheduleEngine.refresh(true);
        }

        @Override
        public void onConnectFailed(Connection conn) {
            scheduleEngine.disableUri(conn.getUri(), false);
        }

        @Override
        public void onPing(Connection connection) {
        }

        @Override
        public void onDeviceRegPending(Connection conn) {
            extension.onDeviceAuthResult(DeviceListener.DeviceAuthResult.SERVER_ERROR);
        }

        @Override
        public void onAuthInvalid(Connection throwable) {
            TraceLogger.warnFormattedWithPrefix(getLogger(), "[backup] account inval %s", throwable != null ? throwable.toString() : "");
            extension.onTokenRefresh();
        }

        @Override
        public void onHandshake(Connection connection) {
            TraceLogger.infoFormattedWithPrefix(getLogger(), "[backup] account token required %s", connection != null ? connection.toString() : "");
            extension.onTokenCleared();
            connection.close();
            NetworkListener netListener = networkListener;
            if (netListener != null) {
                netListener.onAccountRequired();
            }
        }

        @Override
        public void onDeviceAuthInvalid(Connection throwable) {
            TraceLogger.warnFormattedWithPrefix(getLogger(), "[backup] device inval %s", throwable != null ? throwable.toString() : "");
            extension.onDeviceStart();
        }

        @Override
        public void onFailure(Connection conn, Throwable e) {
            TraceLogger.errorWithPrefixAndThrowable(getLogger(), "[backup] connect fail " + (conn != null ? conn.toString() : ""), e);
            synchronized (MasterExtConnection.this) {
                handleConnectFailure(conn, e, true);
            }
        }

        @Override
        public void onDisconnect(Connection conn, Throwable tr) {
            TraceLogger.errorWithPrefix(getLogger(), "[master] backup disconnect & retrieve " + (conn != null ? conn.toString() : ""));
            synchronized (MasterExtConnection.this) {
                retryUnanswered((LwpConnection) conn);
                handleDisconnect(conn, tr);
            }
        }
    }
}
