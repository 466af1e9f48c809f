/*
 * Keeps one master LWP connection and, when the link looks unhealthy or the network changes,
 * builds a backup connection that becomes the master once it registers an account or
 * authenticates. Messages are taken from the inherited pending queue by pollMessage only when the
 * polling connection is connected, and those for which isAuthRequest is true are held until it is
 * authenticated. The master's events reach this object as its listener, while a backup's events go
 * to the inner BackupListener until switchConn moves the backup to this object. activeConnection,
 * backupConnection and cancelOnDisconnect are changed under this object's monitor, which the inner
 * listener also takes.
 */
package com.selrovel.protocol.android.lwp;

import android.app.PendingIntent;
import android.content.Context;

import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.DeviceListener;
import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.Foreground;
import com.selrovel.protocol.android.NetworkListener;
import com.selrovel.protocol.android.TokenListener;
import com.selrovel.protocol.android.log.RealTimeLogger;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.android.lws.LwsConnection;
import com.selrovel.protocol.connection.ConnectType;
import com.selrovel.protocol.network.Network;
import com.selrovel.protocol.schedule.ScheduleEngine;
import com.selrovel.protocol.thread.HandlerExecutor;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.util.NetworkUtils;

import java.io.IOException;
import java.net.URI;
import java.util.Iterator;

import unnamed.AttributeKeys;
import unnamed.CacheHeaderProvider;
import unnamed.HttpRequest2;
import unnamed.IpcService;
import unnamed.MasterQuicConnection;
import unnamed.ProtocolMessage;
import unnamed.ValueCallback3;
import unnamed.WakeLockGuard;

public class MasterConnection extends LwpRequestConnection {
    /**
     * Standby link started by connectBackup; while it is non-null, both connectBackup and
     * connectMaster return without building another connection. It is cleared when the backup is
     * promoted, device-registered, fails or disconnects.
     */
    public volatile LwpConnection backupConnection;
    public PendingIntent pendingIntent;
    public PendingIntent backupPendingIntent;
    public Context context;
    /**
     * True while a network callback is registered through NetworkUtils; registerNetworkListener
     * sets it and unregisterNetworkListener clears it, so registration and removal stay paired.
     */
    public boolean networkRegistered;
    /**
     * Requests marked CANCEL_ON_DISCONNECT that were sent on the master: losing it drops them
     * (requestMap = LwpRequestConnection.pendingRequests, the requests by message id). Guarded by
     * this object's lock, like the methods that use it.
     */
    public final java.util.List<HttpRequest2> cancelOnDisconnect = new java.util.ArrayList<HttpRequest2>();

    /**
     * Both executors and the schedule engine go to the base class; the two pending intents are
     * kept only to be passed into each LwpConnection that newConnection builds.
     */
    public MasterConnection(Extension extension, ScheduleEngine scheduleEngine, IOExecutor executor, Context context,
                            PendingIntent pendingIntent, IOExecutor serialExecutor, PendingIntent backupPendingIntent) {
        super(executor, scheduleEngine, extension, serialExecutor);
        this.context = context;
        this.pendingIntent = pendingIntent;
        this.backupPendingIntent = backupPendingIntent;
        wakeLockGuard = WakeLockGuard.create(context, "MasterConn");
    }

    @Override
    public boolean isMasterRequired() {
        return true;
    }

    @Override
    public IpcService.LogTag getLogger() {
        if (logTag == null) {
            logTag = new IpcService.LogTag("[40961] ");
        }
        return logTag;
    }

    @Override
    public boolean allowsRetry() {
        // Retries stay allowed for this class and its other subclasses, but are turned off for any
        // MasterQuicConnection instance.
        return !(this instanceof MasterQuicConnection);
    }

    /**
     * The URI is requested from scheduleEngine for ConnectType.MASTER on every call, so after
     * resetRoutes a backup may get a different route than the current master. The listener decides
     * the role: this object for a master, a BackupListener for a backup.
     */
    public LwpConnection newConnection(LwpConnection.LwpEventListener listener) {
        LwpConnection conn = new LwpConnection(
                ioExecutor,
                new CacheHeaderProvider(extension, 0),
                40961, true, true, true,
                context, pendingIntent, extension,
                serialExecutor,
                backupPendingIntent, false);
        final URI uri = scheduleEngine.getUri(ConnectType.MASTER);
        conn.addListener(listener);
        conn.setUri(uri);
        return conn;
    }

    /**
     * Starts at most one backup; while backupConnection is set, the call only logs. The new
     * connection reports to a BackupListener rather than to this object, so its events stay
     * separate until it is promoted.
     */
    public final synchronized void connectBackup() {
        TraceLogger.infoWithPrefix(getLogger(), "[master] connect backup");
        if (backupConnection != null) {
            TraceLogger.infoFormattedWithPrefix(getLogger(), "[master] backup connection already init %s", backupConnection.toString());
            return;
        }
        backupConnection = newConnection(new BackupListener());
    }

    @Override
    public synchronized void connectMaster() {
        if (activeConnection != null) {
            TraceLogger.infoFormattedWithPrefix(getLogger(), "[master] master connection already init %s", activeConnection.toString());
            return;
        }
        if (backupConnection != null) {
            TraceLogger.infoFormattedWithPrefix(getLogger(), "[master] backup connection already init %s", backupConnection.toString());
            return;
        }
        activeConnection = newConnection(this);
        TraceLogger.infoFormattedWithPrefix(getLogger(), "[master] init connection master to %s", activeConnection.toString());
    }

    @Override
    public synchronized void onNetworkChanged(Network.State2 state) {
        if (networkState != null && networkState.equals(state)) {
            return;
        }
        scheduleEngine.resetRoutes();

        TraceLogger.infoFormattedWithPrefix(getLogger(), "[master] network changed %s -> %s", networkState, state);
        networkState = state;
        // With inner=true, registerNetworkListener proceeds only when a callback is already
        // registered. This call therefore re-registers an existing callback and never creates the
        // first one.
        registerNetworkListener(true);
        // On a usable network, a master that is no longer CONNECTING gets a backup built on the
        // new network. connectMaster then starts a master only when neither connection exists.
        if (state.connected) {
            if (activeConnection != null && activeConnection.status() != Connection.Status.CONNECTING) {
                connectBackup();
            }
            connectMaster();
        } else {
            // Losing the network fails the master with NETWORK_CHANGE_CLOSE and drops the network
            // callback through onClosed.
            onClosed(LwsConnection.NETWORK_CHANGE_CLOSE);
        }
    }

    @Override
    public synchronized void onFailure(Connection connection, Throwable throwable) {
        if (connection == activeConnection) {
            handleConnectFailure(connection, throwable, false);
            activeConnection = null;
            // The counter belongs to the current networkState object and is bumped on every master
            // failure. The listener hears onUnavailable only when incrementCount returns more than
            // 3: returns of 1, 2 and 3 pass silently, and 4 notifies.
            if (networkState != null && networkState.incrementCount() > 3) {
                NetworkListener netListener = networkListener;
                if (netListener != null) {
                    netListener.onUnavailable();
                }
            }
            TraceLogger.errorWithPrefixAndThrowable(getLogger(), "[master] connect failed " + (connection != null ? connection.toString() : "conn is null"), throwable);
        }
    }

    @Override
    public void onDeviceRegPending(Connection connection) {
        extension.onDeviceAuthResult(DeviceListener.DeviceAuthResult.SERVER_ERROR);
    }

    @Override
    public void onDeviceRegistered(Connection connection) {
        TraceLogger.infoFormattedWithPrefix(getLogger(), "[master] device connected %s", connection.toString());
        extension.onDeviceAuthResult(DeviceListener.DeviceAuthResult.OK);
        handleConnected(connection, true);
    }

    @Override
    public void onRegistered(Connection connection) {
        TraceLogger.infoFormattedWithPrefix(getLogger(), "[master] account connected %s", connection.toString());
        handleRegistered(connection);
        extension.onAuthResult(TokenListener.AuthResult.OK);
    }

    @Override
    public void onDeviceAuthInvalid(Connection connection) {
        TraceLogger.warnFormattedWithPrefix(getLogger(), "[master] device inval %s", connection.toString());
        super.onDeviceAuthInvalid(connection);
    }

    @Override
    public void onAuthInvalid(Connection connection) {
        TraceLogger.warnFormattedWithPrefix(getLogger(), "[master] account inval %s", connection.toString());
        // The queued messages are dropped before the base handling runs, so none of them is polled
        // later after the account was rejected.
        pending.clear();
        super.onAuthInvalid(connection);
    }

    @Override
    public void onPing(Connection connection) {
        TraceLogger.warnFormattedWithPrefix(getLogger(), "[master] conn sick %s", connection.toString());
        connectBackup();
    }

    /**
     * Returns the next message only if conn may send it. Otherwise the message is put back with
     * requeue and null is returned, so a message is not lost while the connection is not yet
     * CONNECTED.
     */
    public final ProtocolMessage checkMessage(LwpConnection conn) {
        ProtocolMessage message = pending.poll();
        if (message == null) {
            return null;
        }
        if (conn.status() != Connection.Status.CONNECTED) {
            TraceLogger.infoFormattedWithPrefix(getLogger(), "[master] poll master %s %s", conn.toString(), message.getPayload());
            pending.requeue(message);
            return null;
        }
        // 2 is the authenticated state
        if (conn.currentAuthState() != 2) {
            if (pending.isAuthRequest(message)) {
                TraceLogger.infoFormattedWithPrefix(getLogger(), "[master] %s, NotAuth yet %s", conn.toString(), message.getPayload());
                pending.requeue(message);
                return null;
            }
        }
        TraceLogger.infoFormattedWithPrefix(getLogger(), "[master] %s, send message %s", conn.getName(), message.getPayload());
        return message;
    }

    @Override
    public ProtocolMessage pollMessage(LwpConnection conn, long timeout) {
        ProtocolMessage message = null;
        try {
            message = checkMessage(conn);
            // requests the base class skips are dropped and the next message is polled
            if (message instanceof HttpRequest2 && super.rejectIfFlowControlled((HttpRequest2) message, conn)) {
                // The recursion ends once checkMessage returns null (empty queue or conn not
                // ready) or a message passes the check. Each rejected request uses up one message,
                // so the depth grows with the number of consecutive rejected requests.
                return pollMessage(conn, timeout);
            }
            return message;
        } catch (Exception e) {
            TraceLogger.errorWithPrefixAndThrowable(getLogger(), "[master] poll message error", e);
        }
        return message;
    }

    @Override
    public synchronized void onDisconnect(Connection connection, Throwable throwable) {
        if (activeConnection == connection) {
            handleDisconnect(connection, throwable);
            pending.clear();
            activeConnection = null;
            TraceLogger.errorWithPrefix(getLogger(), "[master] master disconnect " + (connection != null ? connection.toString() : "conn is null"));
            Iterator<HttpRequest2> iterator = cancelOnDisconnect.iterator();
            while (iterator.hasNext()) {
                HttpRequest2 request = iterator.next();
                pendingRequests.remove(request.getMessageIdString());
                // The timeout task is read from the request's TIMEOUT_TASK attribute; a request
                // without one is only removed from the map.
                IOExecutor.Task2 task = (IOExecutor.Task2) request.attr(AttributeKeys.TIMEOUT_TASK).get();
                if (task != null) {
                    ioExecutor.remove(task);
                }
                // Removed through the iterator, so the loop can empty cancelOnDisconnect while
                // walking it.
                iterator.remove();
            }
        } else if (connection != null) {
            TraceLogger.errorWithPrefixAndThrowable(getLogger(), "[master] master disconnect & retrieve " + connection.toString(), throwable);
            connection.removeListener(this);
            retryUnanswered((LwpConnection) connection);
        }
        // The real-time error reporter is used only for other errors while the app is in the
        // foreground. Stop, die and connect-timeout errors are not reported, and a null throwable
        // reports nothing.
        if (throwable != null) {
            if (throwable != Connection.STOP_ERROR /* GUESS: EXPECTED_CLOSE = the stop the link asks for */ && !(throwable instanceof Connection.DieException) && throwable != Connection.CONNECT_TIMEOUT_ERROR) {
                if (Foreground.getInstance().isForeground()) {
                    RealTimeLogger.sendError("Disconnect", connection != null ? connection.getUri() : null, throwable);
                }
            }
        }
    }

    @Override
    public synchronized void onClosed(IOException exception) {
        TraceLogger.infoWithPrefix(getLogger(), "[master] close");
        if (activeConnection != null) {
            activeConnection.fail(exception);
        }
        unregisterNetworkListener();
    }

    @Override
    public synchronized void resetState(IOException e) {
        super.resetState(e);
        if (backupConnection != null) {
            backupConnection.fail(e);
        }
    }

    @Override
    public synchronized void authenticate(String token, ValueCallback3<com.selrovel.protocol.core.Response2> callback) {
        TraceLogger.infoFormattedWithPrefix(getLogger(), "[master] auth %s", token.hashCode());
        if (activeConnection != null) {
            activeConnection.registerAccount(token, callback);
        }
        if (backupConnection != null) {
            backupConnection.registerAccount(token, callback);
        }
    }

    @Override
    public synchronized void authenticateDevice(String deviceToken, ValueCallback3<com.selrovel.protocol.core.Response2> callback) {
        TraceLogger.infoFormattedWithPrefix(getLogger(), "[master] deviceAuth %s", deviceToken.hashCode());
        if (activeConnection != null) {
            activeConnection.registerDevice(deviceToken, callback);
        }
        if (backupConnection != null) {
            backupConnection.registerDevice(deviceToken, callback);
        }
    }

    @Override
    public void onPushReady(Connection connection) {
        if (extension != null) {
            extension.onReset();
        }
        if(ioExecutor instanceof HandlerExecutor) {
            ((HandlerExecutor)ioExecutor).flushDelayedTasks();
        }
    }

    @Override
    public synchronized void sendMessage(ProtocolMessage message) {
        TraceLogger.infoFormattedWithPrefix(getLogger(), "[master] master send %s", message.getMessageIdString());
        super.sendMessage(message);
        if (message instanceof HttpRequest2
                && message.hasAttr(AttributeKeys.CANCEL_ON_DISCONNECT) && !cancelOnDisconnect.contains(message)) {
            cancelOnDisconnect.add((HttpRequest2) message);
        }
        if (activeConnection == null) {
            connectMaster();
        }
        if (activeConnection != null) {
            activeConnection.close();
        }
    }

    @Override
    public synchronized void refreshCacheHeader() {
        TraceLogger.infoWithPrefix(getLogger(), "[master] refreshCacheHeader");
        if (activeConnection != null) {
            activeConnection.tryClearRequestFlag();
        }
    }

    @Override
    public void registerNetworkListener(boolean inner) {
        if(!LWPSwitch.isBackupRequestV2()) {
            return;
        }
        if((inner && !networkRegistered) || (!inner && networkRegistered)) {
            TraceLogger.infoFormattedWithPrefix(getLogger(), "[master] register net return %b %b", inner, networkRegistered);
            return;
        }
        // Each Android network change is forwarded to setNetwork on the outer object.
        NetworkUtils.registerNetworkListener(context, new NetworkUtils.NetworkChangeListener() {
            @Override
            public void onNetworkChanged(android.net.Network network) {
                MasterConnection.this.setNetwork(network);
            }
        });
        networkRegistered = true;
    }

    @Override
    public void unregisterNetworkListener() {
        // setNetwork(null) undoes the last network handed over by the callback that is being
        // removed.
        if(!LWPSwitch.isBackupRequestV2() || !networkRegistered) {
            return;
        }
        NetworkUtils.unregisterNetworkListener(context);
        setNetwork(null);
        networkRegistered = false;
    }

    /**
     * Receives a backup's events until switchConn moves the connection to the outer object. Reads
     * are forwarded to the outer onMessage, so data arriving on the backup is handled the same way
     * as data from the master.
     */
    public class BackupListener extends LwpConnection.LwpEventListener {

        @Override
        public void onMessage(LwpConnection lwpConnection, ProtocolMessage protocolMessage) {
            TraceLogger.infoFormattedWithPrefix(getLogger(), "[backup] onRead %s", lwpConnection.toString());
            MasterConnection.this.onMessage(lwpConnection, protocolMessage);
        }

        @Override
        public void onRegistered(Connection conn) {
            TraceLogger.infoFormattedWithPrefix(getLogger(), "[backup] account connected %s", conn.toString());
            switchConn(conn);
            handleRegistered(conn);
        }

        @Override
        public void onDeviceRegistered(Connection conn) {
            synchronized (MasterConnection.this) {
                TraceLogger.infoFormattedWithPrefix(getLogger(), "[backup] device connected %s", conn.toString());
                backupConnection = null;
            }
        }

        @Override
        public void onAuthenticated(Connection conn) {
            switchConn(conn);
            handleConnected(conn, false);
        }

        // Promotes the backup connection to master and fails the previous master.
        public final void switchConn(Connection conn) {
            // Listeners are swapped first so that later events from conn go to the outer object.
            // The old master is failed only after the reference moves, so if that failure arrives
            // through onFailure or onDisconnect, it no longer matches activeConnection and takes
            // the stale-connection branches.
            synchronized (MasterConnection.this) {
                ((LwpConnection) conn).addListener(MasterConnection.this);
                ((LwpConnection) conn).removeListener(this);
                if (activeConnection != null) {
                    LwpConnection activeConnection = MasterConnection.this.activeConnection;
                    MasterConnection.this.activeConnection = (LwpConnection) conn;
                    TraceLogger.infoFormattedWithPrefix(getLogger(), "[backup] close old master %s", activeConnection.toString());
                    TraceLogger.infoFormattedWithPrefix(getLogger(), "[backup] new master %s", MasterConnection.this.activeConnection.toString());
                    backupConnection = null;
                    activeConnection.fail(Connection.DIE_ERROR);
                } else {
                    activeConnection = (LwpConnection) conn;
                    backupConnection = null;
                    TraceLogger.infoFormattedWithPrefix(getLogger(), "[backup] new master %s", activeConnection.toString());
                }
            }
        }

        @Override
        public void onClose(Connection connection) {
            NetworkListener netListener = networkListener;
            if (netListener != null) {
                netListener.onStartConnect();
            }
        }


        @Override
        public void onDisconnected(Connection conn) {
            scheduleEngine.refresh(true);
        }

        @Override
        public void onConnected(Connection connection) {
        }

        @Override
        public void onConnectFailed(Connection conn) {
            scheduleEngine.disableUri(conn.getUri(), false);
        }

        @Override
        public void onPushReady(Connection lwpConnection) {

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
            TraceLogger.warnFormattedWithPrefix(getLogger(), "[backup] account inval %s", throwable.toString());
            extension.onTokenRefresh();
        }

        @Override
        public void onHandshake(Connection connection) {
            TraceLogger.infoFormattedWithPrefix(getLogger(), "[backup] account token required %s", connection.toString());
            extension.onTokenCleared();
            connection.close();
            NetworkListener netListener = networkListener;
            if (netListener != null) {
                netListener.onAccountRequired();
            }
        }

        @Override
        public void onDeviceAuthInvalid(Connection throwable) {
            TraceLogger.warnFormattedWithPrefix(getLogger(), "[backup] device inval %s", throwable.toString());
            extension.onDeviceStart();
        }

        @Override
        public void onFailure(Connection conn, Throwable e) {
            synchronized (MasterConnection.this) {
                TraceLogger.errorWithPrefixAndThrowable(getLogger(), "[backup] connect fail " + conn.toString(), e);
                backupConnection = null;
                handleConnectFailure(conn, e, true);
            }
        }

        @Override
        public void onDisconnect(Connection conn, Throwable tr) {
            TraceLogger.errorWithPrefix(getLogger(), "[backup] disconnect & retrieve " + conn.toString());
            synchronized (MasterConnection.this) {
                retryUnanswered((LwpConnection) conn);
                backupConnection = null;
                if(tr instanceof Connection.ConnectTimeoutException) {
                    handleDisconnect(conn, tr);
                }
            }
        }
    }

}
