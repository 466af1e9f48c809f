/*
 * A request connection that owns at most one LwpConnection, activeConnection, built on demand by
 * connectMaster with the URI scheduleEngine gives for ConnectType.SLAVER. Queued messages are
 * handed out only while that connection is CONNECTED and its auth state is 2 or 3. After a final
 * response or a failed request, a five-minute idle task is started; if isReadyToSend still holds
 * when it fires, it closes the connection and returns this object to the SlaverPool, and
 * sendMessage cancels it. Losing the active connection clears it, and after a disconnect it
 * reconnects only while the transmission is connected or authed. The object monitor guards
 * activeConnection, and lock guards idleTask.
 */
package com.selrovel.protocol.android.lwp;

import com.selrovel.protocol.android.DeviceListener;
import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.android.lws.LwsConnection;
import com.selrovel.protocol.connection.ConnectType;
import com.selrovel.protocol.connection.LWPConnection;
import com.selrovel.protocol.connection.SlaverPool;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.network.Network;
import com.selrovel.protocol.schedule.ScheduleEngine;
import com.selrovel.protocol.thread.IOExecutor;

import java.io.IOException;
import java.net.URI;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.CacheHeaderProvider;
import unnamed.HttpRequest2;
import unnamed.IpcService;
import unnamed.ProtocolMessage;
import unnamed.ValueCallback3;

/**
 * 作为服务提供发送从连接使用，同时作为长连接缓存容器使用 当有从连接请求的时候该连接可能不可用（正在建立中）
 * 服务结束使用后不直接断开连接，保留此连接用于下一次服务
 */
public class SlaverConnection extends LwpRequestConnection {

    /**
     * Only stored and returned here.
     */
    public LWPConnection.ConnectionType connectionType;
    /**
     * Read in onDisconnect to decide whether to reconnect.
     */
    public Transmission transmission;
    /**
     * Receives this object back when the idle task fires.
     */
    public SlaverPool connectionFactory;
    /**
     * Serializes creation of idleTask in startIdleTimer with its cancellation in sendMessage.
     */
    public ReentrantLock lock = new ReentrantLock();

    public SlaverConnection(Extension extension, ScheduleEngine scheduleEngine, IOExecutor executor,
                            Transmission transmission, SlaverPool connectionFactory, IOExecutor callbackExecutor) {
        super(executor, scheduleEngine, extension, callbackExecutor);
        this.transmission = transmission;
        this.connectionFactory = connectionFactory;
    }

    @Override
    public boolean isMasterRequired() {
        return false;
    }

    @Override
    public boolean allowsRetry() {
        return false;
    }

    /**
     * Does nothing while a connection exists. Otherwise it builds a fresh LwpConnection and
     * attaches this object as its listener before the URI is set.
     */
    @Override
    public synchronized void connectMaster() {
        if (activeConnection != null) {
            return;
        }
        activeConnection = new LwpConnection(ioExecutor, new CacheHeaderProvider(extension, 0), 40968, false, false,
                false, null, null, extension, serialExecutor, null, false);
        TraceLogger.infoFormattedWithPrefix(getLogger(), "[slaver] init slaver conn to %s", activeConnection.toString());
        URI uri = scheduleEngine.getUri(ConnectType.SLAVER);
        activeConnection.addListener(this);
        activeConnection.setUri(uri);
    }

    @Override
    public synchronized void authenticate(String token, ValueCallback3<Response2> tokenCallback) {
        // Only the token's hash is logged. Without an active connection the call is dropped and
        // tokenCallback is not invoked here.
        TraceLogger.infoFormattedWithPrefix(getLogger(), "[slaver] auth %s >> %s", token.hashCode(), getConnectionName());
        if (activeConnection != null) {
            activeConnection.registerAccount(token, tokenCallback);
        }
    }

    @Override
    public synchronized void authenticateDevice(String token, ValueCallback3<Response2> tokenCallback) {
        TraceLogger.infoFormattedWithPrefix(getLogger(), "[slaver] deviceAuth %s >> %s", token.hashCode(),
                getConnectionName());
        if (activeConnection != null) {
            activeConnection.registerDevice(token, tokenCallback);
        }
    }

    @Override
    public void onRegistered(Connection connection) {
        TraceLogger.infoFormattedWithPrefix(getLogger(), "[slaver] account connected %s", connection.toString());
        handleRegistered(connection);
    }

    /**
     * A pending device registration is reported to the extension as SERVER_ERROR.
     */
    @Override
    public void onDeviceRegPending(Connection connection) {
        extension.onDeviceAuthResult(DeviceListener.DeviceAuthResult.SERVER_ERROR);
    }

    @Override
    public void onAuthInvalid(Connection connection) {
        TraceLogger.warnFormattedWithPrefix(getLogger(), "[slaver] account inval %s", connection.toString());
        super.onAuthInvalid(connection);
    }

    @Override
    public void onDeviceRegistered(Connection connection) {
        TraceLogger.infoFormattedWithPrefix(getLogger(), "[slaver] device connected %s", connection.toString());
        handleConnected(connection, true);
    }

    @Override
    public void onDeviceAuthInvalid(Connection connection) {
        TraceLogger.infoFormattedWithPrefix(getLogger(), "[slaver] device connected %s", connection.toString());
        super.onDeviceAuthInvalid(connection);
    }

    @Override
    public IpcService.LogTag getLogger() {
        if (logTag == null) {
            logTag = new IpcService.LogTag("[40968-slaver] ");
        }
        return logTag;
    }

    /**
     * 空闲定时器，每次发送需清除定时器
     */
    public SlaverIdleTask idleTask = null;

    /**
     * isReadyToSend is checked before locking. A non-null idleTask means a timer already exists,
     * so repeated calls never stack timers.
     */
    public final void startIdleTimer() {
        if (isReadyToSend()) {
            lock.lock();
            try {
                if (idleTask == null) {
                    idleTask = new SlaverIdleTask("slaver-idle");
                    TraceLogger.infoWithPrefix(getLogger(), "[slaver] slave idle timer start");
                    ioExecutor.submitTask(idleTask);
                }
            } finally {
                lock.unlock();
            }
        }
    }

    @Override
    public void onMessage(LwpConnection connection, ProtocolMessage message) {
        super.onMessage(connection, message);
        // A PARTIAL status means more chunks follow, so only other statuses start the idle timer.
        if (message instanceof Response2) {
            int status = ((Response2) message).getStatus().code;
            boolean partial = (status == Constants.Status.PARTIAL.code);
            if (!partial) {
                // 非分片响应视为结束
                startIdleTimer();
            }
        }
    }

    @Override
    public long getDefaultTimeout() {
        return 10000L;
    }

    /**
     * Messages rejected by rejectIfFlowControlled are passed over by polling again recursively, so the result
     * is the next sendable message or null. On an exception it is logged and whatever was polled
     * is returned.
     */
    @Override
    public ProtocolMessage pollMessage(LwpConnection connection, long timeout) {
        ProtocolMessage message = null;
        try {
            message = pollSlaverMessage(connection);
            if (message instanceof HttpRequest2) {
                if (super.rejectIfFlowControlled((HttpRequest2) message, connection)) {
                    return pollMessage(connection, timeout);
                }
            }
        } catch (Exception ex) {
            TraceLogger.errorWithPrefixAndThrowable(getLogger(), "[slaver] poll message error", ex);
        }
        return message;
    }

    /**
     * Returns null unless the connection is CONNECTED and its auth state is 2 or 3; in that case
     * it returns the head of pending, which is null when pending is empty.
     */
    public final ProtocolMessage pollSlaverMessage(LwpConnection connection) {
        if (connection.status() != Connection.Status.CONNECTED) {
            TraceLogger.infoFormattedWithPrefix(getLogger(), "[slaver] poll slaver not connected >> "
                    + "%s", connection.toString());
            return null;
        }
        if (connection.currentAuthState() == 3 || connection.currentAuthState() == 2) {
            ProtocolMessage message = pending.poll();
            if (message != null) {
                TraceLogger.infoFormattedWithPrefix(getLogger(), "[slaver] poll slaver >> %s, send %s", connection
                        .getName(), message.getPayload());
            }
            return message;
        }
        TraceLogger.infoFormattedWithPrefix(getLogger(), "[slaver] poll slaver not auth >> %s", connection
                .toString());
        return null;
    }

    /**
     * Failures of any connection other than the current one are ignored. Clearing
     * activeConnection lets the next connectMaster build a new one.
     */
    @Override
    public synchronized void onFailure(Connection connection, Throwable error) {
        if (connection == activeConnection) {
            TraceLogger
                    .errorWithPrefixAndThrowable(getLogger(), "[slaver] slaver connect failed " + (connection != null ? connection
                            .toString() : "conn is null"), error);
            // Handled while activeConnection still points at the failed connection; clearing it
            // afterwards lets connectMaster build again.
            handleConnectFailure(connection, error, false);
            activeConnection = null;
        }
    }

    @Override
    public synchronized void onDisconnect(Connection connection, Throwable trb) {
        if (connection == activeConnection) {
            TraceLogger.errorWithPrefix(getLogger(), "[slaver] slaver disconnect " +
                    (connection != null ? connection.toString() : "conn is null"));
            // 当异常为读入失败 或者ping失败的时候需要做服务地址检查
            boolean connected = (status == LwpRequestConnection.Status.AUTHED
                    || status == LwpRequestConnection.Status.CONNECTED);
            // A ReadDieException is always reported to scheduleEngine; a ping timeout is reported
            // only if this object was CONNECTED or AUTHED.
            if ((trb instanceof Connection.ReadDieException)
                    || (connected && (trb instanceof LwsConnection.PingTimeOutException))) {
                URI uri = null;
                if (connection != null) {
                    uri = connection.getUri();
                }
                TraceLogger.infoFormattedWithPrefix(getLogger(), "[slaver] slaver for schedule disconnect %s",
                        uri != null ? uri.toString() : "");
                scheduleEngine.reportFailure(uri, true);
            }

            handleDisconnect(connection, trb);
            // Queued messages are discarded with the lost connection.
            pending.clear();
            activeConnection = null;

            // Example: transmission AUTHED and isReadyToSend false leads to connectMaster, which
            // builds a new connection because activeConnection was just cleared.
            if ((transmission.isConnected() || transmission.getStatus() == LwpRequestConnection.Status.AUTHED) &&
                    !isReadyToSend()) {
                TraceLogger.infoWithPrefix(getLogger(), "[slaver] master authed, begin to slaver conn");
                // master 连接可用的情况则重连
                connectMaster();
            } else {
                TraceLogger.infoWithPrefix(getLogger(), "[slaver] empty or master not auth, ignore slaver conn");
            }
        } else if (connection != null) {
            TraceLogger.errorWithPrefixAndThrowable(getLogger(), "[slaver] slaver disconnect & retrieve " +
                    connection.toString(), trb);
            retryUnanswered((LwpConnection) connection);
        }
    }

    /**
     * When isReadyToSend is false at fire time, it only logs; idleTask is left set, so
     * startIdleTimer creates no new task until sendMessage clears it.
     */
    public class SlaverIdleTask extends IOExecutor.Task2 {

        public SlaverIdleTask(String name) {
            // Both timing values are 1000*60*5 = 300000, five minutes.
            super(name, 1000L * 60 * 5, 1000L * 60 * 5);
        }

        @Override
        public void run() {
            if (isReadyToSend()) {
                TraceLogger.infoWithPrefix(getLogger(), "[slaver] slaver idle time up");
                onClosed(LwsConnection.IDLE_TIMEOUT);
                connectionFactory.release(SlaverConnection.this);
            } else {
                TraceLogger.infoWithPrefix(getLogger(), "[slaver] time up but slave waiting not empty");
            }
        }
    }

    /**
     * 连接主动断开
     */
    @Override
    public synchronized void onClosed(IOException cause) {
        TraceLogger.infoWithPrefix(getLogger(), "[slaver] close");
        pending.clear();
        pendingRequests.clear();
        if (activeConnection != null) {
            TraceLogger.infoFormattedWithPrefix(getLogger(), "[slaver] conn close %s", activeConnection.getName());
            activeConnection.fail(cause);
        }
    }

    public void setConnectionType(LWPConnection.ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    public LWPConnection.ConnectionType getConnectionType() {
        return connectionType;
    }

    @Override
    public void onPushReady(Connection connection) {

    }

    /**
     * The static LwpConnection.clearTokens runs before the close.
     */
    @Override
    public void resetState(IOException cause) {
        TraceLogger.infoWithPrefix(getLogger(), "[slaver] reset");
        LwpConnection.clearTokens();
        onClosed(cause);
    }

    /**
     * The message is queued by super first. Then any idle timer is cancelled, cleared and removed
     * from the executor so the idle close cannot cut across this send. Finally connectMaster makes
     * sure a connection exists before close is called on it.
     */
    @Override
    public synchronized void sendMessage(ProtocolMessage message) {
        TraceLogger.infoFormattedWithPrefix(getLogger(), "[slaver] send %s", message.getMessageIdString());
        super.sendMessage(message);
        try {
            lock.lock();
            if (idleTask != null) {
                TraceLogger.infoWithPrefix(getLogger(), "[slaver] send again, remove idle timer");
                idleTask.cancel();
                SlaverIdleTask r = idleTask;
                idleTask = null;
                ioExecutor.remove(r);
            }
        } finally {
            lock.unlock();
        }
        connectMaster();
        if (activeConnection != null) {
            activeConnection.close();
        }
    }

    /**
     * A failed request also ends an exchange, so it starts the idle timer just as a final response
     * does.
     */
    @Override
    public void failRequest(HttpRequest2 request, Connection connection, Constants.Status statusCode) {
        super.failRequest(request, connection, statusCode);
        startIdleTimer();
    }

    @Override
    public synchronized void onNetworkChanged(Network.State2 info) {
        // 此处过滤掉相同事件
        if (networkState != null && networkState.equals(info)) {
            return;
        }
        // The new state is recorded before the active connection is failed; this method does not
        // reconnect.
        networkState = info;
        if (activeConnection != null) {
            TraceLogger.infoFormattedWithPrefix(getLogger(), "[slaver] network change, close %s %s", activeConnection
                    .toString(), LwsConnection.NETWORK_CHANGE_CLOSE);
            activeConnection.fail(LwsConnection.NETWORK_CHANGE_CLOSE);
        }
    }

    /**
     * Fails the connection with the same PingTimeOutException type that onDisconnect checks before
     * reporting to scheduleEngine.
     */
    @Override
    public void onPing(Connection connection) {
        TraceLogger.infoFormattedWithPrefix(getLogger(), "[slaver] conn sick %s", connection.toString());
        connection.fail(new LwsConnection.PingTimeOutException());
    }
}
