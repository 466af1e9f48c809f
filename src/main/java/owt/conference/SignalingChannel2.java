/*
 * Drives a native SignalClient over a SocketIoTransport and can switch entirely to a
 * SocketSignalingChannel fallback. connect decodes the base64 connection token for host and secure
 * and hands off to HostConnectTask. joinSignalClient builds the transport and client and starts
 * the join, setting loggedIn on success or switching to the fallback when the join fails with
 * timeoutErrorType. Once useSignalingChannel is true, connect, migrate, sendMessage and disconnect
 * delegate to the fallback. Native callbacks are parsed and delivered to clientListener on
 * callbackExecutor, and a failed relogin or a server disconnect clears login state through
 * resetWithError.
 */
package owt.conference;

import android.util.Base64;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.DsSession;
import org.webrtc.mozi.McsConfigHelper;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.SignalClient;
import org.webrtc.mozi.SignalStatistics;

import owt.base.ActionCallback;
import owt.base.CheckCondition;
import owt.base.McsCode;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.log.OwtLog;
import owt.conference.statistics.OwtMonitor;
import owt.conference.statistics.events.OnSioDisconnectedEvent;

import unnamed.AckCallback;
import unnamed.ConferenceOptions;
import unnamed.ConnectionCallbacks;
import unnamed.HostConnectTask;
import unnamed.SocketIoTransport;
import unnamed.SignalingChannel;
import unnamed.SocketStatsReporter;
import unnamed.StatsCollector;

/**
 * Signaling over the native SignalClient, with a SignalingChannel channel as fallback. Every
 * listener callback is re-posted to the single callbackExecutor, so the client listener sees
 * events in arrival order on one thread.
 */
public class SignalingChannel2 extends SignalingChannel implements SignalClient.Listener {

    public static final String TAG = "SignalingChannel2";
    /**
     * Exception type in a failed join result that triggers the switch to the fallback channel,
     * when the signal config allows it.
     */
    public static int timeoutErrorType = 1002;
    /**
     * Static, so every instance shares it. It is set when a join result cannot be parsed, and it
     * makes the next channel constructed start on the fallback if the config still allows that.
     */
    public static boolean useSignalingChannelNextTime = false;

    /**
     * Created in joinSignalClient and released by disconnect; every other method that uses it
     * checks it for null first.
     */
    public SignalClient signalClient;
    public SocketIoTransport signalTransport;
    /**
     * Built in the constructor so that connect and a failed join can switch to it at any time;
     * disconnect drops it only when it was in use.
     */
    public SignalingChannel fallbackChannel;
    /**
     * At most one cursor channel is held; starting a new one first leaves the previous one.
     */
    public CursorChannel cursorChannel;
    /**
     * Set from the decoded connection token in connect. It stays null if connect takes the
     * fallback path or if the token cannot be read.
     */
    public String host;
    public SignalingChannel.ConferenceEventListener clientListener;
    public final String connectionToken;
    /**
     * Receives statistics events and the McsEvents raised for a relogin failure and a server
     * disconnect.
     */
    public StatsCollector eventReporter;
    public OwtMonitor monitor;
    public final McsConfigHelper configHelper;
    public SocketStatsReporter statsReporter;
    public OwtSessionConfig sessionConfig;
    public ConnectionCallbacks connectionCallbacks;
    /**
     * Passed to SignalClient.init and required by startCursorChannel.
     */
    public final boolean onePcEnabled;
    public final int retryLimit = 10;
    /**
     * Once true, connect, migrate, sendMessage and disconnect go to fallbackChannel instead of
     * signalClient.
     */
    public boolean useSignalingChannel = false;

    // Use a single threaded executor to guarantee correct event ordering.
    public final ExecutorService callbackExecutor = Executors.newSingleThreadExecutor(new MyThreadFactory());

    /**
     * Becomes true only after a successful join; resetWithError clears it together with
     * reloginCount.
     */
    public boolean loggedIn = false;
    public int reloginCount = 0;

    public SignalingChannel2(OwtSessionConfig sessionConfig,
                      String connectionToken,
                      SignalingChannel.ConferenceEventListener clientListener,
                      StatsCollector eventReporter,
                      OwtMonitor monitor,
                      ConnectionCallbacks connectionCallbacks,
                      McsConfigHelper configHelper,
                      boolean onePcEnabled) {
        super(0);
        this.sessionConfig = sessionConfig;
        this.connectionToken = connectionToken;
        this.clientListener = clientListener;
        this.eventReporter = eventReporter;
        this.monitor = monitor;
        this.connectionCallbacks = connectionCallbacks;
        this.configHelper = configHelper;
        this.onePcEnabled = onePcEnabled;
        // The flag left by an earlier failed join applies only while the config still enables the
        // fallback.
        if(useSignalingChannelNextTime && configHelper.getSignalConfig().isUseSignalingChannel()){
            useSignalingChannel = true;
        }
        // The fallback shares the same listener, reporter and config, so events from either path
        // reach the same client.
        fallbackChannel = new SocketSignalingChannel(sessionConfig, connectionToken, clientListener, eventReporter, monitor, connectionCallbacks, configHelper);
    }

    /**
     * Names the single callback thread "signal-thread" so it can be recognised in logs and thread
     * dumps.
     */
    public static class MyThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "signal-thread");
        }
    }

    /**
     * Returns the string form of args[index]. It returns an empty string after a DCHECK when the
     * index is out of range or the argument is null. A Throwable gives its message followed
     * directly by its cause; for example, message "x" with no cause yields "xnull".
     */
    public final String formatArg(int index, Object... args) {
        if (index < 0 || args == null || args.length < index + 1) {
            CheckCondition.DCHECK(false);
            return "";
        }

        Object arg = args[index];
        if (arg == null) {
            CheckCondition.DCHECK(false);
            return "";
        }

        if (arg instanceof Throwable) {
            Throwable e = (Throwable) arg;
            return e.getMessage() + e.getCause();
        }
        return arg.toString();
    }

    /**
     * Null when no native client exists, for example before joining or after disconnect.
     */
    public SignalStatistics getSignalStatistics() {
        SignalStatistics ret = null;
        if (null != signalClient) {
            ret = signalClient.getSignalStatistics();
        }
        return ret;
    }
    /**
     * Clears login and relogin state before telling the listener, so a listener that reconnects
     * sees fresh state; both callers run it on callbackExecutor.
     */
    public final void resetWithError(McsCode error) {
        loggedIn = false;
        reloginCount = 0;

        clientListener.onDisconnected(error);
    }

    @Override
    public void allocateStreamSession(String id) {
        if (signalClient != null) {
            signalClient.allocateStreamSession(id);
        }
    }

    @Override
    public void connect(final ConferenceOptions options) {
        // While the fallback is active it handles the whole connect, and the token is not decoded
        // here.
        if(useSignalingChannel && fallbackChannel != null){
            OwtLog.i(TAG, "use signalingchannel to connect");
            fallbackChannel.connect(options);
            return;
        }
        try {
            CheckCondition.RCHECK(connectionToken);
            // The token is base64 text of a JSON object with host and secure fields; a missing
            // field or bad JSON is reported through onConnectFailed.
            JSONObject obj = new JSONObject(new String(Base64.decode(connectionToken, Base64.DEFAULT)));
            String host = obj.getString("host");
            this.host = host;
            boolean secure = obj.getBoolean("secure");
            new HostConnectTask(this, options, secure).accept(host);
        } catch (JSONException e) {
            clientListener.onConnectFailed(e.getMessage());
        }
    }

    @Override
    public void createDsSession(DsSession.Listener listener, ActionCallback<DsSession> callback) {
        // Here the callback runs synchronously on the caller's thread, unlike most results in this
        // class, which are posted to callbackExecutor.
        if (null != signalClient) {
            DsSession session = signalClient.createDsSession(listener);
            OwtLog.w("OWT", "createDsSession");
            if (null != callback) {
                callback.onSuccess(session);
            }
        } else {
            OwtLog.w("OWT", "createDsSession failed: signalClient is null");
            if (null != callback) {
                callback.onFailure(new OwtError("signalClient is null"));
            }
        }
    }

    @Override
    public void deallocateStreamSession(String id) {
        if (signalClient != null) {
            signalClient.deallocateStreamSession(id);
        }
    }

    @Override
    public void disconnect() {
        // Tears down the fallback if it was active, then any native client, and then stops the
        // callback thread; the executor rejects tasks posted to callbackExecutor after shutdown.
        if(useSignalingChannel && fallbackChannel != null){
            OwtLog.i(TAG, "use signalingchannel to disconnect");
            fallbackChannel.disconnect();
            fallbackChannel = null;
        }
        if (null != signalClient) {
            signalClient.uninit();
            signalClient = null;
        }
        callbackExecutor.shutdown();
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public String getTransportProtocol(){
        // Reports "unknown" until a native client exists.
        if (signalClient != null){
            return signalClient.getTransportProtocol();
        }
        return "unknown";
    }

    @Override
    public void migrate(String host, final ActionCallback<JSONObject> callback) {
        if(useSignalingChannel && fallbackChannel != null){
            OwtLog.i(TAG, "use signalingchannel to migrate");
            fallbackChannel.migrate(host, callback);
            return;
        }
        if (null != signalClient) {
            // The native result is a JSON string. A result of "ok" delivers its data object;
            // anything else delivers the exception object's text as an OwtError, and an unparsable
            // result fails with the parse message. With no native client and no active fallback,
            // nothing is sent and the callback is not invoked.
            signalClient.migrate(host, result -> {
                callbackExecutor.execute(() -> {
                    try {
                        JSONObject resultObj = new JSONObject(result);
                        if ("ok".equals(resultObj.getString("result"))) {
                            callback.onSuccess(resultObj.getJSONObject("data"));
                        } else {
                            JSONObject exception = resultObj.getJSONObject("exception");

                            callback.onFailure(new OwtError(exception.toString()));
                        }
                    } catch (JSONException e) {

                        callback.onFailure(new OwtError(e.getMessage()));
                    }
                });
            });
        }
    }

    @Override
    public void sendMessage(final String type, final JSONObject jsObj, AckCallback ack) {
        if (useSignalingChannel && fallbackChannel != null) {
            fallbackChannel.sendMessage(type, jsObj, ack);
        } else {
            // Without a native client the message is dropped with a warning, and ack is not
            // invoked.
            if (null == signalClient) {
                OwtLog.w("OWT", "sendMsg failed, signalClient is null");
                return;
            }


            // logout uses leave instead of sendMsg and ignores jsObj; ack receives only the result
            // string, or "error" if the reply cannot be parsed.
            if ("logout".equals(type)) {
                signalClient.leave(result -> callbackExecutor.execute(() -> {
                    if (null == ack) {
                        return;
                    }

                    try {
                        JSONObject resultObj = new JSONObject(result);

                        ack.call(resultObj.getString("result"));
                    } catch (JSONException e) {
                        ack.call("error");
                    }
                }));
            } else {
                // A null payload is sent as an empty string.
                String data = "";
                if (null != jsObj) {
                    data = jsObj.toString();
                }

                signalClient.sendMsg(type, data, result -> callbackExecutor.execute(() -> {
                    // When no ack is given the reply is not parsed at all, relogin replies
                    // included, so a relogin failure is detected only when an ack is supplied.
                    if (null != ack) {
                        try {
                            JSONObject resultObj = new JSONObject(result);
                            String statusStr = resultObj.getString("result");
                            // For example, a reply {"result":"ok","data":{...}} gives ack("ok",
                            // data) and {"result":"ok"} gives ack("ok"); a successful relogin also
                            // resets reloginCount.
                            if ("ok".equals(statusStr)) {
                                if (resultObj.has("data")) {
                                    ack.call("ok", resultObj.getJSONObject("data"));
                                } else {
                                    ack.call("ok");
                                }
                                if ("relogin".equals(type)) {
                                    reloginCount = 0;
                                }
                            } else {
                                // Failures pass the result string through, plus the exception
                                // object as text when it is present.
                                if (resultObj.has("exception")) {
                                    ack.call(statusStr, resultObj.getJSONObject("exception").toString());
                                } else {
                                    ack.call(statusStr);
                                }

                                // A failed relogin is treated as a lost session: login state is
                                // reset, the listener gets onDisconnected with kMcsReloginFailed,
                                // and a warning-level McsEvent is reported.
                                if ("relogin".equals(type)) {

                                    McsCode error = McsCode.kMcsReloginFailed;

                                    resetWithError(error);

                                    // report mcs event
                                    McsEvent event = new McsEvent("signaling", McsEvent.McsEventLevel.kMcsEventWarning.getCode(),
                                            error.getCode(), error.getMsg(), "");
                                    eventReporter.onMcsEvent(event);
                                }
                            }
                        } catch (JSONException e) {
                            // In this branch an unparsable reply gives ack("error", "parse json
                            // error") whatever the message type.
                            ack.call("error", "parse json error");
                        }
                    }
                }));
            }
        }
    }

    @Override
    public void startCursorChannel(final String streamId, final boolean audio, final ActionCallback<Void> callback) {
        OwtLog.w("OWT", "startCursorChannel, owner: " + streamId);
        boolean enabled = configHelper.getSignalConfig().enableLinkClient();

        // The checks run in order: feature flag, then onePc, then native client. Each failure is
        // posted to callbackExecutor instead of being called inline, so the callback gets it on
        // the signal thread, as with the join failure below.
        if (!enabled) {
            callbackExecutor.execute(() -> {
                callback.onFailure(new OwtError("feature is not enabled"));
            });
            return;
        }

        boolean onePcEnabled = this.onePcEnabled;

        if (!onePcEnabled) {
            callbackExecutor.execute(() -> {
                callback.onFailure(new OwtError("onepc is not enabled"));
            });
            return;
        }

        if (null == signalClient) {
            callbackExecutor.execute(() -> {
                callback.onFailure(new OwtError("signalClient is null"));
            });
            return;
        }

        // Leaves any existing channel before replacing it, so only one cursor channel stays live.
        if (null != cursorChannel) {
            cursorChannel.leave();
        }

        // Cursor messages from the channel are forwarded to the listener directly, not re-posted
        // through callbackExecutor.
        cursorChannel = new CursorChannel(streamId, audio, (message, from, to, ts) -> {
            clientListener.onCursorMessage(message, from, to, ts);
        });

        DsSession session = signalClient.createDsSession(cursorChannel);
        // The DS session is created with the channel as its listener and attached before join; a
        // false return from join is reported to the callback as a failure.
        cursorChannel.setSession(session);

        if (!cursorChannel.join(callback)) {
            callbackExecutor.execute(() -> callback.onFailure(new OwtError("failed to join cursor channel")));
        }
    }

    @Override
    public void stopCursorChannel(String streamId) {
        OwtLog.w("OWT", "stopCursorChannel, owner: " + streamId);
        if (null != cursorChannel) {
            cursorChannel.leave();
            cursorChannel = null;
        }
    }

    @Override
    public void onCustomMessage(String customReceiver, String customMsg, String customTs) {
        // The argument order changes here: the listener receives the message, then the receiver,
        // then the timestamp.
        callbackExecutor.execute(() -> {
            clientListener.onCustomMessage(customMsg, customReceiver, customTs);
        });
    }

    @Override
    public void onNetworkState(final String ntsInfo) {
        callbackExecutor.execute(() -> {
            try {
                // The native side delivers JSON text, which is parsed on the signal thread; a
                // parse failure is only logged and checked, so the listener never receives a
                // malformed event.
                clientListener.onNetworkState(new JSONObject(ntsInfo));
            } catch (JSONException e) {
                OwtLog.e(TAG, "exception=" + e.getMessage());
                // should not happen
                CheckCondition.DCHECK(false);
            }
        });
    }

    @Override
    public void onPropertiesRemoved(String id, String updateStrs) {
        // Only logged; nothing is posted to the listener.
        OwtLog.i(TAG, "onPropertiesRemoved, target=" + id + ", message=" + updateStrs);
    }

    @Override
    public void onPropertiesUpdated(String id, String updateStrs) {
        OwtLog.i(TAG, "onPropertiesUpdated, target=" + id + ", message=" + updateStrs);
    }

    @Override
    public void onRoomInfoPiece(final String data) {
        callbackExecutor.execute(() -> {
            try {
                clientListener.onRoomInfoPiece(new JSONObject(data));
            } catch (JSONException e) {
                OwtLog.e(TAG, "exception=" + e.getMessage());
                // should not happen
                CheckCondition.DCHECK(false);
            }
        });
    }

    @Override
    public void onServerDeletedChannel(String channelId) {
        callbackExecutor.execute(() -> {
            clientListener.onServerDeletedChannel(channelId);
        });
    }

    @Override
    public void onServerDisconnected(String reason) {
        callbackExecutor.execute(() -> {
            // Tracks the disconnect for statistics, then resets login state and reports
            // kMcsSignalDisconnected to the listener before emitting an info-level McsEvent; the
            // reason string is not used.
            eventReporter.track(new OnSioDisconnectedEvent());

            //  onDisconnected and signal disconnected error
            McsCode error = McsCode.kMcsSignalDisconnected;

            resetWithError(error);

            // report mcs event
            McsEvent event = new McsEvent("signaling", McsEvent.McsEventLevel.kMcsEventInfo.getCode(),
                    error.getCode(), error.getMsg(), "");
            eventReporter.onMcsEvent(event);
        });
    }

    @Override
    public void onServerFailover(final String failoverInfo) {
        callbackExecutor.execute(() -> {
            try {
                clientListener.onServerFailover(new JSONObject(failoverInfo));
            } catch (JSONException e) {
                OwtLog.e(TAG, "exception=" + e.getMessage());
                // should not happen
                CheckCondition.DCHECK(false);
            }
        });
    }

    @Override
    public void onServerFailoverSummary(final String ffStr) {
        callbackExecutor.execute(() -> {
            try {
                clientListener.onServerFailoverSummary(new JSONObject(ffStr));
            } catch (JSONException e) {
                OwtLog.e(TAG, "exception=" + e.getMessage());
                // should not happen
                CheckCondition.DCHECK(false);
            }
        });
    }

    @Override
    public void onServerMigration(String fromHost, String[] to) {
        callbackExecutor.execute(() -> {
            clientListener.onServerMigration(fromHost, to);
        });
    }

    @Override
    public void onSignalHeartbeatAlive() {
        callbackExecutor.execute(() -> {
            OwtLog.i(TAG, "onSignalHeartbeatAlive!");
            clientListener.onSignalHeartbeatAlive();
        });
    }

    @Override
    public void onSignalHeartbeatTimeout() {
        callbackExecutor.execute(() -> {
            OwtLog.i(TAG, "onSignalHeartbeatTimeout!");
            clientListener.onSignalHeartbeatTimeout();
        });
    }

    @Override
    public void onSignalState(String state) {
        callbackExecutor.execute(() -> {
            clientListener.onSignalState(state);
        });
    }

    @Override
    public void onSignalingMessage(String message) {
        callbackExecutor.execute(() -> {
            try {
                clientListener.onSignalingMessage(new JSONObject(message));
            } catch (JSONException e) {
                OwtLog.e(TAG, "exception=" + e.getMessage());
                // should not happen
                CheckCondition.DCHECK(false);
            }
        });
    }

    @Override
    public void onStreamAdded(final String streamStr) {
        callbackExecutor.execute(() -> {
            try {
                clientListener.onStreamAdded(new JSONObject(streamStr));
            } catch (JSONException e) {
                OwtLog.e(TAG, "exception=" + e.getMessage());
                // should not happen
                CheckCondition.DCHECK(false);
            }
        });
    }

    @Override
    public void onStreamError(final String stream) {
        // Logged on the native callback thread before posting, so this log line can appear before
        // earlier events that are still queued.
        OwtLog.i(TAG, "onStreamError, stream=" + stream);
        callbackExecutor.execute(() -> {
            try {
                clientListener.onStreamError(new JSONObject(stream));
            } catch (JSONException e) {
                OwtLog.e(TAG, "exception=" + e.getMessage());
                // should not happen
                CheckCondition.DCHECK(false);
            }
        });
    }

    @Override
    public void onStreamRemoved(final String streamStr) {
        callbackExecutor.execute(() -> {
            try {
                clientListener.onStreamRemoved(new JSONObject(streamStr));
            } catch (JSONException e) {
                OwtLog.e(TAG, "exception=" + e.getMessage());
                // should not happen
                CheckCondition.DCHECK(false);
            }
        });
    }

    @Override
    public void onStreamUpdated(final String id) {
        callbackExecutor.execute(() -> {
            try {
                // The id argument is parsed as a JSON object, so the native side must pass JSON
                // text.
                clientListener.onStreamUpdated(new JSONObject(id));
            } catch (JSONException e) {
                OwtLog.e(TAG, "exception=" + e.getMessage());
                // should not happen
                CheckCondition.DCHECK(false);
            }
        });
    }

    @Override
    public void onSync(final String callbackParam) {
        callbackExecutor.execute(() -> {
            try {
                clientListener.onSync(new JSONObject(callbackParam));
            } catch (JSONException e) {
                OwtLog.e(TAG, "exception=" + e.getMessage());
                // should not happen
                CheckCondition.DCHECK(false);
            }
        });
    }

    @Override
    public void onUserJoined(final String user) {
        callbackExecutor.execute(() -> {
            try {
                clientListener.onUserJoined(new JSONObject(user));
            } catch (JSONException e) {
                OwtLog.e(TAG, "exception=" + e.getMessage());
                // should not happen
                CheckCondition.DCHECK(false);
            }
        });
    }

    @Override
    public void onUserLeft(final String user) {
        callbackExecutor.execute(() -> {
            try {
                clientListener.onUserLeft(new JSONObject(user));
            } catch (JSONException e) {
                OwtLog.e(TAG, "exception=" + e.getMessage());
                // should not happen
                CheckCondition.DCHECK(false);
            }
        });
    }

    /**
     * Builds a fresh SocketIoTransport and SignalClient for the given channel, initialises the
     * client with the channel's onePc flag and starts the join with the connection token; the join
     * result is handled on callbackExecutor.
     */
    public static void joinSignalClient(SignalingChannel2 channel, ConferenceOptions options, boolean reconnect, String reconnectionTicket) {
        try {
            channel.signalTransport = new SocketIoTransport(channel.configHelper, channel.sessionConfig, options, 10, reconnect, channel.connectionCallbacks, channel.eventReporter, channel.monitor );
            OwtLog.i("OWT", "new SignalClient");
            channel.signalClient = new SignalClient(channel, channel.signalTransport, channel.configHelper.getNativeOwtFactory());
            channel.signalClient.init(channel.onePcEnabled);
            OwtLog.i("OWT", "SignalClient join start");
            channel.signalClient.join(channel.connectionToken, result -> {
                channel.callbackExecutor.execute(() -> {
                    try {
                        JSONObject resultObj = new JSONObject(result);
                        // Success marks the channel logged in and hands the data object to
                        // onConnected.
                        if ("ok".equals(resultObj.getString("result"))) {
                            channel.loggedIn = true;

                            channel.clientListener.onConnected(resultObj.getJSONObject("data"));
                        } else {
                            JSONObject exception = resultObj.getJSONObject("exception");
                            // A join that fails with timeoutErrorType switches this instance to
                            // the fallback, provided the config enables it and the fallback still
                            // exists; in that case the listener gets no onConnectFailed.
                            if(channel.configHelper.getSignalConfig().isUseSignalingChannel() && exception.getInt("type") == timeoutErrorType && channel.fallbackChannel != null){
                                OwtLog.i(TAG, "use signalingchannel to connect after timeout");
                                channel.fallbackChannel.connect(options);
                                channel.useSignalingChannel = true;
                                return;
                            }
                            channel.clientListener.onConnectFailed(exception.toString());
                        }
                    } catch (JSONException e) {
                        // An unparsable join result does not switch this instance; it sets the
                        // static flag so that the next channel constructed starts on the fallback.
                        if(channel.configHelper.getSignalConfig().isUseSignalingChannel()) {
                            OwtLog.i(TAG, "use signalingchannel next time");
                            useSignalingChannelNextTime = true;
                        }
                        channel.clientListener.onConnectFailed(e.toString());
                    }
                });
            });
            // join returns before its result arrives, so this log marks only the end of the call.
            OwtLog.i("OWT", "SignalClient join end");
        } catch (Exception e) {
            channel.clientListener.onConnectFailed(e.getMessage());
        }
    }
}
