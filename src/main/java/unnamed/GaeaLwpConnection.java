/*
 * Adapts one shared GaeaLwp instance, taken from GaeaLwpManager, to this app's message types,
 * converting ProtocolMessage, HttpRequest2 and Response2 to and from GaeaRequest and GaeaResponse,
 * and registering itself as that instance's listener. Outbound messages go through
 * sendMessageInternal: backup instances post them without a listener, while the primary path fixes
 * stream and rpc headers and sends with a listener that syncs server time, calls replyRequest and
 * reports delivery. Inbound pushes arrive in onRequest, get a handler that returns the answer
 * through sendResponse, and go to PushDispatch. SDK events update the authed flag and drive
 * NetworkListener callbacks, keep-alive scheduling and the reset listener. Startup runs app-info
 * updates with timed retries, then start, and authentication tracks one in-flight auth in
 * authState.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dingtalk.gaea.GaeaLwp;
import com.dingtalk.gaea.jni.AttributeKey;
import com.dingtalk.gaea.jni.AttributeValue;
import com.dingtalk.gaea.jni.AttributeValueType;
import com.dingtalk.gaea.jni.ConfigBackupSetting;
import com.dingtalk.gaea.jni.ConfigInitFlag;
import com.dingtalk.gaea.jni.EventInfo;
import com.dingtalk.gaea.jni.GaeaAppInfo;
import com.dingtalk.gaea.jni.GaeaConnectionType;
import com.dingtalk.gaea.jni.GaeaErrorResult;
import com.dingtalk.gaea.jni.GaeaHttpProxyInfo;
import com.dingtalk.gaea.jni.GaeaHttpProxyStartResult;
import com.dingtalk.gaea.jni.GaeaMessageId;
import com.dingtalk.gaea.jni.GaeaNetRttResult;
import com.dingtalk.gaea.jni.GaeaRegAuthInfo;
import com.dingtalk.gaea.jni.GaeaRequest;
import com.dingtalk.gaea.jni.GaeaResponse;
import com.dingtalk.gaea.jni.GaeaTrafficInfo;
import com.dingtalk.gaea.jni.GaeaUserContext;
import com.selrovel.protocol.Config;
import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.NetworkListener;
import com.selrovel.protocol.android.event.EventHelper;
import com.selrovel.protocol.android.log.ConLog;
import com.selrovel.protocol.android.log.StatisticsWorker;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.android.lwp.LwpConnection;
import com.selrovel.protocol.android.lwp.ServerTimeUtil;
import com.selrovel.protocol.android.lwp.flowcontrol.StrategyManager;
import com.selrovel.protocol.android.lwp.flowcontrol.GaeaRequestFreqStrategy;
import com.selrovel.protocol.android.lwp.gaea.GaeaMessageUtils;
import com.selrovel.protocol.config.DeliveryRegModel;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.UriCache;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.ipc.IPCUtils;
import com.selrovel.protocol.model.UserContext;
import com.selrovel.protocol.push.PushDispatch;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.util.AndroidUtils;
import com.selrovel.protocol.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GaeaLwpConnection implements BackupConnectionHost, GaeaListener {
    /**
     * Retry window, counted from the first failed app-info update. Traced with MAX_RETRIES = 2:
     * the first retry runs after about 1000 ms (retryCount 1, diff 1000 < 3000) and is resubmitted
     * with a 2000 ms delay. The second retry runs near 3000 ms (retryCount 2), so it stops and
     * calls the callback. That gives at most two extra attempts.
     */
    public static final long RETRY_WINDOW_MS = 3000;
    /**
     * Compared with GaeaErrorResult.code in authenticate's success path. Only this code lets the
     * registration push bytes be attached to the response body.
     */
    public static final String SUCCESS_CODE = "0";
    public static final int MAX_RETRIES = 2;
    public static final long RETRY_INTERVAL_MS = 2000;
    /**
     * Status in a TYPE_ERROR event's cause that onEvent compares against before asking
     * resetListener to reset.
     */
    public static final int ERR_RESET = -2000;
    /**
     * Copied from the manager once in the constructor and not refreshed afterwards, so isReady
     * reports the state at construction time.
     */
    public boolean ready = false;
    /**
     * Reset to 0 by each retryUpdateAppInfo run that needs retries, and incremented by the retry
     * task on the executor. Its value also names the "retry-N" statistics event.
     */
    public volatile int retryCount = 0;
    /**
     * Created lazily by the first TYPE_REQ_LIMIT event that passes the alarm switch, then reused
     * for every later limit event.
     */
    public GaeaRequestFreqStrategy requestFreqStrategy = null;


    /**
     * Holds the single authentication this connection has under way: the device id last passed to
     * authenticate, and whether its result is still awaited.
     */
    public static class AuthState {
        public boolean inFlight;
        public String authId;

        public AuthState(String authId) {
            this.authId = authId;
        }

        /**
         * Returns true only while an auth is in flight and the stored id is empty or equal to the
         * given one. For example, with "a" stored and inFlight true, "a" gives true and "b" gives
         * false; with inFlight false, any id gives false. authenticate skips a call when this
         * returns true.
         */
        public boolean matchesAuthId(String authId) {
            if (!TextUtils.isEmpty(this.authId) && !this.authId.equals(authId)) {
                return false;
            }
            return inFlight;
        }
    }

    /**
     * Set by TYPE_AUTHED and cleared by TYPE_DISCONNECT in onEvent. It is volatile so connect,
     * which reads it to decide whether to probe RTT first, sees updates made on other threads.
     */
    public volatile boolean authed = false;
    /**
     * True makes this instance the backup channel. It then initializes the manager with the backup
     * flag, posts messages with no per-request listener, ignores SDK events and disconnect calls,
     * and forwards OK or PARTIAL responses from onResponse to eventListener.
     */
    public boolean backup;
    public GaeaLwp gaeaLwp;
    public Extension extension;
    public IpcService.LogTag logger;
    public LwpConnection.LwpEventListener eventListener;
    public NetworkListener networkListener;
    public ConnectionOptions resetListener;
    public IOExecutor executor;
    /**
     * Null until the first authenticate call that passes its guard, then reused and updated in
     * place. It is read from the SDK callback and from the timeout task.
     */
    public volatile AuthState authState;
    /**
     * Source of the "did" and "app-key" params for updateAppInfo. Only the five-argument
     * constructor sets it; while it is null, updateAppInfo returns false.
     */
    public CacheHeaderProvider store;
    /**
     * Schedules keep-alive wake-ups for scheduleKeepAlive. Only the five-argument constructor sets
     * it; while it is null, scheduling does nothing.
     */
    public TripleStringConverter keepAlive;
    /**
     * Starts from the manager's flag. The retry callback in initAppInfo sets it to true whether or
     * not the update worked, so later initAppInfo calls skip updating and start right away.
     */
    public boolean appInfoUpdated;

    public GaeaLwpConnection(Extension extension, boolean backup) {
        this.backup = backup;
        // The manager must be initialized with the backup flag before getGaeaLwp is read below, so
        // this step comes first.
        if (backup) {
            GaeaLwpManager.getInstance().init(extension, ConfigInitFlag.FLAG_INIT_BACKUP);
        }

        this.extension = extension;
        this.gaeaLwp = GaeaLwpManager.getInstance().getGaeaLwp();
        // From here on, SDK events, pushes, responses, traffic and latency reports arrive in the
        // onEvent, onRequest, onResponse, onTrafficInfo and onLatency methods of this object.
        this.gaeaLwp.setListener(this);
        this.ready = GaeaLwpManager.getInstance().isReady();
        this.appInfoUpdated = GaeaLwpManager.getInstance().isAppInfoUpdated();
        registerCachedUris();
        // Only a backup instance sets up app info and starts the SDK during construction. The
        // primary path leaves this to a later initAppInfo call.
        if (backup) {
            initAppInfo();
        }
    }

    /**
     * 注册已开启的缓存uri
     */
    public final void registerCachedUris() {
        if (gaeaLwp == null) {
            return;
        }

        // Each non-empty code name in the set is added to the SDK's cache uri list. A null or
        // empty set leaves the SDK untouched.
        Set<String> cachedUris = UriCache.getCodeNames();
        if (cachedUris == null || cachedUris.isEmpty()) {
            return;
        }

        for (String uri : cachedUris) {
            if (TextUtils.isEmpty(uri)) {
                continue;
            }
            gaeaLwp.addCacheUri(uri);
        }
    }

    public boolean isConnected() {
        // gaeaLwp is null after destroy, so this and the similar accessors return false or null
        // instead of throwing.
        if (gaeaLwp == null) {
            return false;
        }
        return gaeaLwp.isConnected();
    }

    public String getSessionId() {
        if (gaeaLwp == null) {
            return null;
        }
        return gaeaLwp.getSessionId();
    }

    public String getConnectionId() {
        if (gaeaLwp == null) {
            return null;
        }
        return gaeaLwp.getConnectionId();
    }

    @Override
    public void setEventListener(LwpConnection.LwpEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Releases through the shared manager, so it affects every connection that holds the same
     * GaeaLwp.
     */
    public void releaseSdk() {
        GaeaLwpManager.getInstance().release();
    }

    public void reportDelivery(HttpRequest2 request, Response2 response) {
        // Does nothing unless both request and response are present.
        if (request != null && response != null) {
            String session = "";
            // Any exception from getSessionId is swallowed, so the RPC response is still
            // dispatched, with an empty session.
            try {
                session = getSessionId();
            } catch (Exception ignored) {
            }
            EventHelper.dispatchRpcResponse(session, request, response);
            // A missing DELIVERED attribute counts as not delivered; event 100 reports the payload
            // together with that result.
            boolean isSuccess = response.hasAttr(AttributeKeys.DELIVERED) && response.getBoolAttr(AttributeKeys.DELIVERED);
            EventHelper.dispatchEvent(100, request.payload, isSuccess);
        }
    }

    public void sendRegistration(String did, final ValueCallback3<Response2> callback) {
        if (gaeaLwp == null) {
            return;
        }
        // The SDK result becomes a Response2: OK on success, otherwise the reported status.
        gaeaLwp.register(did, new unnamed.AuthCallback() {
            @Override
            public void onResult(boolean success, GaeaErrorResult gaeaErrorResult) {
                if (callback != null) {
                    Response2 response;
                    if (success) {
                        response = new Response2(Constants.Status.OK.code);
                    } else {
                        int code = gaeaErrorResult.status;
                        // A status of zero or below is replaced with BAD_REQUEST. For example, -1
                        // becomes BAD_REQUEST.code, while 500 stays 500.
                        if (code <= 0) {
                            code = Constants.Status.BAD_REQUEST.code;
                        }
                        response = new Response2(code);
                    }
                    callback.accept(response);
                }
            }
        });
    }

    public void clearSession() {
        if (gaeaLwp == null) {
            return;
        }
        // Closes with an empty reason. connectWithReason passes non-empty reasons when it forces a
        // close before reconnecting.
        gaeaLwp.closeConnection("");
    }

    public void stopConnection() {
        if (gaeaLwp == null) {
            return;
        }
        gaeaLwp.stopConnection();
    }

    public final void replyRequest(HttpRequest2 request, Response2 response) {
        // Stamped before dispatch; netTimeMillis is stamped after delivery, so the gap between
        // them covers the dispatch step.
        request.parseTimeMillis = SystemClock.elapsedRealtime();

        // The flow-control manager sees every response, including IPC-originated and cancel ones,
        // before the branch below decides where it goes.
        StrategyManager.getInstance().dispatchResponse(request, response);
        // A request that came over IPC gets its answer through PushIpcManager instead of a local
        // handler. The session id and start and end times are attached so the other side can use
        // them.
        if (request.getBoolAttr(AttributeKeys.FROM_IPC)) {
            String activeSession = getSessionId();
            // An empty string is stored when there is no session, so the attribute is never left
            // null.
            response.attr(AttributeKeys.SESSION_ID).set(TextUtils.isEmpty(activeSession) ? "" : activeSession);
            response.attr(AttributeKeys.START_TIME).set(request.startTimeMillis);
            response.attr(AttributeKeys.END_TIME).set(request.endTimeMillis);
            PushIpcManager.getInstance().receiveMessage(response);
            request.netTimeMillis =  SystemClock.elapsedRealtime();
            return;
        }

        // The handler of a cancel request is never called. Stream cancels are always skipped;
        // rpc-msg cancels are skipped only when the leak-fix switch is on. A request with no
        // handler is only logged.
        boolean isStreamCancel = "cancel".equals(request.getHeader("stream"));
        boolean isRpcCancel = LWPSwitch.isStreamRpcCancelLeakFix() && "cancel".equals(request.getHeader("rpc-msg"));
        if (isStreamCancel || isRpcCancel || request.handler == null) {
            TraceLogger.infoFormattedWithPrefix(getLogger(), "[Request] %s: reply is null or cancel stream %s", request.payload, isStreamCancel ? "1" : "0");
        } else {
            request.handler.accept(response);
            request.netTimeMillis =  SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void sendMessageInternal(ProtocolMessage message, boolean system) {
        if (null == message || gaeaLwp == null) {
            return;
        }
        ConLog.logSend(getLogger(), message);
        // The backup path takes any ProtocolMessage. The primary path below only handles
        // HttpRequest2; other types reach no branch and are not sent.
        if (backup) {
            // post takes no listener, so in backup mode replies arrive through onResponse instead
            // of a per-request callback.
            message.attr(AttributeKeys.VIA_BACKUP).set(Boolean.TRUE);
            GaeaRequest request = GaeaMessageUtils.toGaeaRequest(message);
            if (request != null) {
                int bytesLen = request.payload != null ? request.payload.length : 0;
                TraceLogger.infoFormattedWithPrefix(getLogger(), "send [%d]: %s", bytesLen, request.toString());
                gaeaLwp.post(request);
            }
        } else if (message instanceof HttpRequest2) {
            // Captured before sending, so the receive log shows the round-trip time in
            // milliseconds.
            final long startTime = SystemClock.elapsedRealtime();
            GaeaResponseListener listener = new GaeaResponseListener() {
                @Override
                public void onResponse(GaeaRequest gaeaRequest, GaeaResponse gaeaResponse) {
                    // A null response is dropped without calling the request's handler.
                    if (gaeaResponse == null) {
                        return;
                    }

                    GaeaMessageId messageId = gaeaResponse.messageId;
                    String sessionId = getSessionId();
                    int bytesLen = gaeaResponse.payload != null ? gaeaResponse.payload.length : 0;
                    TraceLogger.infoFormattedWithPrefix(getLogger(), "Recv [%d][%s]: %s %s %s %d", bytesLen,
                            TextUtils.isEmpty(sessionId) ? "" : sessionId, message.payload, gaeaResponse.status, GaeaMessageUtils.formatMessageId(messageId),
                            SystemClock.elapsedRealtime() - startTime);

                    // checkout the request and response relation
                    String outboundMsgId = messageId.id;
                    // A mismatch between the response id and the request id is only logged; the
                    // response is still delivered to this request.
                    String requestMsgId = message.getMessageIdString();
                    if (!TextUtils.equals(outboundMsgId, requestMsgId)) {
                        TraceLogger.infoFormattedWithPrefix(getLogger(), "Recv response invalid [%s]: [%s]", outboundMsgId, requestMsgId);
                    }

                    Response2 response = GaeaMessageUtils.toLwpResponse(gaeaResponse);
                    // do time sync only for switch on
                    if (LWPSwitch.isServerTimeUpgradeOpt() /* GUESS: the time-sync switch */) {
                        // Only a header that parses to a positive value is saved as server time.
                        String serverTime = response.getHeader("server-timestamp");
                        if (!TextUtils.isEmpty(serverTime)) {
                            long timestamp = StringUtils.parseLong(serverTime);
                            if (timestamp > 0) {
                                ServerTimeUtil.saveServerTime(timestamp);
                            }
                        }
                    }
                    // The request is answered before delivery is reported, so the handler runs
                    // first.
                    replyRequest((HttpRequest2) message, response);

                    reportDelivery((HttpRequest2) message, response);
                }
            };

            // The "stream" header takes priority. The "rpc-msg" header is consulted only when
            // "stream" is absent or empty.
            String streamValue = message.getHeader("stream");
            if (StringUtils.isEmpty(streamValue)) {
                streamValue = message.getHeader("rpc-msg");
                if (!StringUtils.isEmpty(streamValue)) {
                    // An rpc cancel is not sent as a request. It cancels the pending SDK message
                    // whose id text is in "rpc-msg-id", parsed by parseMessageId, and returns
                    // either way.
                    if ("cancel".equals(streamValue)) {

                        String id = message.getHeader("rpc-msg-id");
                        if (!StringUtils.isEmpty(id)) {
                            TraceLogger.infoFormattedWithPrefix(getLogger(), "Rpc cancel req %s %s", message.payload, id);
                            gaeaLwp.cancel(GaeaMessageUtils.toGaeaMessageId(parseMessageId(id)));
                        } else {
                            TraceLogger.infoWithPrefix(getLogger(), "Rpc cancel, but id empty, request " + message.payload);
                        }
                        return;
                    }
                    if ("new".equals(streamValue)) {
                        // A new rpc with no id header gets the message's own id, which a later
                        // cancel can name in "rpc-msg-id".
                        if (!message.hasHeader("rpc-msg-id")) {
                            message.addHeader("rpc-msg-id", message.getMessageIdString());
                        }
                    }
                }
            } else {
                if ("new".equals(streamValue)) {
                    // A new stream with no id header is tagged with the message's own id, so a
                    // later cancel can name it.
                    if (!message.hasHeader("stream-id")) {
                        message.addHeader("stream-id", message.getMessageIdString());
                    }
                } else if ("cancel".equals(streamValue)) {
                    // A stream cancel without a stream id cannot name its stream, so it is logged
                    // and not sent.
                    if (StringUtils.isEmpty(message.getHeader("stream-id"))) {
                        TraceLogger.infoWithPrefix(getLogger(), "Stream cancel, but stream id empty, request " + message.payload);
                        return;
                    }
                    // With the switch off, the cancel is sent with no listener, so its answer
                    // never reaches a handler. With the switch on, the listener stays and
                    // replyRequest skips the handler for cancel requests.
                    if (!LWPSwitch.isStreamRpcCancelLeakFix()) {
                        listener = null;
                    }
                }
            }

            // The conversion may return null, in which case nothing is sent and no listener is
            // registered.
            GaeaRequest request = GaeaMessageUtils.toGaeaRequest(message);
            if (request != null) {
                int bytesLen = request.payload != null ? request.payload.length : 0;
                TraceLogger.infoFormattedWithPrefix(getLogger(), "send [%d]: %s", bytesLen, request.toString());
                gaeaLwp.send(request, listener);
            }
        }
    }

    public void setUserContext(UserContext userContext) {
        if (gaeaLwp == null) {
            return;
        }
        // userContext is dereferenced here, so it must not be null; only the org and corp ids are
        // passed to the SDK.
        GaeaUserContext context = new GaeaUserContext(userContext.getCurrentOrgId(), userContext.getCurrentCorpId());
        gaeaLwp.setUserContext(context);
    }

    @Override
    public void sendMessage(ProtocolMessage pm) {
        sendMessageInternal(pm, false);
    }

    public void setListeners(NetworkListener networkListener, ConnectionOptions connectionOptions) {
        this.networkListener = networkListener;
        this.resetListener = connectionOptions;
    }

    /**
     * Maps the integer type to an SDK connection type: 1 is master, 2 backup, 3 http and 0 file.
     * Any other value, such as 7, disconnects all connections. A backup instance ignores the call.
     */
    public void disconnectType(int type, IOException e) {
        if (backup) {
            return;
        }
        if (gaeaLwp != null) {
            GaeaConnectionType connectionType;
            switch (type) {
                case 1:
                    connectionType = GaeaConnectionType.TYPE_CONN_MASTER;
                    break;
                case 2:
                    connectionType = GaeaConnectionType.TYPE_CONN_BACKUP;
                    break;
                case 3:
                    connectionType = GaeaConnectionType.TYPE_CONN_HTTP;
                    break;
                case 0:
                    connectionType = GaeaConnectionType.TYPE_CONN_FILE;
                    break;
                default:
                    connectionType = GaeaConnectionType.TYPE_CONN_ALL;
                    break;
            }
            gaeaLwp.disconnect(connectionType);
            TraceLogger.infoFormattedWithPrefix(getLogger(), "[master] disconnect connection with type %d", type);
        }
    }

    /** LwpTransmission.notifyError's target (its own method: no supertype declares it). */
    public void onConnectionClosed(IOException e) {
        if (backup) {
            return;
        }
        // The primary connection closes its session with an empty reason. A backup instance
        // ignores the call.
        if (gaeaLwp != null) {
            clearSession();
            TraceLogger.infoWithPrefix(getLogger(), "[master] close over");
        }
    }

    public void setForeground(boolean foreground) {
        if (gaeaLwp == null) {
            return;
        }
        gaeaLwp.setForeground(foreground);
    }

    public void startLwp() {
        if (gaeaLwp == null) {
            return;
        }
        gaeaLwp.start();
    }

    public void stopLwp() {
        if (gaeaLwp == null) {
            return;
        }
        gaeaLwp.stop();
    }

    public void destroy() {
        // The SDK is stopped before the shared manager is destroyed. Clearing the reference
        // afterwards makes every null-guarded method here a no-op.
        stopLwp();
        GaeaLwpManager.getInstance().destroy();
        gaeaLwp = null;
    }

    public void applyBackupSetting(boolean apply) {
        if (gaeaLwp == null) {
            return;
        }

        // The setting depends on both this instance's backup role and the apply flag.
        ConfigBackupSetting backupSetting = GaeaLwpManager.getInstance().getBackupSetting(backup, apply);
        gaeaLwp.setBackupSetting(backupSetting);
    }

    public void refreshCacheHeader() {
        if (gaeaLwp == null) {
            return;
        }
        try {
            // Failures are logged instead of thrown, so callers never see an exception from the
            // refresh.
            gaeaLwp.refreshCacheHeader();
        } catch (Exception e) {
            TraceLogger.infoFormattedWithPrefix(getLogger(), "refreshCacheHeader exp ", e.getMessage());
        }
    }

    @Override
    public void onTrafficInfo(GaeaTrafficInfo gaeaTrafficInfo) {
        if (gaeaTrafficInfo == null) {
            return;
        }
        // Only the send and receive byte counts are copied. They are logged even when no network
        // listener is set.
        NetworkListener.TrafficInfo trafficInfo = new NetworkListener.TrafficInfo();
        trafficInfo.sendBytes = gaeaTrafficInfo.sendBytes;
        trafficInfo.recvBytes = gaeaTrafficInfo.recvBytes;

        if (networkListener != null) {
            networkListener.onRequestTraffic(trafficInfo);
        }
        TraceLogger.infoFormattedWithPrefix(getLogger(), "Traffic: send (%s), recv (%s)", String.valueOf(trafficInfo.sendBytes), String.valueOf(trafficInfo.recvBytes));
    }

    @Override
    public void onLatency(long latency) {
        // The reported latency is used as the keep-alive interval, so a latency of 0 or below
        // schedules nothing.
        String tag = "Heartbeat";
        scheduleKeepAlive(latency, tag);
        // isInstance is false for a null extension, so onReset runs only when an extension exists.
        if (Extension.class.isInstance(extension)) {
            Extension.class.cast(extension).onReset();
        }
    }

    @Override
    public void onEvent(EventInfo eventInfo) {
        // Only the primary connection reacts to SDK events, so a backup instance cannot change
        // authed or drive listeners.
        if (backup) {
            return;
        }
        if (null == eventInfo) {
            return;
        }

        TraceLogger.infoFormattedWithPrefix(getLogger(), "event info : %s", eventInfo.toString());
        switch (eventInfo.eventType) {
            case TYPE_AUTHED: {
                authed = true;
                if (networkListener != null) {
                    networkListener.onConnected();
                }
            }
            break;
            case TYPE_START_CONNECT: {
                if (networkListener != null) {
                    networkListener.onStartConnect();
                }
            }
            break;
            case TYPE_CONNECT_FAIL:
            case TYPE_NET_UNAVAILABLE: {
                if (networkListener != null) {
                    // Both failure events report the cause text through onFailed, then call
                    // onUnavailable, in that order.
                    IOException e = new IOException(eventInfo.eventCause.toString());
                    networkListener.onFailed(e);
                    networkListener.onUnavailable();
                }
            }
            break;
            case TYPE_NET_AVAILABLE:
            case TYPE_NET_CONNECTED: {
                if (networkListener != null) {
                    // Adapter listeners get onNetworkAvailable before onNetworkConnected; both
                    // network events lead to the same calls.
                    if (networkListener instanceof NetworkListener.NetworkListenerAdapter) {
                        ((NetworkListener.NetworkListenerAdapter) networkListener).onNetworkAvailable();
                    }
                    networkListener.onNetworkConnected();
                }
            }
            break;
            case TYPE_DISCONNECT: {
                // authed is cleared before the listener runs, so a connect made from inside
                // onDisconnected skips the RTT probe.
                authed = false;
                if (networkListener != null) {
                    IOException e = new IOException(eventInfo.eventCause.toString());
                    networkListener.onDisconnected(e);
                }
            }
            break;
            case TYPE_ERROR: {
                // Only error code -2000 leads to a reset, and only when the reset-disable switch
                // returns false.
                if (eventInfo.eventCause != null && eventInfo.eventCause.status == ERR_RESET) {
                    TraceLogger.infoFormattedWithPrefix(getLogger(), "Gaea sdk has err: %s and will be reset", eventInfo.eventCause.reason);

                    if (!LWPSwitch.isGaeaSdkResetDisable()) {
                        // The reset is counted in statistics, together with the isSingleMode
                        // result for the app context, before the reset listener runs.
                        StatisticsWorker.reportGaeaReset(IPCUtils.isSingleMode(AndroidUtils.getAppContext()));
                        if (resetListener != null) {
                            resetListener.reset();
                        }
                    }
                }
            }
            break;
            case TYPE_REQ_LIMIT: {
                // The uri and count come from string-typed attributes only. A missing or
                // differently typed attribute leaves the uri null or the count 0.
                if (LWPSwitch.isGaeaFlowLimitAlarmEnable() && eventInfo.eventDetail != null) {
                    // parser the detail
                    String uri = null;
                    AttributeValue uriAtt = eventInfo.eventDetail.get(AttributeKey.ATTR_URI);
                    if (uriAtt != null && uriAtt.type == AttributeValueType.STRING_TYPE) {
                        uri = uriAtt.valueString;
                    }
                    long count = 0;
                    AttributeValue countAtt = eventInfo.eventDetail.get(AttributeKey.ATTR_REQ_COUNT);
                    if (countAtt != null && countAtt.type == AttributeValueType.STRING_TYPE) {
                        count = StringUtils.parseLong(countAtt.valueString);
                    }

                    // hand over to sdk freq strategy
                    if (requestFreqStrategy == null) {
                        requestFreqStrategy = new GaeaRequestFreqStrategy();
                    }
                    requestFreqStrategy.recordRequest(uri, count);
                }
            }
            break;
            case TYPE_RECONNECT: {
                // The interval is parsed from the ATTR_INTERVAL string. scheduleKeepAlive ignores
                // values that are not above zero, so a missing interval schedules nothing.
                if (eventInfo.eventDetail != null) {
                    long interval = 0;
                    String ts = null;
                    AttributeValue intervalAtt = eventInfo.eventDetail.get(AttributeKey.ATTR_INTERVAL);
                    if (intervalAtt != null && intervalAtt.type == AttributeValueType.STRING_TYPE) {
                        ts = intervalAtt.valueString;
                    }
                    interval = StringUtils.parseLong(ts);
                    scheduleKeepAlive(interval, "Reconnect");
                }
            }
            break;
            case TYPE_NETWORK_WEAK:{
                // When PushIpcManager reports time sync enabled, the weak-network signal goes out
                // as an IPC extras map; otherwise the local quality monitor handles it.
                if (PushIpcManager.getInstance().isTimeSyncEnabled()) {
                    TraceLogger.infoWithPrefix(getLogger(), "[Dual]remote service GaeaLwpRequestConnection onEventNotify TYPE_NETWORK_WEAK");
                    Map<String, String> ipcExtra = new HashMap<>();
                    ipcExtra.put("type-ipc-msg", "type-network-weak");
                    PushIpcManager.getInstance().notifyExtrasChanged(ipcExtra);
                } else {
                    TraceLogger.infoWithPrefix(getLogger(), "[Dual]main GaeaLwpRequestConnection onEventNotify TYPE_NETWORK_WEAK");
                    NetworkQualityMonitor.getInstance().onNetworkWeak();
                }
            }
            break;
            case TYPE_SPEED_WITH_CELLULAR:{
                // 高速移动中，蜂窝信号下
                if (PushIpcManager.getInstance().isTimeSyncEnabled()) {
                    TraceLogger.infoWithPrefix(getLogger(), "[Dual]remote service GaeaLwpRequestConnection onEventNotify TYPE_SPEED_WITH_CELLULAR");
                    Map<String, String> ipcExtra = new HashMap<>();
                    ipcExtra.put("type-ipc-msg", "type-speed-with-cellular");
                    PushIpcManager.getInstance().notifyExtrasChanged(ipcExtra);
                } else {
                    TraceLogger.infoWithPrefix(getLogger(), "[Dual]main GaeaLwpRequestConnection onEventNotify TYPE_SPEED_WITH_CELLULAR");
                    NetworkQualityMonitor.getInstance().onSpeedWithCellular();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onRequest(GaeaRequest gaeaRequest) {
        // Converts the pushed request. A null conversion result means nothing is dispatched and no
        // response is sent.
        final HttpRequest2 request = GaeaMessageUtils.toLwpRequest(gaeaRequest);
        // response to request
        if (request != null) {

            String foreground = "";

            // The parse costs recorded on the request during conversion are logged now and added
            // into the callback's totals later.
            final Integer uriParseCost = request.attr(AttributeKeys.URI_PARSE_COST).get();
            final Integer extraParseCost = request.attr(AttributeKeys.EXTRA_PARSE_COST).get();
            // Taken before dispatch, so logCallback measures the time from receiving the push to
            // its handler answering.
            final long t0 = SystemClock.elapsedRealtime();

            foreground = StatisticsWorker.getForegroundState();
            String did = getSessionId();
            // log request header when receive the push
            TraceLogger.infoFormattedWithPrefix(getLogger(), "Recv push[%d][%s] %s %s ( %d %d )", uriParseCost + extraParseCost, TextUtils.isEmpty(did) ? "" : did, request.payload, request.getMessageIdString(), uriParseCost, extraParseCost);

            final String f0 = foreground;
            // The handler sends the answer back over the SDK unless the request carries LOCAL =
            // true. The callback is logged in both cases.
            request.handler = new ValueCallback3<Response2>() {
                @Override
                public void accept(Response2 wrap) {
                    Boolean local = request.attr(AttributeKeys.LOCAL).get();
                    int responseCost = wrap.getIntAttr(AttributeKeys.URI_PARSE_COST);
                    responseCost += wrap.getIntAttr(AttributeKeys.EXTRA_PARSE_COST);
                    // Total parse cost of the response plus the request. For example, response
                    // costs 3 and 2 and request costs 4 and 1 give 10.
                    long t1 = responseCost + uriParseCost + extraParseCost;
                    if (local != null && local) {
                        // do something specially if it's needed
                    } else {
                        sendResponse(request, wrap);
                    }
                    logCallback(request, wrap, t0, f0, t1, uriParseCost + extraParseCost, responseCost);
                }
            };

            // The push handlers answer by calling request.handler.
            PushDispatch.dispatch(request);
        }
    }

    @Override
    public void onResponse(GaeaRequest request, GaeaResponse gaeaResponse) {
        // log response
        TraceLogger.infoFormattedWithPrefix(getLogger(), "Recv response: %s \n for %s", gaeaResponse.toString(), request.toString());

        // response to message
        if (backup) {
            final Response2 response = GaeaMessageUtils.toLwpResponse(gaeaResponse);
            if (response != null) {
                GaeaMessageId messageId = gaeaResponse.messageId;
                String msgId = messageId.id;
                Constants.Status status = response.getStatus();
                // Only OK and PARTIAL responses are forwarded. They are marked as coming from
                // backup with connection type 6 and passed to eventListener with a null first
                // argument.
                if (status == Constants.Status.PARTIAL || status == Constants.Status.OK) {
                    response.attr(BackupConnectionHost.FROM_BACKUP).set(true);
                    response.attr(BackupConnectionHost.CONNECTION_TYPE).set(6);
                    if (eventListener != null) {
                        eventListener.onMessage(null, response);
                    }
                } else {
                    TraceLogger.infoFormattedWithPrefix(getLogger(), "Recv error response %s", response.getMessageIdString());
                }
            }
        }
    }

    /**
     * Computes timings from elapsedRealtime. For example, start 1000, send time 1040, receive time
     * 1100 and now 1120 give usedTime 120, netStart 40 and netEnd 20. A send or receive time of 0
     * or below leaves that part at 0.
     */
    private void logCallback(HttpRequest2 request, Response2 reply, long start, String foreground, long duration, long netCost, long remoteCost) {
        if (request == null || reply == null) {
            return;
        }

        long t1 = SystemClock.elapsedRealtime();
        long usedTime = t1 - start;
        long netStart = 0;
        if (reply.getSendTime() > 0) {
            netStart = reply.getSendTime() - start;
        }
        long netEnd = 0;
        if (reply.getRecvTime() > 0) {
            netEnd = t1 - reply.getRecvTime();
        }
        // monitor
        EventHelper.dispatchEvent(101, request.payload, false);
        // log
        TraceLogger.infoFormattedWithPrefix(getLogger(), "[push] callback %s %s %s %d %d %d %d", request.payload, request.getMessageIdString(), reply.getStatusCode(), usedTime, netEnd, netStart, duration);
    }

    /**
     * The trigger time is wall-clock now plus the interval. For example, an interval of 30000 at
     * now 1000000 gives a trigger of 1030000. Nothing happens without keepAlive or with a
     * non-positive interval.
     */
    public final void scheduleKeepAlive(long interval, String tag) {
        if (keepAlive != null && interval > 0) {
            long triggerAtMillis = System.currentTimeMillis() + interval;
            TraceLogger.infoWithPrefix(getLogger(), StringUtils.concat(new Object[]{"[", tag, "] App keep alive: trigger ", triggerAtMillis, ", interval ", interval}));
            keepAlive.schedule(triggerAtMillis, interval);
        }
    }

    public final void sendResponse(HttpRequest2 request, Response2 response) {
        if (request == null || response == null || gaeaLwp == null) {
            return;
        }

        // A response without its own id takes the request's id, so the peer can match it to the
        // push it answers.
        if (response.getMessageId() == null) {
            response.setMessageId(request.getMessageId());
        }
        ConLog.logSend(getLogger(), response);
        GaeaResponse gaeaResponse = GaeaMessageUtils.toGaeaResponse(response);
        // The original request is converted again and sent along with the response, so the SDK
        // knows which request is being answered.
        GaeaRequest origin = GaeaMessageUtils.toGaeaRequest(request);
        gaeaLwp.sendResponse(origin, gaeaResponse);
    }

    @Override
    public IpcService.LogTag getLogger() {
        // Created on first use with the "[GAEA-LWP] " prefix and reused for all later logging.
        if (logger == null) {
            logger = new IpcService.LogTag("[GAEA-LWP] ");
        }
        return logger;
    }

    public void startHttpProxy(GaeaHttpProxyInfo info, ProxyStartCallback callback) {
        // Without an SDK, a non-null callback still gets an empty default result right away, so
        // the caller hears back.
        if (gaeaLwp == null) {
            TraceLogger.infoWithPrefix(getLogger(), "GaeaLwpRequestConnection startGaeaHttpProxy, but mGaeaLwp is null");
            if (callback != null) {
                callback.onResult(new GaeaHttpProxyStartResult());
            }
        } else {
            gaeaLwp.startHttpProxy(info, callback);
        }
    }

    public void setAutoReconnect(boolean reconnect) {
        if (gaeaLwp == null) {
            return;
        }

        gaeaLwp.setAutoReconnect(reconnect);
    }

    public void detectRtt(long timeout, final NetworkListener.RttListener callback) {
        if (gaeaLwp == null) {
            return;
        }

        // A null result or callback invokes nothing. Otherwise result true gives onSuccess with
        // the rtt and false gives onFail.
        gaeaLwp.detectRtt(timeout, new NetRttCallback() {
            @Override
            public void onRttResult(GaeaNetRttResult gaeaNetRttResult) {
                if (gaeaNetRttResult == null || callback == null) {
                    return;
                }
                if (gaeaNetRttResult.result) {
                    callback.onSuccess(gaeaNetRttResult.rtt);
                } else {
                    callback.onFail();
                }
            }
        });
    }

    public void initAppInfo() {
        if (gaeaLwp == null) {
            return;
        }
        // the app info is applied right away when already updated or updated on the first try
        boolean op = appInfoUpdated || retryUpdateAppInfo(new AuthCallback() {
            @Override
            public void onResult(boolean success) {
                // Runs after the retries end. On failure it falls back to the device id with an
                // empty app key, then starts the SDK if it still exists.
                appInfoUpdated = true;
                if (!success && gaeaLwp != null) {
                    // 兜底一次
                    String did = AndroidUtils.getDeviceId();
                    TraceLogger.infoFormattedWithPrefix(getLogger(), "Update app info fail, then generate a new did=%s", did);
                    gaeaLwp.setAppInfo(new GaeaAppInfo(did, ""));
                }
                if (gaeaLwp != null) {
                    gaeaLwp.start();
                }
            }
        });
        if (op) {
            gaeaLwp.start();
        }
    }

    public void authenticate(final String did, final ValueCallback3<Response2> callback) {
        // Proceeds only with a non-empty did, an SDK, and no in-flight auth for the same id. A
        // call with a different id while one is in flight goes ahead and overwrites the stored id.
        if (!TextUtils.isEmpty(did) && gaeaLwp != null && (authState == null || !authState.matchesAuthId(did))) {
            if (authState == null) {
                authState = new AuthState(did);
            } else {
                authState.authId = did;
            }
            authState.inFlight = true;
            // Timeout task: after 5000 ms it clears inFlight, so a result that never arrives
            // cannot block later auth calls forever.
            final IOExecutor.Task2 authTask = new IOExecutor.Task2("auth-task", 5000, 5000) {
                @Override
                public void run() {
                    if (authState.inFlight) {
                        authState.inFlight = false;
                    }
                }
            };
            executor.submitTask(authTask);
            gaeaLwp.auth(did, new unnamed.AuthCallback() {
                @Override
                public void onResult(boolean success, GaeaErrorResult gaeaErrorResult) {
                    // The result clears inFlight and cancels the timeout task, so the task only
                    // acts when no result came within 5000 ms.
                    authState.inFlight = false;
                    executor.remove(authTask);
                    if (callback != null) {
                        Response2 response;
                        if (success) {
                            response = new Response2(Constants.Status.OK.code);
                            // A success response carries a body only when the code is SUCCESS_CODE
                            // and the manager holds non-empty push bytes, serialized with the "p"
                            // strategy. A serialization failure leaves the body unset but still
                            // returns OK.
                            if (gaeaErrorResult != null && SUCCESS_CODE.equals(gaeaErrorResult.code)) {
                                GaeaRegAuthInfo authInfo = GaeaLwpManager.getInstance().getRegAuthInfo();
                                if (authInfo != null && authInfo.pushBytes != null && authInfo.pushBytes.length > 0) {
                                    try {
                                        DeliveryRegModel sendResult = new DeliveryRegModel();
                                        sendResult.pushBytes = authInfo.pushBytes;
                                        response.body = StrategyRegistry.select("p").serialize(sendResult, false);
                                    } catch (Exception e) {
                                        TraceLogger.infoFormattedWithPrefix(getLogger(), "syncContext cast exception", e.getMessage());
                                    }
                                }
                            }
                            response.setHeader("uid", Config.USER_TAG);
                        } else {
                            // Same status mapping as sendRegistration: a status of zero or below
                            // becomes BAD_REQUEST.
                            int code = gaeaErrorResult.status;
                            if (code <= 0) {
                                code = Constants.Status.BAD_REQUEST.code;
                            }
                            response = new Response2(code);
                        }
                        callback.accept(response);
                    }
                }
            });
            return;
        }
        // Reached when the guard fails. Only the hash of the id is logged, and 0 when it is null.
        TraceLogger.infoFormattedWithPrefix(getLogger(), "Auth doing %d", did != null ? did.hashCode() : 0);
    }

    public void connect(final NetworkListener listener) {
        if (gaeaLwp == null) {
            return;
        }

        // An authed connection may be stale, so with the switch on it probes RTT first, with a
        // timeout taken from the switch (default 2000 ms). A failed probe forces a close with
        // reason "DetectRTTFail" before reconnecting; a successful one connects normally.
        if (authed && LWPSwitch.isDetectNetForDeadConnOpt()) {
            LWPSwitch.isRemoveDetectRttWhenSatellite();
            long detectTimeout = LWPSwitch.getDetectRttTimeout(2000L);
            detectRtt(detectTimeout, new NetworkListener.RttListener() {
                @Override
                public void onFail() {
                    TraceLogger.infoWithPrefix(getLogger(), "Detect rtt fail, disconnect and trigger auth");
                    connectWithReason(listener, "DetectRTTFail");
                }

                @Override
                public void onSuccess(long rtt) {
                    TraceLogger.infoWithPrefix(getLogger(), "Detect success rtt " + rtt);
                    connectWithListener(listener);
                }
            });
        } else {
            connectWithListener(listener);
        }
    }

    public final void connectWithListener(final NetworkListener listener) {
        connectWithReason(listener, "");
    }

    public final void connectWithReason(final NetworkListener listener, String reason) {
        if (gaeaLwp == null) {
            return;
        }

        // A non-empty reason closes the current connection before connecting again; an empty
        // reason just connects.
        if (!TextUtils.isEmpty(reason)) {
            gaeaLwp.closeConnection(reason);
        }
        gaeaLwp.connect(new unnamed.AuthCallback() {
            @Override
            public void onResult(boolean success, GaeaErrorResult result) {
                if (success) {
                    if (listener != null) {
                        listener.onConnected();
                    }
                } else {
                    if (listener != null) {
                        // A null result still gives the listener an exception, with a generic
                        // message.
                        Exception e = result != null ? new Exception(result.reason) : new Exception("Trigger connect fail");
                        listener.onFailed(e);
                    }
                }
            }
        });
    }

    /**
     * Returns the result of the first attempt only. When that fails and an executor exists, it
     * reports "retry-0", then retries on the executor every time the task runs until an update
     * works or the limits are hit, and passes the final result to callback.
     */
    public final boolean retryUpdateAppInfo(final AuthCallback callback) {
        boolean op = updateAppInfo();
        if (!op && executor != null) {
            final long startTime = SystemClock.elapsedRealtime();
            retryCount = 0;
            String retryingEvent = StringUtils.concat("retry", "-", retryCount);
            StatisticsWorker.reportGaeaDid(retryingEvent);
            IOExecutor.Task2 updateTask = new IOExecutor.Task2("did-update", 1000L, 1000L) {
                @Override
                public void run() {
                    TraceLogger.infoWithPrefix(getLogger(), "Try update app info again");
                    boolean hasUpdate = updateAppInfo();
                    retryCount++;
                    long curTime = SystemClock.elapsedRealtime();
                    long diff = curTime - startTime;
                    if (!hasUpdate) {
                        String retriedEvent = StringUtils.concat("retry", "-", retryCount);
                        StatisticsWorker.reportGaeaDid(retriedEvent);
                    }
                    // Retries continue only while the update keeps failing, fewer than MAX_RETRIES
                    // retries have run, and less than RETRY_WINDOW_MS has passed; otherwise the
                    // callback gets the last result.
                    if (!hasUpdate && executor != null && retryCount < MAX_RETRIES && diff < RETRY_WINDOW_MS) {
                        // The same task object is resubmitted, with its delay raised from the
                        // initial 1000 ms to RETRY_INTERVAL_MS.
                        setDelay(RETRY_INTERVAL_MS);
                        executor.submitTask(this);
                    } else {
                        if (callback != null) {
                            callback.onResult(hasUpdate);
                        }
                    }
                }
            };
            executor.submitTask(updateTask);
        }
        return op;
    }

    /**
     * Returns true only when a store exists, its params contain "did" and AndroidUtils accepts
     * that id. An absent "app-key" is passed as null.
     */
    public final boolean updateAppInfo() {
        if (gaeaLwp != null && store != null) {
            Map<String, String> params = store.getParams();
            if (params.containsKey("did")) {
                String deviceId = params.get("did");
                String appKey = params.get("app-key");
                if (!AndroidUtils.isInvalidDeviceId(deviceId)) {
                    GaeaAppInfo gaeaAppInfo = new GaeaAppInfo(deviceId, appKey);
                    TraceLogger.infoWithPrefix(getLogger(), StringUtils.concat("Update app info: ", gaeaAppInfo.toString()));
                    gaeaLwp.setAppInfo(gaeaAppInfo);
                    return true;
                }
            }
        }
        return false;
    }

    public GaeaLwpConnection(IOExecutor executor, Context context, Extension extension, PendingIntent keepAlive, PendingIntent reconnect) {
        // Delegates with backup false, so the manager is not initialized with the backup flag.
        // executor, store and keepAlive are set only after the delegated constructor has returned.
        this(extension, false);
        this.executor = executor;
        store = new CacheHeaderProvider(extension, true);
        this.keepAlive = new TripleStringConverter(context, keepAlive, reconnect);
    }

    /**
     * Single-argument callback used only by retryUpdateAppInfo and initAppInfo. The SDK calls here
     * use the two-argument unnamed.AuthCallback instead.
     */
    public interface AuthCallback {
        void onResult(boolean success);
    }

    /** A message id given as text ("prefix sequence", as MessageResource.toString writes it). */
    static MessageResource parseMessageId(String text) {
        String prefix = MessageResource.getFinalId(text);
        // The text after the prefix is trimmed and parsed as the sequence; when nothing is left,
        // the sequence is 0.
        String rest = text.trim().substring(prefix.length()).trim();
        return new MessageResource(prefix, rest.isEmpty() ? 0 : StringUtils.parseInt(rest));
    }
}
