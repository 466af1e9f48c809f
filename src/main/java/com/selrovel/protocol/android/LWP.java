package com.selrovel.protocol.android;

import com.selrovel.protocol.android.lwp.ServerTimeUtil;
import com.selrovel.protocol.android.lwp.Transmission;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.push.PushDispatch;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigListenerRegistry;
import unnamed.ConnectionOptions;
import unnamed.GaeaFileTransferManager;
import unnamed.HttpRequest2;
import unnamed.IdleStateMonitor;
import unnamed.LwpManager;
import unnamed.MessageConnection;
import unnamed.RequestHandler;
import unnamed.SimOperatorProvider;
import unnamed.ValueCallback3;

/**
 * The long link's static entry: the connection the process shares (LWPHelper), the network
 * listeners handed to it, the config listeners (the process-wide ConfigListenerRegistry) and the
 * server clock.
 */
public final class LWP {
    private static MessageConnection connection;
    /** Listeners added before a connection is set; they are handed to it when it is set. */
    private static final List<NetworkListener> pendingListeners = new ArrayList<>();
    private static volatile SimOperatorProvider simOperatorProvider;
    private static final GaeaFileTransferManager fileTransferManager = new GaeaFileTransferManager();

    private LWP() {
    }

    public static synchronized MessageConnection getConnection() {
        return connection;
    }

    public static synchronized void setConnection(MessageConnection lwp) {
        connection = lwp;
        if (lwp != null) {
            for (NetworkListener listener : pendingListeners) {
                lwp.addNetworkListener(listener);
            }
            pendingListeners.clear();
        }
    }

    public static synchronized void addNetworkListener(NetworkListener listener) {
        if (connection != null) {
            connection.addNetworkListener(listener);
        } else {
            pendingListeners.add(listener);
        }
    }

    public static void addConfigListener(ConfigListener listener) {
        ConfigListenerRegistry.getInstance().addListener(listener);
    }

    public static void removeConfigListener(ConfigListener listener) {
        ConfigListenerRegistry.getInstance().removeListener(listener);
    }

    /** The server's time in milliseconds, as the long link last learned it. */
    public static long getServerTime() {
        return ServerTimeUtil.getServerTime();
    }

    /** The SIM operator source the host app registered (null: none; the network state asks the system). */
    public static SimOperatorProvider getSimOperatorProvider() {
        return simOperatorProvider;
    }

    public static void setSimOperatorProvider(SimOperatorProvider provider) {
        simOperatorProvider = provider;
    }

    /** The session id the server gave the shared connection (null without one). */
    public static synchronized String getSessionId() {
        return connection != null ? connection.getSessionId() : null;
    }

    public static synchronized boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    public static synchronized void reconnect() {
        if (connection != null) {
            connection.reconnect();
        }
    }

    /** Forgets the session the server gave (after a kick): the next connect signs in afresh. */
    public static synchronized void resetSession() {
        if (connection != null) {
            connection.setSessionId(null);
        }
    }

    /**
     * Holders of per-link state (UploadManager's queue) that drop it when the link is reset.
     * GUESS: register's target; the first commit's LWP kept its listeners elsewhere.
     */
    private static final List<ConnectionOptions> resetListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static void register(ConnectionOptions listener) {
        if (listener != null && !resetListeners.contains(listener)) {
            resetListeners.add(listener);
        }
    }

    /** Drops the shared connection's session and the link itself; registered holders reset. */
    public static synchronized void reset() {
        resetSession();
        if (connection != null) {
            connection.disconnect();
        }
        for (ConnectionOptions listener : resetListeners) {
            listener.reset();
        }
    }

    /** Idle as the long link's idle monitor tells it (no traffic for a minute). */
    public static boolean isIdle() {
        return IdleStateMonitor.getInstance().isIdle();
    }

    /** A push topic's handler: PushDispatch routes the pushes of that topic to it. */
    public static void registerHandler(String topic, RequestHandler<HttpRequest2, Response2> handler) {
        PushDispatch.register(topic, handler);
    }

    /**
     * Sends a request on the long link (the transmission LwpManager set up; its setMessageHandler
     * is the send): the response, or a NETWORK_BROKEN one when there is no link, reaches the
     * callback (the request's handler). A null callback sends without waiting for an answer.
     */
    public static void send(HttpRequest2 request, ValueCallback3<Response2> callback) {
        if (request == null) {
            return;
        }
        if (callback != null) {
            request.setHandler(callback);
        }
        Transmission transmission = LwpManager.getInstance().getTransmission();
        if (transmission != null) {
            transmission.setMessageHandler(request);
        } else if (callback != null) {
            callback.accept(Response2.create(request, Constants.Status.NETWORK_BROKEN).response);
        }
    }

    /** The long link's file transfer (uploads and downloads over Gaea), one for the process. */
    public static GaeaFileTransferManager getFileTransferManager() {
        return fileTransferManager;
    }
}
