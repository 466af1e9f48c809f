/*
 * Extends the slave connection so that connectMaster delegates connecting to a builder, with at
 * most one build in progress. The builder is kept in step: auth tokens are forwarded to it, and
 * closing or a network change detaches this listener and clears its state. Builder connections
 * report back before activeConnection is set, so the failure and disconnect callbacks adopt the
 * reporting connection when none is set, and the authenticated and registered callbacks always
 * replace it.
 */
package com.selrovel.protocol.android.lwp;

import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.connection.SlaverPool;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.network.Network;
import com.selrovel.protocol.schedule.ScheduleEngine;
import com.selrovel.protocol.thread.IOExecutor;

import java.io.IOException;

import unnamed.CacheHeaderProvider;
import unnamed.IpcService;
import unnamed.ValueCallback3;

/**
 * Builds its slave connection through an LwpConnectionBuilder on port 40968, adopting the built
 * connection as activeConnection from the builder's callbacks.
 */
public class SlaverExtConnection extends SlaverConnection {
    public LwpConnectionBuilder builder;

    public SlaverExtConnection(Extension extension, ScheduleEngine scheduleEngine, IOExecutor executor,
                               Transmission transmission, SlaverPool slaverPool, IOExecutor callbackExecutor) {
        super(extension, scheduleEngine, executor, transmission, slaverPool, callbackExecutor);
        // isRetreated on this tracker picks serial mode for each new builder in connectMaster.
        retreatTracker = new LwpConnectionBuilder.RetreatTracker(40968);
    }

    @Override
    public synchronized void onClosed(IOException cause) {
        super.onClosed(cause);
        // An unfinished build is detached from this object and its state is cleared after the base
        // close.
        if (builder != null && builder.hasActiveBuild()) {
            builder.withEventListener(null);
            builder.clearState();
        }
    }

    public int getSlaverPort() {
        return 40968;
    }

    @Override
    public synchronized void authenticate(String token, ValueCallback3<Response2> tokenCallback) {
        super.authenticate(token, tokenCallback);
        if (builder != null) {
            builder.updateAuth(token, tokenCallback);
        }
    }

    /**
     * An existing connection or an unfinished build returns early; a finished builder is dropped
     * and replaced. Each new builder reports to this object, which adopts the connection it
     * produces.
     */
    @Override
    public synchronized void connectMaster() {
        if (activeConnection != null) {
            TraceLogger.infoFormattedWithPrefix(getLogger(), "[slaver] slaver conn connected %s",
                    activeConnection.toString());
            return;
        }
        if (builder != null) {
            if (builder.hasActiveBuild()) {
                TraceLogger.infoWithPrefix(getLogger(), "[slaver] slaver conn already connecting");
                return;
            }
            builder = null;
        }
        boolean serialMode = (retreatTracker != null && retreatTracker.isRetreated());
        builder = new LwpConnectionBuilder(null, 40968);
        builder.extension = extension;
        builder.scheduleEngine = scheduleEngine;
        builder.executor = ioExecutor;
        builder.serialExecutor = serialExecutor;
        builder.config = new CacheHeaderProvider(extension, 0);
        builder.eventListener = this;
        builder.serialMode = serialMode;
        builder.connect();
    }

    @Override
    public synchronized void authenticateDevice(String token, ValueCallback3<Response2> tokenCallback) {
        super.authenticateDevice(token, tokenCallback);
        if (builder != null) {
            // Device tokens reach the builder through broadcastRequest rather than updateAuth.
            builder.broadcastRequest(token, tokenCallback);
        }
    }

    @Override
    public IpcService.LogTag getLogger() {
        if (logTag == null) {
            logTag = new IpcService.LogTag("[40968-slaverExt] ");
        }
        return logTag;
    }

    /**
     * A connection from the builder is not yet activeConnection, so it is adopted first; without
     * that the base class would ignore its failure.
     */
    @Override
    public synchronized void onFailure(Connection connection, Throwable error) {
        if (activeConnection == null) {
            activeConnection = (LwpConnection) connection;
        }
        super.onFailure(connection, error);
    }

    @Override
    public synchronized void onDisconnect(Connection connection, Throwable trb) {
        if (activeConnection == null) {
            activeConnection = (LwpConnection) connection;
        }
        super.onDisconnect(connection, trb);
    }

    /**
     * Unlike onDeviceRegistered in the base class, this passes false to handleConnected.
     */
    @Override
    public synchronized void onAuthenticated(Connection connection) {
        activeConnection = (LwpConnection) connection;
        handleConnected(connection, false);
    }

    @Override
    public synchronized void onRegistered(Connection connection) {
        activeConnection = (LwpConnection) connection;
        super.onRegistered(connection);
    }

    @Override
    public synchronized void onNetworkChanged(Network.State2 info) {
        // The base method returns early on a repeated state, but this override still clears an
        // unfinished build and reconnects if no connection is active.
        super.onNetworkChanged(info);
        if (builder != null && builder.hasActiveBuild()) {
            builder.withEventListener(null);
            builder.clearConnections();
        }
        if (activeConnection == null) {
            TraceLogger.infoWithPrefix(getLogger(), "Reconnect when network changed");
            connectMaster();
        }
    }
}
