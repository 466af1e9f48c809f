/*
 * Base class for the main long connection's request traffic. sendMessage gives each request an id
 * and stores it in pendingRequests by message id. It puts every message in the Pending queue, sets
 * a RequestTimeoutTask, and can set a BackupTimeoutTask that resends a slow request through a
 * BackupProxy or a QUIC transport. onMessage matches responses by id, hands server pushes to
 * PushDispatch, and sends each push reply back through sendMessage. Failures, timeouts and
 * flow-control blocks are completed locally with a synthetic response, and retryUnanswered
 * requeues retryable requests after a disconnect. Connection callbacks move the volatile Status,
 * and the subclass supplies connecting, authentication and queue polling.
 */
package com.selrovel.protocol.android.lwp;

import android.net.Network;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.dingtalk.platformagent.honor.LinkTurboConstant;
import com.alibaba.dingtalk.platformagent.honor.LinkTurboManager;
import com.alibaba.doraemon.utils.CommonUtils;
import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.DeviceListener;
import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.Foreground;
import com.selrovel.protocol.android.NetworkListener;
import com.selrovel.protocol.android.event.EventHelper;
import com.selrovel.protocol.android.keepalive.DefaultHeartBeatInterval;
import com.selrovel.protocol.android.log.RealTimeLogger;
import com.selrovel.protocol.android.log.StatisticsWorker;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.android.lwp.flowcontrol.IFlowControlStrategy;
import com.selrovel.protocol.android.lwp.flowcontrol.StrategyManager;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Pending;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.ipc.IPCConstants;
import com.selrovel.protocol.network.Network.EnvType;
import com.selrovel.protocol.network.Network.State2;
import com.selrovel.protocol.network.Network.Type;
import com.selrovel.protocol.push.PushDispatch;
import com.selrovel.protocol.schedule.ScheduleEngine;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.util.AndroidUtils;
import com.selrovel.protocol.util.NetworkUtils;
import com.selrovel.protocol.util.StringUtils;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AttributeKeys;
import unnamed.BackupConnectionHost;
import unnamed.BackupProxy;
import unnamed.BackupRequestManager;
import unnamed.ConfigListenerRegistry;
import unnamed.HttpRequest2;
import unnamed.IdleStateMonitor;
import unnamed.IpcService;
import unnamed.LwpManager;
import unnamed.MessageAttributeKeys;
import unnamed.MessageResource;
import unnamed.PairMaps;
import unnamed.ProtocolMessage;
import unnamed.PushIpcManager;
import unnamed.QuicBackupTransport;
import unnamed.ValueCallback3;
import unnamed.WakeLockGuard;

/**
 * lwp主连的抽象类，抽离出master的公共处理逻辑
 */
public abstract class LwpRequestConnection extends LwpConnection.LwpEventListener implements IpcService{

    /**
     * Queue of outgoing messages. sendMessage adds to it, retries re-add, registration flushes it,
     * flow control and timeouts remove single requests, and resetState clears it.
     */
    public Pending pending = new Pending();
    /**
     * Requests still awaiting an answer, keyed by message id string. Responses, timeouts, backup
     * timers and retries all treat a present entry as "still unanswered", so removing the entry is
     * how a request is finished.
     */
    public final Map<String, HttpRequest2> pendingRequests = new HashMap<String, HttpRequest2>();

    /**
     * Null means getSessionId, getActiveUri and getConnectionName return null and ping does
     * nothing.
     */
    public volatile LwpConnection activeConnection = null;

    /**
     * Entries are dropped whenever a request is answered, times out, completes locally or runs out
     * of retries.
     */
    public CopyOnWriteArrayList<HttpRequest2> inFlight = new CopyOnWriteArrayList<HttpRequest2>();

    /**
     * Written from connection callbacks on other threads, hence volatile. The normal path is
     * DISCONNECTED, then CONNECTING (onClose), CONNECTED (handleConnected), and AUTHED
     * (handleRegistered or an answered auth request).
     */
    public volatile Status status;
    public NetworkListener networkListener;

    public Extension extension;

    public IOExecutor ioExecutor;

    //用于回调的排序执行器
    public IOExecutor serialExecutor;

    /**
     * Gets recordFailure on recoverable connect failures while isMasterRequired is true, and
     * resetFailures after each successful link.
     */
    public LwpConnectionBuilder.RetreatTracker retreatTracker;

    /**
     * Network that the backup paths bind to. It is pushed to the proxy on setNetwork and again
     * before every proxy send, so a proxy created later still gets it.
     */
    public volatile Network network;

    /**
     * Snapshot used by the WIFI_ONLY check in sendMessage. updateNetworkState refreshes it when
     * stale, and onNetworkChanged replaces it.
     */
    public volatile State2 networkState;
    /**
     * Held for 500 ms when a push arrives after a quiet period, and released in that push's reply
     * callback.
     */
    public WakeLockGuard wakeLockGuard;

    /**
     * Created lazily on the first proxied backup send and reused after that.
     */
    public BackupProxy backupProxy;
    public QuicBackupTransport quicBackup;
    public BackupRequestManager backupRequestManager;
    /**
     * Chooses the backup route in BackupTimeoutTask: proxy when true, QUIC transport when false.
     * Only when true is the proxy told about finished requests.
     */
    public boolean useBackupProxy = true;

    public ScheduleEngine scheduleEngine;

    /**
     * elapsedRealtime of the last message handled by onMessage. It stays 0 until the first message
     * and feeds isReadyToSend and the push wake-lock check.
     */
    public long lastReceiveTime;

    public IpcService.LogTag logTag;

    // 用于重新登录
    public boolean needReauth = false;

    /**
     * Starts DISCONNECTED with a fresh network snapshot. The backup manager shares the same
     * ioExecutor as the timeout tasks.
     */
    public LwpRequestConnection(IOExecutor ioExecutor, ScheduleEngine scheduleEngine, Extension extension, IOExecutor serialExecutor) {
        this.ioExecutor = ioExecutor;
        this.serialExecutor = serialExecutor;
        this.scheduleEngine = scheduleEngine;
        this.extension = extension;
        this.status = Status.DISCONNECTED;
        // Taken here so the WIFI_ONLY check in sendMessage has a value before any link comes up.
        this.networkState = AndroidUtils.getActiveNetworkSnapshot(null, false, true);
        backupRequestManager = new BackupRequestManager(ioExecutor);
        backupRequestManager.version = "3.0";
    }

    /**
     * Only an existing proxy is updated here. A proxy made later receives the network in
     * sendByProxy.
     */
    public void setNetwork(Network network){
        this.network = network;
        if (backupProxy != null) {
            backupProxy.setNetwork(network);
        }
    }

    /**
     * 是否允许重连和retry
     * @return boolean
     */
    public abstract boolean allowsRetry();

    /**
     * Gates failure counting in retreatTracker and, together with allowsRetry, the callback
     * statistics.
     */
    public abstract boolean isMasterRequired();

    /**
     * Called from onConnectFailed when the schedule engine reports it is not ready.
     */
    public abstract void connectMaster();

    public void setNetworkListener(NetworkListener networkListener) {
        this.networkListener = networkListener;
    }

    /**
     * Marks the link down and stores needReauth for the auth-response check in onMessage. The
     * error is reported only when a throwable exists, some network type is present, retries are
     * allowed and the app is in the foreground. A recoverable throwable also reports the URI and
     * counts a failure. The listener always hears onFailed: a non-Exception throwable is wrapped,
     * and a null one becomes an Exception with no cause.
     */
    public void handleConnectFailure(Connection connection, Throwable throwable, boolean needReauth) {
        status = Status.DISCONNECTED;
        this.needReauth = needReauth;
        URI failedUri = null;
        if (connection != null) {
            failedUri = connection.getUri();
        }
        // A fresh snapshot, so the foreground-error check uses the network as it is now rather
        // than the cached state.
        State2 networkInfo = AndroidUtils.getNetworkSnapshotWith(null, true);
        if (throwable != null && networkInfo.type != Type.NONE && allowsRetry() && Foreground.getInstance().isForeground()) {
            RealTimeLogger.sendError("ConnectFailed", failedUri, throwable);
        }
        if (LwpConnectionBuilder.Tools.isRecoverable(throwable, false)) {
            reportUriResult(failedUri, true);
            if (isMasterRequired()) {
                if (retreatTracker != null) {
                    retreatTracker.recordFailure();
                }
            }
        }
        if (networkListener != null) {
            networkListener.onFailed(throwable instanceof Exception ? (Exception) throwable : new Exception(throwable));
        }
    }

    /**
     * isBackup is the inverse of allowsRetry, so connections that refuse retries report on the
     * backup side of the schedule engine. true goes to reportSuccess and false to reportFailure;
     * the log line is the same in both cases.
     */
    public final void reportUriResult(URI uri, boolean recoverable) {
        TraceLogger.infoFormattedWithPrefix(getLogger(),"[lwp] mk_uri_fail %s", uri);
        boolean isBackup = !allowsRetry();
        if (recoverable) {
            scheduleEngine.reportSuccess(uri, isBackup);
        } else {
            scheduleEngine.reportFailure(uri, isBackup);
        }
    }

    /**
     * A disconnect counts against the URI only while status is CONNECTING, that is, during an
     * attempt. It is classed with isRecoverable(throwable, true) as opposed to false for plain
     * failures. The status then always drops to DISCONNECTED and unanswered requests are requeued
     * before the listener hears onDisconnected. The connection must be an LwpConnection or null,
     * or the cast throws.
     */
    public void handleDisconnect(Connection connection, Throwable throwable) {
        if (status == Status.CONNECTING) {
            URI failedUri = null;
            if (connection != null) {
                failedUri = connection.getUri();
            }
            if (LwpConnectionBuilder.Tools.isRecoverable(throwable, true)) {
                reportUriResult(failedUri, true);
                if (isMasterRequired()) {
                    if (retreatTracker != null) {
                        retreatTracker.recordFailure();
                    }
                }
            } else {
                reportUriResult(failedUri, false);
            }
        }
        status = Status.DISCONNECTED;
        // Runs before the listener callback, so requeued requests are already in the queue when
        // the listener reacts.
        retryUnanswered((LwpConnection) connection);
        if (networkListener != null) {
            networkListener.onDisconnected(throwable instanceof Exception ? (Exception) throwable : new Exception(throwable));
        }
    }

    /**
     * isFirst is true from onDeviceRegistered and false from onAuthenticated. needReauth is
     * cleared because a completed link makes the pending re-auth check in onMessage moot.
     */
    public final void handleConnected(Connection connection, boolean isFirst) {
        status = Status.CONNECTED;
        this.needReauth = false;
        updateNetworkState(connection);
        // A first link reports onNetworkConnected only. A re-link also calls onReconnected when the
        // listener is a NetworkListenerAdapter.
        if (isFirst) {
            if (networkListener != null) {
                networkListener.onNetworkConnected();
            }
        } else {
            if (networkListener != null) {
                if (networkListener instanceof NetworkListener.NetworkListenerAdapter) {
                    ((NetworkListener.NetworkListenerAdapter) networkListener).onReconnected();
                }
                networkListener.onNetworkConnected();
            }
        }
        // Each successful link restarts the failure count used for retreat.
        if (retreatTracker != null) {
            retreatTracker.resetFailures();
        }
    }

    /**
     * Resets the counters of the cached snapshot and takes a new snapshot only when the cached one
     * is missing, of type NONE, or not connected. For example, a cached connected WIFI snapshot is
     * kept, while a cached NONE one is replaced. connection must be non-null because it is logged.
     */
    public final void updateNetworkState(Connection connection) {
        Type state = null;
        if (networkState != null) {
            state = networkState.type;
            networkState.resetCount();
        }
        TraceLogger.infoFormattedWithPrefix(getLogger(),"[lwp] network connected %s", connection.toString());
        if (!(state != null && state != Type.NONE
                && networkState.connected)) {
            networkState = AndroidUtils.getNetworkSnapshot(null);
        }
    }

    /**
     * Every response passes through the flow-control strategies first. Push requests go to the
     * push IPC manager with session id and timing attributes. Other requests reach their handler
     * unless they are stream cancels. If the caller holds this object's monitor, as
     * retryUnanswered does, the handler is queued on serialExecutor instead of running inside that
     * lock; otherwise it runs on the current thread.
     */
    public void handleResponse(LwpConnection connection, HttpRequest2 httpRequest, Response2 resp){
        httpRequest.parseTimeMillis = SystemClock.elapsedRealtime();
        StrategyManager.getInstance().dispatchResponse(httpRequest, resp);
        if (httpRequest.getBooleanOrDefault(AttributeKeys.IS_PUSH, false)) {
            String sessionId = getSessionId();
            // A null session id is sent as an empty string.
            resp.attr(AttributeKeys.SESSION_ID).set(TextUtils.isEmpty(sessionId) ? "" : sessionId);
            resp.attr(AttributeKeys.START_TIME).set(httpRequest.startTimeMillis);
            resp.attr(AttributeKeys.SEND_TIME).set(httpRequest.endTimeMillis);
            PushIpcManager.getInstance().receiveMessage(resp);
            httpRequest.netTimeMillis = SystemClock.elapsedRealtime();
        } else {
            // Replies to a stream cancel are only logged, never delivered.
            boolean isCancelStream = "cancel".equals(httpRequest.getHeader("stream"));
            if (!isCancelStream && (httpRequest.handler != null)) {

                if (serialExecutor != null && Thread.holdsLock(this)) {
                    // The handler is captured now, so a later change to httpRequest.handler does
                    // not affect the queued call.
                    final ValueCallback3<Response2> callback = httpRequest.handler;
                    serialExecutor.submitTask(new IOExecutor.Task2("local-read-task") {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.accept(resp);
                            }
                        }
                    });
                } else {
                    httpRequest.handler.accept(resp);
                }
                // In the queued case this stamp marks the time of queuing, not the time the
                // callback ran.
                httpRequest.netTimeMillis = SystemClock.elapsedRealtime();
            } else {
                TraceLogger.infoFormattedWithPrefix(getLogger(),"[Request] %s: reply is null or cancel stream %s", httpRequest.payload, isCancelStream ? "1" : "0");
            }
        }
        
    }

    /**
     * Synchronized on this and called after a disconnect with the connection that lost its link.
     * Ids with no pendingRequests entry were already answered or timed out and are skipped.
     * Non-retryable requests fail with NETWORK_BROKEN. Retryable ones get their message id
     * incremented and are re-keyed and requeued, so a late reply to the old id finds nothing. Any
     * throwable is logged and swallowed.
     */
    public synchronized void retryUnanswered(LwpConnection connection){
        if(connection == null) {
            TraceLogger.warnWithPrefix(getLogger(),"[Request] conn is null when retrieve");
            return;
        }
        try {
            // This iterator only tests for content; a second iterator does the walk.
            if (connection.pendingIdIterator().hasNext()) {
                Iterator<String> messageIds = connection.pendingIdIterator();
                while (messageIds.hasNext()) {
                    String messageId = messageIds.next();
                    HttpRequest2 http;
                    // The walk only consumes ids that still have a pendingRequests entry.
                    if (!pendingRequests.isEmpty()
                            && (pendingRequests.containsKey(messageId))) {
                        http = pendingRequests.remove(messageId);
                        TraceLogger.infoFormattedWithPrefix(getLogger(),"[Request] retry none response request %s %s", messageId, connection.toString());
                    } else {
                        continue;
                    }
                    if (!http.getBooleanOrDefault(AttributeKeys.RETRYABLE, false)) {
                        inFlight.remove(http);
                        failRequest(http, connection, Constants.Status.NETWORK_BROKEN);
                    }else {
                        // Caps retries. Once the incremented id value passes 5, the request fails
                        // instead of being resent.
                        if (http.getMessageId().increment() > 5) {
                            TraceLogger.errorWithPrefix(getLogger(),"[Request] retry than 5 times , ignore");
                            inFlight.remove(http);
                            failRequest(http, connection, Constants.Status.NETWORK_BROKEN);
                            continue;
                        }
                        if (LWPSwitch.isTranIdOpt()) {
                            http.getTransId().increment();
                        }
                        // Stored under the new id string, which the increment above changed.
                        pendingRequests.put(http.getMessageIdString(), http);
                        pending.add(http);
                    }
                }
                // Reached only after the whole walk, so an exception midway leaves the ids in
                // place.
                connection.clearPendingIds();
            } else {
                TraceLogger.warnWithPrefix(getLogger(),"[Request] sending buffer is null when retrieve");
            }
        }catch (Throwable e){
            TraceLogger.errorWithPrefixAndThrowable(getLogger(),"[Retrieve] error", e);
        }
    }

    /**
     * Polls with zero wait for a message the subclass still holds. If one exists it is sent on
     * this connection, bound to it, and the connection is closed. A polled push reply (Response2)
     * also re-arms the idle timer.
     */
    @Override
    public void onConnected(Connection connection) {
        // 这里注册成功的时候可以再flush一次
        LwpConnection lwpConnection = (LwpConnection) connection;
        ProtocolMessage pollMessage = pollMessage(lwpConnection, 0L);
        if (pollMessage != null) {
            lwpConnection.sendMessage(pollMessage);
            attachConnection(pollMessage, lwpConnection);
            lwpConnection.close();
        }
        if (pollMessage instanceof Response2) {
            scheduleIdleTimerIfNeeded();
        }
    }

    /**
     * Only requests are stamped and bound. The CONNECTION attribute is what applyRequestTimeout
     * pings, and BackupTimeoutTask treats its presence as "already written".
     */
    public void attachConnection(ProtocolMessage message, LwpConnection connection) {
        if (message instanceof HttpRequest2) {
            ((HttpRequest2) message).endTimeMillis = SystemClock.elapsedRealtime();
            message.attr(AttributeKeys.CONNECTION).set(connection);
        }
    }

    /**
     * Completes with no body and then lets the idle timer restart, since nothing is outstanding
     * for this request any more.
     */
    public void failRequest(HttpRequest2 httpRequest, Connection conn, Constants.Status status){
        completeLocally(httpRequest, conn, status, null);
        scheduleIdleTimerIfNeeded();
    }

    /**
     * Finishes a request without a server reply. It drops both tracking entries and cancels its
     * timeout and backup tasks so they cannot fire later. When backup v2 applies it also expires
     * the backup state. It then builds a response with the given status marked LOCAL_RESPONSE,
     * adds the body if one is given (flow control passes its block body), delivers it and reports
     * stats as type 1. Exceptions are logged and swallowed.
     */
    public final void completeLocally(HttpRequest2 httpRequest, Connection conn, Constants.Status status, byte[] content) {
        try {
            TraceLogger.infoFormattedWithPrefix(getLogger(),"[lwp] rev local resp %s", httpRequest.getMessageIdString());
            String messageId = httpRequest.getMessageIdString();
            pendingRequests.remove(messageId);
            inFlight.remove(httpRequest);
            IOExecutor.Task2 task2 = (IOExecutor.Task2) httpRequest.attr(AttributeKeys.TIMEOUT_TASK).get();
            if (task2 != null) {
                ioExecutor.remove(task2);
            }
            IOExecutor.Task2 backupTask = (IOExecutor.Task2) httpRequest.attr(AttributeKeys.BACKUP_TASK).get();
            if (backupTask != null) {
                ioExecutor.remove(backupTask);
            }
            // Backup bookkeeping exists only on retry-allowing connections with the v2 switch,
            // matching where sendMessage starts it.
            if (allowsRetry() && LWPSwitch.isBackupRequestV2()) {
                backupRequestManager.expire(messageId);
                if (useBackupProxy && backupProxy != null) {
                    backupProxy.onRequestFinished(httpRequest);
                }
            }
            Response2 response = Response2.create(httpRequest, status).response;
            response.attr(AttributeKeys.LOCAL_RESPONSE).set(Boolean.TRUE);
            if (content != null){
                response.setBody(content);
            }
            // The same delivery rules as handleResponse apply, but the response is not passed to
            // the flow-control strategies.
            deliverResponse(httpRequest, response);
            reportResponseStats(httpRequest, response, conn, 1);
        } catch (Exception e) {
            TraceLogger.errorWithPrefixAndThrowable(getLogger(),"[Request] local response error ", e);
        }
    }

    /**
     * Delivery for local responses: push requests go to the push IPC manager, and other requests
     * reach their handler unless they are stream cancels. The handler is queued on serialExecutor
     * when the caller holds this monitor.
     */
    public void deliverResponse(HttpRequest2 req, Response2 resp){
        req.parseTimeMillis = SystemClock.elapsedRealtime();
        if (req.getBooleanOrDefault(AttributeKeys.IS_PUSH, false)){
            String sessionId = getSessionId();
            resp.attr(AttributeKeys.SESSION_ID).set(TextUtils.isEmpty(sessionId) ? "" : sessionId);
            resp.attr(AttributeKeys.START_TIME).set(req.startTimeMillis);
            resp.attr(AttributeKeys.SEND_TIME).set(req.endTimeMillis);
            PushIpcManager.getInstance().receiveMessage(resp);
            req.netTimeMillis = SystemClock.elapsedRealtime();
        }else {
            boolean isCancelStream = "cancel".equals(req.getHeader("stream"));
            if (!isCancelStream && (req.handler != null)){
                if (serialExecutor != null && Thread.holdsLock(this)) {
                    final ValueCallback3<Response2> callback = req.handler;
                    serialExecutor.submitTask(new IOExecutor.Task2("local-read-task") {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.accept(resp);
                            }
                        }
                    });
                } else {
                    req.handler.accept(resp);
                }
                req.netTimeMillis = SystemClock.elapsedRealtime();
            } else {
                TraceLogger.infoFormattedWithPrefix(getLogger(),"cancel stream %s or reply is null", isCancelStream ? "1" : "0");
            }
        }
    }

    /**
     * type is 1 for local completions and 2 for network responses. Example: request header 40,
     * backup header 60, body 100, response header 30 and body 200. A normal response gives
     * hwTlUlCost 40, tl 140 and tle 370; a backup response gives 60, 160 and 390. cost runs from
     * send start to parse time.
     */
    public void reportResponseStats(HttpRequest2 request, Response2 response, Connection connection, int type){
        if (request == null || response == null) {
            return;
        }
        int ul;
        int hwlUlCost, hwTlUlCost, hwlDlCost, hwTlDlCost;
        hwlUlCost = request.getInt(AttributeKeys.HEADER_SIZE);
        // A response that came through backup is counted with the backup request's header size for
        // upload.
        hwTlUlCost = (response.getBoolean(BackupConnectionHost.IS_BACKUP)) ? request.getInt(AttributeKeys.BACKUP_HEADER_SIZE) : hwlUlCost;
        ul = request.getInt(AttributeKeys.BODY_SIZE);

        hwlDlCost = response.getInt(AttributeKeys.HEADER_SIZE);
        hwTlDlCost = response.getInt(AttributeKeys.BODY_SIZE);

        final String scind = request.getStringOrDefault(AttributeKeys.STATS_SCENE, "");
        final int itype = request.getInt(AttributeKeys.STATS_TYPE);

        long cost = request.parseTimeMillis - request.startTimeMillis;

        int tl = ul + hwTlUlCost;
        int tle = tl + hwTlDlCost + hwlDlCost;
        // 记录rpc相关信息
        if (allowsRetry()) {
            String rpcType = request.attr(AttributeKeys.APP_STATE).get();
            Transmission transmission = LwpManager.getInstance().getTransmission();
            boolean uniStatus = false;
            if (transmission != null) {
                uniStatus = transmission.isNetworkAvailable(); // GUESS: isUni = the network state reportRpc takes
            }
            // A null status is reported as the DISCONNECTED code, -1.
            int lnst = status != null ? status.code : Status.DISCONNECTED.code;
            StatisticsWorker.reportRpc(request, tle, tl, hwTlDlCost + hwlDlCost, response.getStatus().code,
                    cost, rpcType, type, connection != null, uniStatus, lnst, scind, itype);
            String sesid = "";
            try {
                // A session id lookup that fails leaves the id empty, so statistics still go out.
                sesid = getSessionId();
            } catch (Exception ignored) {
            }
            EventHelper.dispatchRpcResponse(sesid, request, response);
            // True exactly for locally completed responses. It goes out with event 100.
            boolean status_200 = response.hasAttr(AttributeKeys.LOCAL_RESPONSE) && response.getBoolean(AttributeKeys.LOCAL_RESPONSE);
            EventHelper.dispatchEvent(100, request.payload, status_200);
        }
        // Local completions without a connection log the channel as "none".
        String channel = (connection != null) ? connection.getName() : "none";

        TraceLogger.infoFormattedWithPrefix(getLogger(),"[Access] %s %s %s %s %d %d (%d %d %d %d)", channel, request.payload, request.getMessageIdString(), response.getStatusCode(), cost, tle, hwTlUlCost, ul, hwlDlCost, hwTlDlCost);
        if (this.networkListener != null) {
            // upBytes uses tl, which already holds the chosen upload header size, and downBytes is
            // response header plus body.
            NetworkListener.TrafficInfo info = new NetworkListener.TrafficInfo();
            info.uri = request.payload;
            info.upBytes = tl;
            info.downBytes = hwlDlCost + hwTlDlCost;
            info.tag = request.attr(AttributeKeys.TRAFFIC_TAG).get();
            this.networkListener.onRequestTraffic(info);
        }

    }

    /**
     * Returns null when there is no active connection or when it throws.
     */
    public String getSessionId(){
        try {
            if(activeConnection != null) {
                return activeConnection.getSessionId();
            }
        }catch (Exception ignored){
        }
        return null;
    }

    /**
     * When a strategy reports the request as blocked, the request is taken off the queue and
     * completed locally with TOO_MANY_REQUESTS and the strategy's body. It returns true so the
     * caller knows the request is finished and must not be written.
     */
    public boolean rejectIfFlowControlled(HttpRequest2 httpRequest, Connection connection){
        IFlowControlStrategy.FlowControlResult flowControlResult = StrategyManager.getInstance().findResult(httpRequest);
        if (flowControlResult != null && flowControlResult.blocked) {
            pending.remove(httpRequest);
            completeLocally(httpRequest, connection, Constants.Status.TOO_MANY_REQUESTS, flowControlResult.body);
            return true;
        }
        return false;
    }

    /**
     * For requests: assigns ids, sets app-status, handles stream and rpc control headers, records
     * start time and app state, registers in pendingRequests and applies the WIFI_ONLY rule. Then
     * it queues the message, starts its timeout and maybe a backup timer, and cancels the idle
     * timer. Other messages, such as push replies, are queued without tracking or timeouts.
     */
    public void sendMessage(ProtocolMessage message) {
        HttpRequest2 httpRequest = null;
        if (message instanceof HttpRequest2) {
            TraceLogger.infoWithPrefix(getLogger(),"[lwp] send request");
            httpRequest = (HttpRequest2)message;
            // Ids are set only once, so a requeued retry keeps the id retryUnanswered incremented.
            if (httpRequest.getMessageId() == null){
                httpRequest.setMessageId(MessageResource.create());
            }
            if (LWPSwitch.isTranIdOpt()) {
                if (httpRequest.getTransId() == null) {
                    httpRequest.setTransId(MessageResource.generate());
                }
            }
            applyAppStatus(httpRequest);

            // A non-empty stream header takes precedence; rpc-msg is examined only when stream is
            // empty.
            String isStream = httpRequest.getHeader("stream");
            if (!StringUtils.isEmpty(isStream)){
                // A new stream is tagged with its own message id, so a later cancel can name it.
                if ("new".equals(isStream)){
                    //stream new append id
                    if (!httpRequest.hasHeader("stream-id")){
                        httpRequest.addHeader("stream-id",httpRequest.getMessageIdString());
                    }

                }else if ("cancel".equals(isStream)){
                    //stream cancel remove cached http
                    final String streamId = httpRequest.getHeader("stream-id");
                    // Removing the original stream request makes its later replies unmatched, so
                    // they are dropped. The cancel itself is still sent and tracked. A cancel
                    // without an id is not sent at all.
                    if (!StringUtils.isEmpty(streamId)){
                        pendingRequests.remove(streamId);
                    }else {
                        TraceLogger.infoWithPrefix(getLogger(),"[lwp] stream cancel, but stream id empty, request "+httpRequest.payload);
                        return;
                    }
                }
            }else {
                // rpc-msg new/cancel works like stream, except that a cancel acts on the queue.
                String isRpc = httpRequest.getHeader("rpc-msg");
                if (!StringUtils.isEmpty(isRpc)) {
                    if ("new".equals(isRpc)) {
                        //rpc new append id
                        if (!httpRequest.hasHeader("rpc-msg-id")) {
                            httpRequest.addHeader("rpc-msg-id", httpRequest.getMessageIdString());
                        }
                    } else if ("cancel".equals(isRpc)) {
                        //rpc cancel
                        final String rpcId = httpRequest.getHeader("rpc-msg-id");
                        if (!StringUtils.isEmpty(rpcId)) {
                            TraceLogger.infoFormattedWithPrefix(getLogger(),"[lwp] rpc cancel req %s %s", httpRequest.payload, rpcId);
                            // An rpc cancel never reaches the network: it removes the target from
                            // the queue and returns, so it gets no tracking and no timeout.
                            pending.cancel(rpcId);
                        } else {
                            TraceLogger.infoWithPrefix(getLogger(),"[lwp] rpc cancel, but id empty, request " + httpRequest.payload);
                        }
                        return;
                    }
                }
            }

            //记录真实发送时间
            httpRequest.setStartTimeIfUnset(SystemClock.elapsedRealtime());
            //记录前后台
            if (!httpRequest.hasAttr(AttributeKeys.APP_STATE)) {
                // Recorded once, so retries keep the app state from the first send.
                httpRequest.attr(AttributeKeys.APP_STATE).set(StatisticsWorker.getForegroundState());
            }
            //cache for response
            String messageIdString = httpRequest.getMessageIdString();
            // Registered before the WIFI_ONLY check so that failRequest finds and removes this
            // entry.
            pendingRequests.put(messageIdString, httpRequest);

            if (httpRequest.getBooleanOrDefault(AttributeKeys.WIFI_ONLY, false)) {
                // Only a known non-WIFI type fails the request with REQUEST_CANCELLED; a null
                // snapshot lets it through.
                if (networkState != null && networkState.type != Type.WIFI) {
                    failRequest(httpRequest, null, Constants.Status.REQUEST_CANCELLED);
                    return;
                }
            }
        }

        pending.add(message);

        //只在request需要启动timout task
        if(httpRequest != null){
            //启动request超时任务
            RequestTimeoutTask requestTimeoutTask = new RequestTimeoutTask(httpRequest, getDefaultTimeout());
            // Every request gets a timeout task, even before it is written. The task fails it if
            // no reply removes the entry first.
            ioExecutor.submitTask(requestTimeoutTask);
            String pair = httpRequest.payload;
            // A backup timer starts only on retry-allowing connections, with the v2 switch, the
            // NEED_BACKUP attribute and a payload on the backup list.
            if (allowsRetry() && LWPSwitch.isBackupRequestV2()) {
                boolean need_12_req = message.getBooleanOrDefault(AttributeKeys.NEED_BACKUP, false);
                if (need_12_req && LWPSwitch.isBackupSvrListed(pair)) {
                    TraceLogger.infoFormattedWithPrefix(getLogger(),"[backup] req %s will for backup req", message.getMessageIdString());
                    backupRequestManager.startRequest(message.getMessageIdString(), pair);
                    BackupTimeoutTask backupTimeoutTask = new BackupTimeoutTask(httpRequest);
                    ioExecutor.submitTask(backupTimeoutTask);
                }
            }
            // Any outgoing request stops the idle timer. Replies and local failures re-arm it
            // through scheduleIdleTimerIfNeeded.
            IdleStateMonitor.getInstance().cancelIdleTimer();
        }
    }

    /**
     * 20 s. RequestTimeoutTask fires after the smaller of this and the request's own timeout.
     */
    public long getDefaultTimeout() {
        return 20000L;
    }

    /**
     * Does nothing without an active connection.
     */
    public void ping(long timeout, NetworkListener.PingListener listener) {
        if (activeConnection != null) {
            activeConnection.ping(timeout, listener);
        }
    }

    /**
     * Arms the idle timer only when the manager's transmission exists and reports connected.
     */
    public final void scheduleIdleTimerIfNeeded() {
        Transmission transmission = LwpManager.getInstance().getTransmission();
        if (transmission != null && transmission.isConnected() /* GUESS: isIdleTimerEnabled = a connected link */) {
            IdleStateMonitor.getInstance().scheduleIdleTimer();
        }
    }

    /**
     * Sends "1" when the app is in the background and "0" otherwise, including when no Foreground
     * instance exists. A header the caller already set is kept.
     */
    public final void applyAppStatus(HttpRequest2 httpRequest) {
        if (httpRequest != null) {
            Foreground foreground = Foreground.getInstance();
            String status = (foreground != null && foreground.isBackground()) ? "1" : "0";
            if (!httpRequest.hasHeader("app-status")) {
                httpRequest.addHeader("app-status", status);
            }
        }
    }

    /**
     * Pings the request's bound connection: with 5000 when the request timeout is at least the
     * given timeout, otherwise with 0. Unwritten requests have no bound connection and are not
     * pinged. When a timed-out request is the auth request on a CONNECTED link, the extension is
     * told the token is cleared.
     */
    public final void applyRequestTimeout(HttpRequest2 httpRequest2, long timeout) {
        if (httpRequest2 != null) {
            LwpConnection connection = (LwpConnection) httpRequest2.attr(AttributeKeys.CONNECTION).get();
            if (connection != null) {
                if (httpRequest2.timeoutMillis >= timeout) {
                    connection.ping(5000L, null);
                } else {
                    connection.ping(0L, null);
                }
            }
            boolean isAuth = pending.isAuthRequest(httpRequest2);
            if (isAuth && status == Status.CONNECTED) {
                extension.onTokenCleared();
            }
        }
    }

    /**
     * Clears tokens, the queue and pendingRequests, then calls the onClosed hook. Dropped requests
     * get no response: their timeout tasks later find no entry and stop.
     */
    public void resetState(IOException e) {
        TraceLogger.infoWithPrefix(getLogger(), "[lwp] reset");
        LwpConnection.clearTokens();
        pending.clear();
        pendingRequests.clear();
        onClosed(e);
    }

    /**
     * 如果connection还有数据，先将数据给transmission
     * @param conn connection
     * @param flushTime 允许等待的时间
     * @return ProtocolMessage
     */
    public abstract ProtocolMessage pollMessage(LwpConnection conn, long flushTime);

    public Status getStatus() {
        return status;
    }

    /**
     * Hooks with empty default bodies for subclasses.
     */
    public void onResetHook(){}

    /** Refreshes the cache headers the connection sends (the master connections do). */
    public void refreshCacheHeader(){}

    /** Binds requests to the system's networks as they change (the master connections do). */
    public void registerNetworkListener(boolean inner){}

    public void unregisterNetworkListener(){}

    public void onStopHook(){}

    /**
     * Called with false just before each backup send.
     */
    public void onAuthStateChangedHook(boolean status){}

    /**
     * 重连后认证
     * @param token String
     * @param callback ValueCallback3
     */
    public abstract void authenticate(String token, ValueCallback3<Response2> callback);

    public abstract void authenticateDevice(String token, ValueCallback3<Response2> callback);

    /**
     * True only when the queue is empty and either nothing has been received yet (0) or the last
     * receipt was at least 10 s ago. Example: received at 100000, now 105000 gives 5000 < 10000,
     * so false; at 111000 it is true. A negative time gives false.
     */
    public boolean isReadyToSend(){
        return pending.isEmpty() && ((lastReceiveTime == 0) || !(lastReceiveTime <= 0 || (SystemClock.elapsedRealtime() - lastReceiveTime < 10 * 1000)));
    }

    /**
     * Returns null when there is no connection or its getUri throws.
     */
    public URI getActiveUri() {
        try {
            if (activeConnection != null) {
                return activeConnection.getUri();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public String getConnectionName(){
        // Read once so the null check and the call use the same connection, even if the field
        // changes in between.
        LwpConnection connection = this.activeConnection;
        if(connection != null){
            return connection.getName();
        }
        return null;
    }

    @Override
    public void onRegistered(Connection connection) {
        handleRegistered(connection);
    }

    /**
     * With the status fix switch on, a registration that arrives while DISCONNECTED is only
     * logged. Otherwise the status becomes AUTHED, the queue is flushed, the network state is
     * refreshed, the listener hears onConnected, the connection is closed, and its URI is recorded
     * as working on the primary or backup side.
     */
    public void handleRegistered(Connection connection) {
        if (LWPSwitch.isMasterStatusExpFixEnable() && status == Status.DISCONNECTED) {
            TraceLogger.infoWithPrefix(getLogger(), "Now status is DISCONNECTED");
        } else {
            status = Status.AUTHED;
            // Follows the AUTHED assignment, so requests held back until authentication are
            // written now.
            pending.flush();
            updateNetworkState(connection);
            if (networkListener != null) {
                networkListener.onConnected();
            }
            connection.close();

            scheduleEngine.updateUri(connection.getUri(), !allowsRetry());
        }
    }

    @Override
    public void onDeviceRegistered(Connection connection) {
        // Device registration is the first link.
        handleConnected(connection, true);
    }

    @Override
    public void onAuthenticated(Connection connection) {
        // Account authentication counts as a re-link, so adapters also get onReconnected.
        handleConnected(connection, false);
    }

    @Override
    public void onDeviceAuthInvalid(Connection connection) {
        // An invalid device auth is reported to the extension as a server error.
        extension.onDeviceAuthResult(DeviceListener.DeviceAuthResult.SERVER_ERROR);
    }

    /**
     * The channel can carry requests but has no account, so the token is cleared, the connection
     * closed, and the listener asked for an account.
     */
    @Override
    public void onHandshake(Connection connection) {
        //通道建立已经可以发送请求了
        extension.onTokenCleared();
        connection.close();
        if (networkListener != null){
            networkListener.onAccountRequired();
        }
    }

    /**
     * The failed URI is disabled on its side of the schedule engine. A new master connect starts
     * only when isReady reports false.
     */
    @Override
    public void onConnectFailed(Connection connection) {
        status = Status.DISCONNECTED;

        URI uri = connection.getUri();

        scheduleEngine.disableUri(uri, !allowsRetry());
        if (!scheduleEngine.isReady()) {
            connectMaster();
        }
    }

    /**
     * Retry-allowing connections first save config headers. Responses are matched by id, and any
     * other message is treated as a server push that gets a reply handler. lastReceiveTime is
     * updated at the end, except when a response finds no request.
     */
    @Override
    public void onMessage(LwpConnection lwpConnection, ProtocolMessage message) {
        boolean needSave = allowsRetry();
        if(needSave) {
            // A config map is built only when at least one of the index-version or flow-control
            // headers is present. If saveConfig returns false, listeners are notified directly.
            String version = message.getHeader("cs-idx-ver");
            Map<String, String> configMap = null;
            if (!TextUtils.isEmpty(version)) {
                configMap = PairMaps.newMapOfPairs("cs-idx-ver", version, "cs-idx-url", message.getHeader("cs-idx-url"));
            }
            String flowControlData = message.getHeader("fc-v2-idx-data");
            if (!TextUtils.isEmpty(flowControlData)) {
                if (configMap == null) {
                    configMap = new HashMap<String, String>();
                }
                configMap.put("fc-v2-idx-data", flowControlData);
            }
            if (configMap != null) {
                if (!ConfigListenerRegistry.getInstance().saveConfig(configMap)) {
                    ConfigListenerRegistry.getInstance().notifyConfigChanged(configMap);
                }
            }
        }
        if (message instanceof Response2) {
            Response2 response2 = (Response2) message;
            String reqId = message.getMessageIdString();
            boolean isBackup = false;
            // Reports each response to the backup manager with channel step 1 for the main link or
            // the step carried by a backup response.
            if (needSave && LWPSwitch.isBackupRequestV2()) {
                isBackup = message.getBoolean(BackupConnectionHost.IS_BACKUP);
                int channelStep = 1;
                if (isBackup) {
                    channelStep = message.getInt(BackupConnectionHost.CHANNEL_STEP);
                }
                backupRequestManager.handleRequest(reqId, channelStep, isBackup, response2.getStatus().code);
                if (useBackupProxy && backupProxy != null) {
                    backupProxy.onRequestFinished(message);
                }
            }
            TraceLogger.infoFormattedWithPrefix(getLogger(),"[lwp] rev resp %s, backup %s", reqId, isBackup ? "1" : "0");

            Constants.Status status2 = Constants.Status.PARTIAL;
            // A PARTIAL response keeps the entry because more parts follow; any other status
            // removes it. So only the first final reply for an id, from the main link or a backup,
            // is handled, and later ones are ignored.
            HttpRequest2 request = (status2 == response2.getStatus() ) ? pendingRequests.get(reqId) : pendingRequests.remove(reqId);
            //当一个请求超时，或者已经backup请求了，此时server仍然返回了response，这里的request会为空
            if (request == null){
                TraceLogger.warnFormattedWithPrefix(getLogger(),"[lwp] Receive response after timeout %s %s or deal by backup request", response2.getStatusCode(), reqId);
                return;
            }
            inFlight.remove(request);

            final IOExecutor.Task2 timeoutTask = (IOExecutor.Task2) request.attr(AttributeKeys.TIMEOUT_TASK).get();
            if (timeoutTask != null) {
                ioExecutor.remove(timeoutTask);
            }
            IOExecutor.Task2 backupTask = (IOExecutor.Task2) request.attr(AttributeKeys.BACKUP_TASK).get();
            if (backupTask != null) {
                ioExecutor.remove(backupTask);
            }
            //PARTIAL时重新启动超时任务
            if (status2 == response2.getStatus()) {
                RequestTimeoutTask retryTask = new RequestTimeoutTask(request, getDefaultTimeout());
                ioExecutor.submitTask(retryTask);
            }
            handleResponse(lwpConnection, request, response2);
            // Network responses are reported as type 2.
            reportResponseStats(request, response2, lwpConnection, 2);
            // A partial reply leaves the request open, so the idle timer is re-armed only for a
            // final one.
            if (response2.getStatusCode().intValue() != status2.code) {
                scheduleIdleTimerIfNeeded();
            }

            // Both branches promote a DISCONNECTED link to AUTHED when the auth request is
            // answered. With the fix switch on, this happens only once per pending re-auth,
            // because needReauth is consumed.
            if (LWPSwitch.isMasterStatusExpFixEnable() && needReauth) {
                needReauth = false;
                if (getStatus() == Status.DISCONNECTED && pending.isAuthRequest(request)) {
                    status = Status.AUTHED;
                    if (networkListener != null) {
                        networkListener.onConnected();
                    }
                }
            } else {
                if (getStatus() == Status.DISCONNECTED && pending.isAuthRequest(request)) {
                    status = Status.AUTHED;
                    if (networkListener != null) {
                        networkListener.onConnected();
                    }
                }
            }
        } else {
            // lastReceiveTime still holds the previous receipt here. A push after a gap of at
            // least the secondary heartbeat interval holds the wake lock for 500 ms while it is
            // handled.
            if (needSave && wakeLockGuard != null && (SystemClock.elapsedRealtime() - lastReceiveTime) >= DefaultHeartBeatInterval.secondaryInterval) {
                wakeLockGuard.acquireFor(500L);
                TraceLogger.infoWithPrefix(getLogger(), StringUtils.concat("[push] Msg locker: ", 500L));
            }
            IdleStateMonitor.getInstance().cancelIdleTimer();
            // Any non-response message is assumed to be a request; another type would throw here.
            HttpRequest2 httpRequest2 = (HttpRequest2)message;
            Integer inSize = httpRequest2.attr(AttributeKeys.HEADER_SIZE).get();
            // Both size attributes must be set; a missing value fails on unboxing.
            final int finaInSize = inSize;
            Integer outSize = httpRequest2.attr(AttributeKeys.BODY_SIZE).get();
            final int finalOutSize = outSize;
            final long deliverStartTime = SystemClock.elapsedRealtime();
            TraceLogger.infoFormattedWithPrefix(getLogger(),"[push] receive %s %s size %s %s", httpRequest2.payload, httpRequest2.getMessageIdString(), inSize, outSize);
            final String foregroundState = StatisticsWorker.getForegroundState();
            final HttpRequest2 request = httpRequest2;
            // Installed before dispatch so the push handler's reply comes back here. Ping replies
            // only re-arm the idle timer. Other replies report traffic, inherit the request's
            // NEXT_ID unless they carry one, and are sent through sendMessage. Example: in header
            // 20, body 80, reply header 10 and body 50 give in 60, size 160 and upload 100.
            httpRequest2.handler = new ValueCallback3<Response2>() {
                @Override
                public void accept(Response2 responseObj) {
                    Boolean ping = request.attr(AttributeKeys.IS_PING).get();
                    int out = responseObj.getInt(AttributeKeys.HEADER_SIZE);
                    int in = responseObj.getInt(AttributeKeys.BODY_SIZE) + out;
                    int size = finaInSize + in + finalOutSize;
                    if (ping != null && ping) {
                        scheduleIdleTimerIfNeeded();
                    } else {
                        if (networkListener != null) {
                            NetworkListener.TrafficInfo info = new NetworkListener.TrafficInfo();
                            info.uri = request.payload;
                            info.upBytes = finaInSize + finalOutSize;
                            info.downBytes = in;
                            info.tag = request.attr(AttributeKeys.TRAFFIC_TAG).get();
                            networkListener.onRequestTraffic(info);
                        }
                        // getAndRemove makes NEXT_ID pass to only one reply.
                        String nextId = request.attr(MessageAttributeKeys.NEXT_ID).getAndRemove();
                        if (!responseObj.hasAttr(MessageAttributeKeys.NEXT_ID) && !TextUtils.isEmpty(nextId)) {
                            responseObj.attr(MessageAttributeKeys.NEXT_ID).set(nextId);
                        }
                        sendMessage(responseObj);
                    }

                    if (needSave && wakeLockGuard != null) {
                        wakeLockGuard.release();
                    }
                    LwpRequestConnection.this.reportCallbackStats(request, responseObj, deliverStartTime, foregroundState, size, finaInSize + finalOutSize, in);
                }

            };
            // Dispatched after the handler is set, so a synchronous reply still finds it.
            PushDispatch.dispatch(httpRequest2);
        }
        lastReceiveTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAuthInvalid(Connection connection) {
        // An invalid account auth asks the extension to refresh the token.
        extension.onTokenRefresh();
    }

    @Override
    public void onFailure(Connection connection, Throwable throwable) {
        // A plain failure never asks for re-authentication.
        handleConnectFailure(connection, throwable, false);
    }

    @Override
    public void onDisconnect(Connection connection, Throwable throwable) {
        handleDisconnect(connection, throwable);
    }

    /**
     * Empty hook, called last by resetState.
     */
    public void onClosed(IOException e) {

    }

    /**
     * The CONNECTING status set here is what makes a following handleDisconnect count as a failed
     * connect attempt.
     */
    @Override
    public void onClose(Connection connection) {
        this.status = Status.CONNECTING;
        if (networkListener != null) {
            networkListener.onStartConnect();
        }
    }

    @Override
    public void onDisconnected(Connection connection) {
        // Refreshes the schedule engine so the next connect can choose a URI again.
        status = Status.DISCONNECTED;
        scheduleEngine.refresh(true);
    }

    public void onNetworkChanged(State2 networkState) {
        this.networkState = networkState;
    }

    /**
     * callbackCost runs from dispatch start to now. totalCost runs from dispatch start to the
     * reply time and rspCost from the response's dispatch time to now; each stays 0 when its
     * timestamp is not positive. delivered is true when NEXT_ID is absent or empty, and the
     * channel is 2 for push and 1 otherwise. Event 101 follows the report.
     */
    public final void reportCallbackStats(HttpRequest2 req, Response2 resp, long startDeliver, String foregroundState, long tl, long httpTl, long dl) {
        if ((req == null) || (resp == null)) {
            return;
        }
        long deliverTime = SystemClock.elapsedRealtime();
        long callbackCost = deliverTime - startDeliver;
        long totalCost = 0;
        long rspCost = 0;
        if (allowsRetry() || isMasterRequired()) {
            Integer status = resp.getStatusCode();
            boolean delivered = TextUtils.isEmpty(resp.hasAttr(MessageAttributeKeys.NEXT_ID) ? (String) resp.attr(MessageAttributeKeys.NEXT_ID).get() : "");
            if (resp.getReplyTime() > 0) {
                totalCost = resp.getReplyTime() - startDeliver;
            }
            if (resp.getDispatchTime() > 0) {
                rspCost = deliverTime - resp.getDispatchTime();
            }
            //channel 2是push，其余为1
            int currentChannel = resp.getBoolean(AttributeKeys.IS_PUSH) ? 2 : 1;
            boolean timeout = req.getBooleanOrDefault(IPCConstants.CLIENT_DIED_FLAG, false);
            boolean success = resp.getBoolean(AttributeKeys.LOCAL_RESPONSE);
            StatisticsWorker.reportData(req.payload, tl, httpTl, dl, status != null ? status : 0, callbackCost, totalCost, rspCost, foregroundState, delivered, currentChannel, timeout, success);
            EventHelper.dispatchEvent(101, req.payload, false);
        }
        TraceLogger.infoFormattedWithPrefix(getLogger(), "[push] callback %s %s %s %d %d %d %d", req.payload, req.getMessageIdString(), resp.getStatusCode(), callbackCost, rspCost, totalCost, tl);
    }

    @Override
    public IpcService.LogTag getLogTag() {
        return getLogger();
    }

    /**
     * Returns null here, so log calls carry no tag unless a subclass overrides this.
     */
    public IpcService.LogTag getLogger() {
        return null;
    }

    /**
     * The code of each status is what rpc statistics report as lnst.
     */
    public enum Status {
        DISCONNECTED(-1),
        CONNECTING(0),
        CONNECTED(1),
        AUTHED(2);

        public int code;
        Status(int c) {
            code = c;
        }
    }


    /**
     * 需要根据request的timeout时间进行超时
     */
    public class RequestTimeoutTask extends IOExecutor.Task2 {
        /**
         * Fires after min(request timeout, timeout). If the request timeout is longer, the first
         * firing only pings and reschedules for the remainder. Example: 30000 against 20000 pings
         * at 20 s and fails at 30 s; 15000 against 20000 fails at 15 s.
         */
        public HttpRequest2 request;
        public boolean retry = false;
        public int retryCount = 0;
        public long timeout;

        public RequestTimeoutTask(HttpRequest2 request) {
            // With timeout 0 the first firing is immediate, and any positive request timeout turns
            // it into a ping followed by the full wait.
            this(request, 0L);
        }

        public RequestTimeoutTask(HttpRequest2 request, long timeout) {
            super("timeout-" + request.getMessageIdString(), Math.min(request.timeoutMillis, timeout), Math.min(request.timeoutMillis, timeout));
            this.request = request;
            this.timeout = timeout;
            // 比第一次timeout 时间更长，这里再做一次操作
            if (request.timeoutMillis > timeout) {
                retry = true;
            }
            // Registered on the request so that answers and local completions can cancel it.
            request.attr(AttributeKeys.TIMEOUT_TASK).set(this);
        }

        @Override
        public void run() {
            // The first firing of a longer request pings only while the request is still
            // unanswered; otherwise the task just ends.
            if (retry && retryCount < 1) {
                String messageId = request.getMessageIdString();
                HttpRequest2 resp = pendingRequests.get(messageId);
                if(resp != null) {
                    TraceLogger.infoFormattedWithPrefix(getLogger(), "[lwp] req %s timeout %d", request.getMessageIdString(), request.timeoutMillis);
                    applyRequestTimeout(request, timeout);
                    retryCount++;
                    // The remaining time, never negative. Example: 30000 - 20000 = 10000.
                    long delay = Math.max(0L, request.timeoutMillis - timeout);
                    setDelay(delay);
                    //在设置延时后，本身就是一个定时任务，再次提交本任务才能执行。
                    ioExecutor.submitTask(this);
                }
            } else {
                //因为此处需要remove，所以将两个if分开写
                String messageId = request.getMessageIdString();
                // Reached on a single-stage timeout or on the second firing. Removing the entry
                // here decides the race with a late reply.
                HttpRequest2 resp = pendingRequests.remove(messageId);
                inFlight.remove(request);
                if(resp != null) {
                    TraceLogger.infoFormattedWithPrefix(getLogger(), "[lwp] req %s timeout %d", request.getMessageIdString(), request.timeoutMillis);
                    // A successful removal means the request never left the queue.
                    boolean removed = pending.remove(request);
                    if (removed) {
                        TraceLogger.warnFormattedWithPrefix(getLogger(), "[Request] not send and timeout %s %s", request.payload, request.getMessageIdString());
                    }
                    request.attr(AttributeKeys.TIMEOUT_TASK).set(null);
                    Connection sss = (Connection) request.attr(AttributeKeys.CONNECTION).get();
                    failRequest(request,sss, Constants.Status.REQUEST_TIMEOUT);
                    // Runs after the failure, so the bound connection is probed and an auth
                    // request on a CONNECTED link clears the token.
                    applyRequestTimeout(request, timeout);
                }
            }
        }
    }


    /**
     * Fires after the per-payload backup timeout. It gives up when the request was answered, or
     * when the link is AUTHED and the request is still unwritten. It also gives up when an
     * unwritten request is blocked by flow control. Otherwise it marks step 2 and resends through
     * the proxy or the QUIC transport.
     */
    public class BackupTimeoutTask extends IOExecutor.Task2 {
        public HttpRequest2 request;
        public BackupTimeoutTask(HttpRequest2 request) {
            super("timeout-"+request.getMessageIdString(), LWPSwitch.getBackupSvrTimeout(request.payload), LWPSwitch.getBackupSvrTimeout(request.payload));
            this.request = request;
            this.request.attr(AttributeKeys.BACKUP_TASK).set(this);
        }
        @Override
        public void run() {
            String messageId = request.getMessageIdString();
            HttpRequest2 resp = pendingRequests.get(messageId);
            // On an AUTHED link an unwritten request is still waiting in the queue, so no backup
            // is sent.
            if (resp == null || (getStatus() == Status.AUTHED && !resp.hasAttr(AttributeKeys.CONNECTION))){
                backupRequestManager.complete(messageId);
                return;
            }
            if (!resp.hasAttr(AttributeKeys.CONNECTION)){
                IFlowControlStrategy.FlowControlResult flowControlResult = StrategyManager.getInstance().findResult(request);
                if (flowControlResult != null && flowControlResult.blocked) {
                    TraceLogger.warnWithPrefix(getLogger(), "[backup] req flow control and return");
                    backupRequestManager.complete(messageId);
                    return;
                }
            }
            // When the vendor link-quality switch is on, the QoE for this app's uid is logged and
            // reported as a timeout sample.
            if (LWPSwitch.isHonorLinkTurboSupport()) {
                LinkTurboConstant.QoeInfo qoeInfo = LinkTurboManager.getInstance().getQoeInfo(CommonUtils.getApplicationUid(AndroidUtils.getAppContext()));
                if (qoeInfo != null) {
                    TraceLogger.infoFormattedWithPrefix(getLogger(), "[Net] Current network qoe: %s", qoeInfo.toString());
                    StatisticsWorker.reportQoe("qoe_timeout", qoeInfo);
                }
            }
            // Clearing the attribute keeps completeLocally from cancelling a task that has already
            // run.
            backupRequestManager.completeStep2(messageId);
            request.attr(AttributeKeys.BACKUP_TASK).set(null);
            TraceLogger.infoFormattedWithPrefix(getLogger(), "[backup] req %s timeout", messageId);
            onAuthStateChangedHook(false);
            if (useBackupProxy) {
                sendByProxy(request, messageId);
            } else {
                sendByQuicBackup(request, messageId);
            }
        }

        /**
         * Requires a WIFI snapshot type and an available network. Otherwise it ends the backup
         * with code 1 (no type), 2 (type not WIFI), 3 (WIFI but network null) or 4 (WIFI, network
         * set but unavailable). The transport is created once and reused, and it reports to the
         * backup manager and to this object.
         */
        public final void sendByQuicBackup(HttpRequest2 request, String messageId) {
            int status = 1;
            State2 networkInfo = AndroidUtils.getNetworkSnapshotWith(null, true);
            boolean isMobile = networkInfo.type == Type.WIFI;
            boolean available = NetworkUtils.isNetworkAvailable(null, network);
            if (!isMobile || !available){
                if (networkInfo.type != Type.NONE) {
                    if (isMobile == false) {
                        status = 2;
                    } else if (network == null) {
                        status = 3;
                    } else {
                        status = 4;
                    }
                }
                backupRequestManager.completeWithCode(messageId, status);
                TraceLogger.errorWithPrefix(getLogger(), "[backup] req has invalid network" + status);
                return;
            }
            if (quicBackup == null) {
                quicBackup = new QuicBackupTransport(extension, serialExecutor);
                quicBackup.setRequestListener(backupRequestManager);
                quicBackup.setEventListener(LwpRequestConnection.this);
            }
            TraceLogger.infoFormattedWithPrefix(getLogger(), "[backup] req %s send by %s", messageId, network);
            backupRequestManager.completeStep3(messageId);
            quicBackup.sendMessage(request);
        }

        /**
         * An EnvType of NONE ends the backup with code 1. The proxy is created once, but the
         * network and environment type are pushed on every send since both can change. DUAL makes
         * the proxy send in dual mode.
         */
        public final void sendByProxy(HttpRequest2 request, String messageId) {
            final EnvType envType = AndroidUtils.getEnvType(null, network);
            if (envType == EnvType.NONE) {
                backupRequestManager.completeWithCode(messageId, 1);
                TraceLogger.errorWithPrefix(getLogger(), "[backup] req has none network");
                return;
            }
            boolean dual = envType == EnvType.DUAL;
            if (backupProxy == null) {
                backupProxy = new BackupProxy(extension, scheduleEngine, ioExecutor, serialExecutor);
                backupProxy.setEventListener(LwpRequestConnection.this);
                backupProxy.setStatusListener(backupRequestManager);
            }
            TraceLogger.infoFormattedWithPrefix(getLogger(), "[backup] req %s send by backup proxy", messageId);
            backupRequestManager.completeStep3(messageId);
            backupProxy.setNetwork(network);
            backupProxy.setEnvType(envType);
            backupProxy.sendMessageInternal(request, dual);
        }
    }

}
