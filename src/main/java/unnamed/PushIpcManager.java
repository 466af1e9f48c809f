/*
 * Runs the service side of a push IPC link: remote client callbacks held in a RemoteCallbackList
 * receive events (config, extras, network, push, receive, reset, token, heartbeat). When no
 * callback can be reached, the work falls back to the PushProvider or to a permission-protected
 * broadcast. Events go through dispatchToCallbacks, which calls a Dispatcher2 once per registered
 * callback, or once with null as the fallback signal. Pushed messages wait in a pending map keyed
 * by message id until acknowledgePush or an AckTimeoutTask removes them. Failed pushes are flagged
 * and re-sent when a callback registers. init must run first, since it creates the executor and
 * the callback list.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.doraemon.utils.CommonUtils;
import com.selrovel.protocol.android.LWPHelper;
import com.selrovel.protocol.android.NetworkListener.NetworkAction;
import com.selrovel.protocol.android.log.StatisticsWorker;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.attribute.DefaultAttributeMap;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.ipc.IPCConstants;
import com.selrovel.protocol.ipc.ServerTime;
import com.selrovel.protocol.thread.HandlerExecutor;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.util.AndroidUtils;
import com.selrovel.protocol.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Dispatches push and network events to registered IPC callbacks.
 */
public class PushIpcManager implements IpcService, IPCConstants {

    /**
     * Timer for one pushed message. It stores itself on the message under ACK_TIMEOUT_TASK so
     * acknowledgePush can find it and remove it from the executor before it fires.
     */
    public class AckTimeoutTask extends IOExecutor.Task2 {

        public ProtocolMessage message;

        public AckTimeoutTask(ProtocolMessage message) {
            // The task name carries the message id, and 5400000 is the same figure logged as the
            // timeout when the task runs.
            super("ack-" + message.getMessageIdString(), 5400000L, 5400000L);
            this.message = message;
            message.attr(PushAttributeKeys.ACK_TIMEOUT_TASK).set(this);
        }

        @Override
        public void run() {
            String msgId = message.getMessageIdString();
            // Removing the entry under the manager's lock means only one of this task and
            // acknowledgePush gets the request. If the ack came first this returns null and
            // nothing is reported.
            final HttpRequest2 v = takePendingMessage(msgId);
            if (v != null) {
                // The timer is detaching itself from the message, because it has already fired and
                // no longer needs to be cancelled.
                message.attr(PushAttributeKeys.ACK_TIMEOUT_TASK).set(null);
                TraceLogger.infoFormatted("[ipc] ipc push %s timeout %d", msgId, 5400000);
                if (v.handler != null) {
                    // The timeout is reported as a response with INTERNAL_SERVER_ERROR status
                    // whose body is the REQUEST_TIMEOUT code as text. It is flagged with
                    // ACK_TIMEOUT so the handler can tell it from a real reply.
                    final Response2.Builder builder = Response2.newBuilder(v, Constants.Status.INTERNAL_SERVER_ERROR);
                    builder.response.setBody(String.valueOf(Constants.Status.REQUEST_TIMEOUT.code).getBytes());
                    Response2 timeoutResponse = builder.response;
                    timeoutResponse.attr(PushAttributeKeys.ACK_TIMEOUT).set(Boolean.TRUE);
                    v.handler.accept(timeoutResponse);
                }
            }
        }
    }

    /**
     * Callback for invoking.
     */
    public interface Dispatcher2 {

        /**
         * Implementations must accept null: dispatchToCallbacks passes null when no callback is
         * usable, and most implementations then take their broadcast or provider fallback.
         */
        void dispatch(IpcCallback brd);
    }

    public interface IntentWriter {

        /**
         * Adds call-specific extras to the IPC_NOTIFY intent built by sendNotify, before it is
         * broadcast.
         */
        void write(Intent intent);
    }

    public interface QueryCallback {

        /**
         * Run by queryProvider against the provider and then against the first registered
         * callback. Returning null or an unsuccessful result makes queryProvider try the next
         * source or round.
         */
        Result2 query(PushSessionInfo provider);
    }

    /**
     * Carries one query answer. Only the field matching the query is filled, and success alone
     * decides whether queryProvider stops retrying.
     */
    public class Result2 {
        public boolean success;

        public long longValue;

        public String stringValue;

        public byte[] bytes;

        public Map<String, String> headers;

        public Result2(boolean success) {
            super();
            this.success = success;
        }

        public long getLongValue() {
            return longValue;
        }

        public byte[] getBytes2() {
            return bytes;
        }

        public Map<String, String> getHeaders() {
            return headers;
        }

        public String getStringValue() {
            return stringValue;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setLongValue(long longValue) {
            this.longValue = longValue;
        }

        public void setBytes(byte[] bytes) {
            this.bytes = bytes;
        }

        public void setHeaders(Map<String, String> headers) {
            this.headers = headers;
        }

        public void setStringValue(String stringValue) {
            this.stringValue = stringValue;
        }
    }

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    public static volatile PushIpcManager instance;

    public Context context;

    public PushProvider provider;

    /**
     * Defaults to true outside the main process (set in the constructor), and init overrides it.
     * It gates notifyServiceTimeUpdate.
     */
    public boolean timeSyncEnabled = false;

    /**
     * Cleared when a registered client dies and set again on the next successful registration.
     * While false, dispatchToCallbacks goes straight to the null fallback and queryProvider skips
     * the callbacks.
     */
    public volatile boolean connected = true;

    /**
     * Cleared by deactivate and restored by registerCallback. Like connected, it must be true for
     * events to reach callbacks.
     */
    public volatile boolean active = true;

    public IOExecutor ioExecutor;

    /**
     * Null until init runs. registerCallback checks for that, but several other methods use it
     * directly.
     */
    public RemoteCallbackList<IpcCallback> callbacks;

    /**
     * Created lazily by addPendingMessage as a ConcurrentHashMap from message id string to
     * request. Entries leave only through takePendingMessage.
     */
    public Map<String, HttpRequest2> pendingMessages;

    public LogTag logTag;

    /**
     * Last connectivity action recorded by updateNetwork. dispatchNetChangeAsync replays it,
     * together with networkExtras, to a client that reconnects.
     */
    public NetworkAction networkAction = NetworkAction.ACTION_NONE;

    public Bundle networkExtras;

    public PushIpcManager() {
        super();
        // A manager built in a secondary process has time sync on by default.
        timeSyncEnabled = !AndroidUtils.isMainProcess();
    }

    public static PushIpcManager getInstance() {
        if (null == instance) {
            synchronized (PushIpcManager.class) {
                if (null == instance) {
                    instance = new PushIpcManager();
                }
            }
        }
        return instance;
    }

    /**
     * Gets org id.
     * 
     * @return the org id
     */
    public long getOrgId() {
        // A positive org id counts as success, so a zero from the provider makes queryProvider ask
        // the first callback, for up to three rounds. The last value queried is returned, or 0
        // when no query produced a result.
        final Result2 result = queryProvider(new QueryCallback() {

            @Override
            public Result2 query(PushSessionInfo provider2) {
                Result2 result = null;
                if (null != provider2) {
                    final long orgId = provider2.getOrgId();
                    result = new Result2(orgId > 0);
                    result.setLongValue(orgId);
                }
                return result;
            }
        });
        long orgId = 0;
        if (null != result) {
            orgId = result.getLongValue();
        }
        StatisticsWorker.reportIpcGet("getOrgId", orgId > 0);
        return orgId;
    }

    /**
     * Gets rtoken.
     * 
     * @return the rtoken
     */
    public String getRToken() {
        // Any non-null token counts as success, including an empty string.
        final Result2 result = queryProvider(new QueryCallback() {

            @Override
            public Result2 query(PushSessionInfo provider2) {
                Result2 result = null;
                if (null != provider2) {
                    final String rToken = provider2.getRefreshToken();
                    result = new Result2(null != rToken);
                    result.setStringValue(rToken);
                }
                return result;
            }
        });
        String rToken = null;
        if (null != result) {
            rToken = result.getStringValue();
        }
        StatisticsWorker.reportIpcGet("getRToken", null != rToken);
        return rToken;
    }

    /**
     * Gets xpn.
     * 
     * @param defaultValue the default value
     * @return the xpn
     */
    public int getXpn(final int defaultValue) {
        // Success means the flag differs from defaultValue, so a source that really holds the
        // default looks like a failure. With defaultValue 0, every source answering 0 runs all
        // three rounds and the method returns 0.
        final Result2 result = queryProvider(new QueryCallback() {

            @Override
            public Result2 query(PushSessionInfo provider2) {
                Result2 result = null;
                if (null != provider2) {
                    final int xpn = provider2.queryXpnFlag(defaultValue);
                    result = new Result2(xpn != defaultValue);
                    result.setLongValue(xpn);
                }
                return result;
            }
        });
        int xpn = defaultValue;
        if (null != result) {
            xpn = (int) result.getLongValue();
        }
        StatisticsWorker.reportIpcGet("getXpn", xpn != defaultValue);
        return xpn;
    }

    /**
     * The annotation matches RemoteCallbackList.getRegisteredCallbackCount, which exists from API
     * 17.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean hasRegisteredCallbacks() {
        return null != callbacks && 
        		callbacks.getRegisteredCallbackCount() > 0;
    }

    /**
     * Init ipc.
     * 
     * @param ctx the ctx
     * @param timeSyncEnabled the time sync enabled
     */
    public void init(Context ctx, boolean timeSyncEnabled) {
        this.context = ctx;
        this.timeSyncEnabled = timeSyncEnabled;
        ioExecutor = new HandlerExecutor("push-io");
        // The list unlinks a client whose process died. The override then marks the link down,
        // broadcasts onCallbackDied and flags pending pushes, so later events use the fallbacks.
        callbacks = new RemoteCallbackList<IpcCallback>() {

            @Override
            public void onCallbackDied(IpcCallback callback) {
                // super runs first so the dead callback is already handled by the list before the
                // manager reacts.
                super.onCallbackDied(callback);
                TraceLogger.errorWithPrefix(getLogTag(), "Client died ");
                connected = false;
                sendCallbackDied();
                expirePending();
            }
        };
    }

    /**
     * Deactivate.
     */
    public void deactivate() {
        active = false;
    }

    /**
     * Notify config changed.
     * 
     * @param config the config
     */
    public void notifyConfigChanged(final Map<String, String> config) {
        // A null callback is ignored here, so a config change is lost when no client is
        // registered; there is no broadcast fallback.
        dispatchToCallbacks(new Dispatcher2() {

            @Override
            public void dispatch(IpcCallback brd) {
                if (null != brd) {
                    try {
                        TraceLogger.infoWithPrefix(getLogTag(), "onConfigChanged call");
                        brd.onConfigChanged(config);
                    } catch (RemoteException e) {
                        TraceLogger.errorWithThrowable("onConfigChanged callback exp", e);
                    }
                }
            }
        });
    }

    /**
     * Notify extras changed.
     * 
     * @param extras the extras
     */
    public void notifyExtrasChanged(final Map<String, String> extras) {
        // A null or empty map is never sent.
        if (null != extras && !extras.isEmpty()) {
            dispatchToCallbacks(new Dispatcher2() {

                @Override
                public void dispatch(IpcCallback brd) {
                    if (null != brd) {
                        try {
                            TraceLogger.infoWithPrefix(getLogTag(), "onExtrasNotify call");
                            brd.onExtrasNotify(extras);
                        } catch (RemoteException e) {
                            TraceLogger.errorWithThrowable("onExtrasNotify callback exp", e);
                        }
                    }
                }
            });
        }
    }

    /**
     * Gaea sdk reset: handled by the provider, otherwise broadcast to ipc clients.
     * 
     * @return true, if the provider handled it
     */
    public boolean handleGaeaSdkReset() {
        // The provider gets the first chance. Only if it is absent or declines is the
        // onGaeaSdkReset broadcast sent, and then the method returns false.
        boolean valid = false;
        if (null != provider) {
            valid = provider.onGaeaSdkReset();
            if (valid) {
                TraceLogger.infoFormatted("Gaea sdk reset %s valid", "onGaeaSdkReset");
                return true;
            }
        }
        sendNotify("onGaeaSdkReset", null);
        return valid;
    }

    /**
     * Notify heartbeat.
     */
    public void broadcastHeartbeat() {
        // With no usable client, the heartbeat goes out as an onHeartbeat broadcast instead.
        dispatchToCallbacks(new Dispatcher2() {

            @Override
            public void dispatch(IpcCallback brd) {
                try {
                    if (null != brd) {
                        TraceLogger.infoWithPrefix(getLogTag(), "onHeartbeat call");
                        brd.onHeartbeat();
                    } else {
                        sendHeartbeat();
                    }
                } catch (RemoteException e) {
                    TraceLogger.errorWithThrowable("onConfigChanged callback exp", e);
                }
            }
        });
    }

    public final void sendHeartbeat() {
        sendNotify("onHeartbeat", null);
    }

    public final void sendCallbackDied() {
        sendNotify("onCallbackDied", null);
    }

    public void dispatchNetChangeAsync() {
        // Nothing has been recorded until updateNetwork sees a connectivity action, so there is
        // nothing to replay while the action is ACTION_NONE.
        if (networkAction != NetworkAction.ACTION_NONE && null != ioExecutor) {
            TraceLogger.infoFormattedWithPrefix(getLogTag(), "onNetChangedAsync call for action %d", null != networkAction ? networkAction.ordinal() : 0);
            ioExecutor.submitTask(new IOExecutor.Task2("net-change") {

                @Override
                public void run() {
                    // The fields are read when the task runs, not when it is submitted, so a newer
                    // recorded state wins. Passing the stored values back leaves them unchanged
                    // and only re-dispatches.
                    updateNetwork(networkAction, networkExtras);
                }
            });
        }
    }

    /**
     * Notify net status update.
     * 
     * @param actionArg the action arg
     * @param extras the extras
     */
    public void updateNetwork(final NetworkAction actionArg, final Bundle extras) {
        // The action is recorded only when LWPHelper.isConnectivityAction accepts it and it differs from the stored
        // state. Clients are notified of every action, but dispatchNetChangeAsync replays only the
        // recorded one.
        if (LWPHelper.isConnectivityAction(actionArg) && (networkExtras != extras || networkAction != actionArg)) {
            networkAction = actionArg;
            networkExtras = extras;
        }
        // Every action reaches the clients, recorded or not. Without a client, notifyNetChanged
        // handles it.
        dispatchToCallbacks(new Dispatcher2() {

            @Override
            public void dispatch(IpcCallback brd) {
                try {
                    if (null != brd) {
                        TraceLogger.infoFormattedWithPrefix(getLogTag(), "onNetChanged call: %d", null != actionArg ? actionArg.ordinal() : -1);
                        brd.onNetChanged(actionArg, extras);
                    } else {
                        notifyNetChanged(actionArg, extras);
                    }
                } catch (RemoteException e) {
                    TraceLogger.errorWithThrowable("onNetChanged callback exp", e);
                }
            }
        });
    }

    /**
     * Provider-or-broadcast fallback for network changes; the provider receives the action's
     * ordinal.
     */
    public final void notifyNetChanged(final NetworkAction actionArg, final Bundle extras) {
        // A null action cannot be encoded as an ordinal, so it is dropped.
        if (null == actionArg) {
            return;
        }
        TraceLogger.infoFormatted("Net notify: %d", actionArg.ordinal());
        if (null != provider && provider.onNetChanged(actionArg.ordinal(), extras)) {
            TraceLogger.infoFormatted("IPC callback %s provider valid", "onNetChanged");
        } else {
            sendNotify("onNetChanged", new IntentWriter() {

                @Override
                public void write(Intent intent) {
                    if (null != intent) {
                        // Receivers get the ordinal, not the enum: an action whose ordinal is 2
                        // arrives as type 2, with the bundle under info.
                        intent.putExtra("type", actionArg.ordinal());
                        intent.putExtra("info", extras);
                    }
                }
            });
        }
    }

    /**
     * Notify mode reset.
     */
    public void resetMode() {
        // The broadcast goes out first, then every client is dropped. After kill,
        // RemoteCallbackList refuses new registrations, so registerCallback returns false from
        // then on.
        sendNotify("onModeReset", null);
        synchronized (callbacks) {
            callbacks.kill();
        }
    }

    /**
     * Fallback delivery for a response that could not be handed to a client; nothing happens
     * without a provider.
     */
    public final void forwardToProvider(final Response2 response) {
        if (null != provider) {
            provider.onResponse(response);
        }
    }

    /**
     * Push message to ipc.
     * 
     * @param message the message
     */
    public void pushMessage(final HttpRequest2 message) {
        // A null message is neither stored nor timed.
        if (null == message) {
            return;
        }
        // The message is stored before any client sees it, so an ack arriving during dispatch can
        // still find it, and the timer can report it if no ack comes.
        addPendingMessage(message);
        if (null != ioExecutor) {
            // Without an executor no timer runs, and an unacknowledged message stays pending.
            ioExecutor.submitTask(new AckTimeoutTask(message));
        }
        // Each registered client receives its own onPush for the same message.
        dispatchToCallbacks(new Dispatcher2() {

            @Override
            public void dispatch(IpcCallback brd) {
                if (null != brd) {
                    try {
                        TraceLogger.infoFormattedWithPrefix(getLogTag(), "onPush call %s", message.getMessageIdString());
                        brd.onPush(message);
                        return;
                    } catch (RemoteException e) {
                        TraceLogger.errorWithThrowable("onPush callback exp", e);
                    }
                }
                // not sent, would be retried once
                message.attr(PushAttributeKeys.PUSH_RETRY).set(Boolean.TRUE);
                // Reached when there is no usable client or the remote call failed. The flag lets
                // registerCallback resend the message, since it is still in the pending map.
                resetProvider();
            }
        });
    }

    /**
     * Receive message from ipc.
     * 
     * @param response the response
     */
    public void receiveMessage(final Response2 response) {
        if (null == response) {
            return;
        }
        // With a client the response goes over IPC; otherwise it goes to the provider.
        dispatchToCallbacks(new Dispatcher2() {

            @Override
            public void dispatch(IpcCallback brd) {
                try {
                    if (null != brd) {
                        TraceLogger.infoFormattedWithPrefix(getLogTag(), "onReceive call %s", response.getMessageIdString());
                        brd.onReceive(response);
                    } else { // try to forward directly
                        // When the fallback is caused by a lost, deactivated or empty client list,
                        // listeners hear onCallbackDied before the provider gets the response.
                        // When the fallback comes from a failed callback lookup, no such broadcast
                        // is sent.
                        if (!active || !connected || !hasRegisteredCallbacks()) {
                            sendCallbackDied();
                        }
                        forwardToProvider(response);
                    }
                } catch (RemoteException e) {
                    TraceLogger.errorWithThrowable("onReceive callback exp", e);
                }
            }
        });
    }

    /**
     * Notify service reset.
     */
    public void broadcastReset() {
        // Without a usable client, the reset goes out as an onReset broadcast.
        dispatchToCallbacks(new Dispatcher2() {

            @Override
            public void dispatch(IpcCallback brd) {
                try {
                    if (null != brd) {
                        TraceLogger.infoWithPrefix(getLogTag(), "onReset call");
                        brd.onReset();
                    } else {
                        notifyReset();
                    }
                } catch (RemoteException e) {
                    TraceLogger.errorWithThrowable("onReset callback exp", e);
                }
            }
        });
    }

    public final void notifyReset() {
        sendNotify("onReset", null);
    }

    /**
     * Notify service time update.
     * 
     * @param serverTime the server time
     * @param localTime the local time
     */
    public void notifyServiceTimeUpdate(final long serverTime, final long localTime) {
        // With time sync off, no update is broadcast.
        if (!isTimeSyncEnabled()) {
            return;
        }
        sendNotify("onServiceTimeUpdate", new IntentWriter() {

            @Override
            public void write(Intent intent) {
                if (null != intent) {
                    // The info extra holds the bundle built by ServerTime.buildTimeBundle from
                    // both timestamps.
                    intent.putExtra("info", ServerTime.buildTimeBundle(serverTime, localTime));
                }
            }
        });
    }

    /**
     * Notify token invalid.
     * 
     * @param type the type
     */
    public void broadcastTokenInvalid(final int type) {
        // Success returns early. The null fallback notifies, then resets the provider. A
        // RemoteException is only logged before the reset, so no broadcast follows in that case.
        dispatchToCallbacks(new Dispatcher2() {

            @Override
            public void dispatch(IpcCallback brd) {
                try {
                    if (null != brd) {
                        TraceLogger.infoFormattedWithPrefix(getLogTag(), "onTokenInvalid call %d", type);
                        brd.onTokenInvalid(type);
                        return;
                    }
                    notifyTokenInvalid(type);
                } catch (RemoteException e) {
                    TraceLogger.errorWithThrowable("onTokenInvalid callback exp", e);
                }
                // try to reset provider
                resetProvider();
            }
        });
    }

    public final void notifyTokenInvalid(final int type) {
        TraceLogger.infoFormatted("Token invalid notify: %d", type);
        // The provider gets the first chance, and the broadcast carries the type only if it
        // declines or is absent.
        if (null != provider && provider.onTokenInvalid(type)) {
            TraceLogger.infoFormatted("IPC callback %s provider valid", "onTokenInvalid");
        } else {
            sendNotify("onTokenInvalid", new IntentWriter() {

                @Override
                public void write(Intent intent) {
                    if (null != intent) {
                        intent.putExtra("type", type);
                    }
                }
            });
        }
    }

    @Override
    public LogTag getLogTag() {
        // Created on first use with a fixed prefix; calls from several threads may each create
        // one, and the tags are equal.
        if (null == logTag) {
            logTag = new LogTag("[IPC-S]");
        }
        return logTag;
    }

    /**
     * Notify token required.
     * 
     * @param type the type
     */
    public void broadcastTokenRequired(final int type) {
        // Same flow as broadcastTokenInvalid: the provider is reset after the fallback or after a
        // failed remote call.
        dispatchToCallbacks(new Dispatcher2() {

            @Override
            public void dispatch(IpcCallback brd) {
                try {
                    if (null != brd) {
                        TraceLogger.infoFormattedWithPrefix(getLogTag(), "onTokenRequired call %d", type);
                        brd.onTokenRequired(type);
                        return;
                    }
                    notifyTokenRequired(type);
                } catch (RemoteException e) {
                    TraceLogger.errorWithThrowable("onTokenInvalid callback exp", e);
                }
                // try to reset provider
                resetProvider();
            }
        });
    }

    public final void notifyTokenRequired(final int type) {
        TraceLogger.infoFormatted("Token required notify: %d", type);
        // The provider gets the first chance, and the broadcast carries the type only if it
        // declines or is absent.
        if (null != provider && provider.onTokenRequired(type)) {
            TraceLogger.infoFormatted("IPC callback %s provider valid", "onTokenRequired");
            return;
        }
        sendNotify("onTokenRequired", new IntentWriter() {

            @Override
            public void write(Intent intent) {
                if (null != intent) {
                    intent.putExtra("type", type);
                }
            }
        });
    }

    /**
     * Tells the provider the push IPC path is unusable; the second argument is true here and false
     * from getCacheHeaders.
     */
    public final void resetProvider() {
        if (null != provider) {
            provider.onIpcInvalid("push", true);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final Result2 queryProvider(QueryCallback callback) {
        // Both the provider and IpcCallback are handed in as PushSessionInfo, so one QueryCallback
        // serves either source.
        if (null == callback) {
            return null;
        }
        Result2 result = null;
        // Up to three rounds, back to back with no delay. Each round asks the provider and then,
        // if that fails, only the first registered callback. Example: the provider fails and the
        // callback succeeds in round one, so the loop breaks after one round.
        for (int i = 0; i < 3; i++) {
            if (null != provider) {
                result = callback.query(provider);
            }
            if (null == result || !result.isSuccess()) {
                // The callback is asked only while connected, and under the list's lock so this
                // broadcast session does not overlap one in dispatchToCallbacks.
                if (connected && null != callbacks) {
                    synchronized (callbacks) {
                        if (callbacks.beginBroadcast() > 0) {
                            try {
                                final IpcCallback brd = callbacks.getBroadcastItem(0);
                                if (null != brd) {
                                    // This overwrites the provider's result even with null. The
                                    // value returned is whatever the last source answered, which
                                    // may be unsuccessful.
                                    result = callback.query(brd);
                                }
                            } catch (Exception e) {
                                TraceLogger.errorWithThrowable("IPC provider exp: ", e);
                            }
                        }
                        // Every beginBroadcast must be paired with finishBroadcast, even when the
                        // count is zero, or the list cannot start another broadcast.
                        callbacks.finishBroadcast();
                    }
                }
            }
            if (null != result && result.isSuccess()) {
                break;
            }
        }
        return result;
    }

    /**
     * Get a_token.
     * 
     * @return the a token
     */
    public String getAToken() {
        final Result2 result = queryProvider(new QueryCallback() {

            @Override
            public Result2 query(PushSessionInfo v) {
                Result2 result = null;
                if (null != v) {
                    final String dns = v.getAccessToken();
                    // Success is any non-null access token.
                    result = new Result2(null != dns);
                    result.setStringValue(dns);
                }
                return result;
            }
        });
        String aTokenValue = null;
        if (null != result) {
            aTokenValue = result.getStringValue();
        }
        StatisticsWorker.reportIpcGet("getAToken", null != aTokenValue);
        return aTokenValue;
    }

    /**
     * Gets auth.
     * 
     * @return the auth
     */
    public Map<String, String> getAuth() {
        final Result2 result = queryProvider(new QueryCallback() {

            @Override
            public Result2 query(PushSessionInfo v) {
                Result2 result = null;
                if (null != v) {
                    final Map<String, String> d = v.getAuthHeaderMap();
                    // Success is any non-null header map, empty or not.
                    result = new Result2(null != d);
                    result.setHeaders(d);
                }
                return result;
            }
        });
        Map<String, String> auth = null;
        if (null != result) {
            auth = result.getHeaders();
        }
        StatisticsWorker.reportIpcGet("getAuth", null != auth);
        return auth;
    }

    /**
     * Gets auth sync.
     * 
     * @return the auth sync
     */
    public byte[] getAuthSync() {
        final Result2 result = queryProvider(new QueryCallback() {

            @Override
            public Result2 query(PushSessionInfo v) {
                Result2 result = null;
                if (null != v) {
                    final byte[] d = v.getAuthContext();
                    // Success is any non-null byte array, including a zero-length one.
                    result = new Result2(null != d);
                    result.setBytes(d);
                }
                return result;
            }
        });
        byte[] auth = null;
        if (null != result) {
            auth = result.getBytes2();
        }
        StatisticsWorker.reportIpcGet("getAuthSync", null != auth);
        return auth;
    }

    /**
     * Gets cache headers.
     * 
     * @param cacheKey the cache key
     * @return the cache headers
     */
    public Map<String, String> getCacheHeaders(final int cacheKey) {
        // The cache key is passed through unchanged to whichever source answers.
        final Result2 result = queryProvider(new QueryCallback() {

            @Override
            public Result2 query(PushSessionInfo v) {
                Result2 result = null;
                if (null != v) {
                    final Map<String, String> d = v.getCachedHeaders(cacheKey);
                    result = new Result2(null != d);
                    result.setHeaders(d);
                }
                return result;
            }
        });
        Map<String, String> auth = null;
        if (null != result) {
            auth = result.getHeaders();
        }
        StatisticsWorker.reportIpcGet("getCacheHeaders", null != auth);
        // An empty map counts as success for the query, but like null it still makes the provider
        // be told the path is invalid. The map is returned as it was received.
        if (null == auth || auth.isEmpty()) {
            if (null != provider) {
                provider.onIpcInvalid("getCacheHeaders", false);
            }
        }
        return auth;
    }

    /**
     * Get extra info.
     * 
     * @return the extras
     */
    public Map<String, String> getExtras() {
        final Result2 result = queryProvider(new QueryCallback() {

            @Override
            public Result2 query(PushSessionInfo v) {
                Result2 result = null;
                if (null != v) {
                    final Map<String, String> d = v.getExtras();
                    result = new Result2(null != d);
                    result.setHeaders(d);
                }
                return result;
            }
        });
        Map<String, String> extras = null;
        if (null != result) {
            extras = result.getHeaders();
        }
        StatisticsWorker.reportIpcGet("getExtras", null != extras);
        return extras;
    }

    /**
     * Register ipc callback.
     * 
     * @param callback the callback
     */
    public void registerCallback(IpcCallback callback) {
        // Registration is refused before init has created the list.
        if (null == callback || null == callbacks) {
            TraceLogger.errorWithPrefix(getLogTag(), "No register callback ");
            return;
        }
        // register returns false when the list cannot take the callback, for example after
        // resetMode killed it. Then no state is reset and no pushes are retried.
        final boolean r = callbacks.register(callback);
        if (r) {
            // This must be read before connected is set back to true: only a client that returns
            // after a disconnect gets the replayed network state.
            if (!connected) {
                // Notify net changed async
                dispatchNetChangeAsync();
            }
            // Reset connected
            connected = true;
            active = true;
            // Retry collection
            final List<HttpRequest2> msgs = collectRetryPushes();
            if (null != msgs && !msgs.isEmpty()) {
                retryPushes(msgs);
            }
        }
        TraceLogger.infoWithPrefix(getLogTag(), "register callback " + r);
    }

    /**
     * Unregister ipc callback.
     * 
     * @param callback
     */
    public void unregisterCallback(IpcCallback callback) {
        if (null == callback) {
            return;
        }
        // Only the callback list changes; connected and active keep their values.
        final boolean u = callbacks.unregister(callback);
        TraceLogger.infoWithPrefix(getLogTag(), "unregister callback " + u);
    }

    /**
     * Flags with CLIENT_DIED_FLAG every pending message that is not waiting for a resend. Messages stay in the
     * map, so their timeout tasks still fire later.
     */
    public final synchronized void expirePending() {
        if (null != pendingMessages && !pendingMessages.isEmpty()) {
            // Iterating the ConcurrentHashMap values under the manager's lock keeps this
            // consistent with add and take.
            for (HttpRequest2 httpRequest2 : pendingMessages.values()) {
                if (null == httpRequest2) {
                    continue;
                }
                boolean got = httpRequest2.getBooleanOrDefault(PushAttributeKeys.PUSH_RETRY, false);
                // A message flagged for retry keeps its retry state and is not marked with the
                // died flag.
                if (got) { // waiting for retry
                    continue;
                }
                httpRequest2.attr(IPCConstants.CLIENT_DIED_FLAG).set(Boolean.TRUE);
            }
        }
    }

    public final synchronized void addPendingMessage(ProtocolMessage message) {
        // Only HttpRequest2 messages are tracked. A second message with the same id replaces the
        // first in the map.
        if (message instanceof HttpRequest2) {
            Map<String, HttpRequest2> cached = this.pendingMessages;
            if (null == cached) {
                cached = new ConcurrentHashMap<String, HttpRequest2>();
                this.pendingMessages = cached;
            }
            cached.put(message.getMessageIdString(), (HttpRequest2) message);
        }
    }

    public final synchronized HttpRequest2 takePendingMessage(String msgId) {
        // An empty or null id never matches.
        if (TextUtils.isEmpty(msgId)) {
            return null;
        }
        final Map<String, HttpRequest2> cached = this.pendingMessages;
        if (null != cached) {
            // remove, not get: the entry is claimed once, so the ack and the timeout cannot both
            // deliver for it.
            return cached.remove(msgId);
        }
        return null;
    }

    public final void sendNotify(String call, IntentWriter writer) {
        // An empty call name is not sent.
        if (TextUtils.isEmpty(call)) {
            return;
        }
        TraceLogger.infoFormatted("Send notify: %s", call);
        try {
            if (null != context) {
                final Intent intent = new Intent("com.selrovel.protocol.multiprocess.IPC_NOTIFY");
                // On API 34 or later, when the app also targets API 34 or later, the broadcast is
                // limited to this app's own package.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && CommonUtils.getTargetSdkVersion(context) >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    intent.setPackage(context.getPackageName());
                }
                intent.putExtra("ipc-call", call);
                // The sender's uid travels with every notify.
                intent.putExtra("app-uid", CommonUtils.getApplicationUid(context));
                if (null != writer) {
                    writer.write(intent);
                }
                // Receivers must hold the package-scoped permission: for package a.b it is
                // a.b.permission.IPC.
                final String permission = StringUtils.concat(context.getPackageName(), ".permission.IPC");
                context.sendBroadcast(intent, permission);
            }
        } catch (Exception e) {
            TraceLogger.errorWithThrowable("Send notify exp: ", e);
        }
    }

    public void setProvider(PushProvider provider) {
        this.provider = provider;
    }

    /**
     * Server time enabled.
     *
     * @return the boolean
     */
    public boolean isTimeSyncEnabled() {
        return timeSyncEnabled;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void dispatchToCallbacks(Dispatcher2 callback) {
        if (null == callback) {
            return;
        }
        if (connected && active && null != callbacks && callbacks.getRegisteredCallbackCount() > 0) {
            // Locked so only one beginBroadcast/finishBroadcast session on the list is open at a
            // time.
            synchronized (callbacks) {
                final int count = callbacks.beginBroadcast();
                // The list can empty out between the count check and beginBroadcast. Then nothing
                // is dispatched, not even the null fallback.
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        boolean isDied = false;
                        try {
                            final IpcCallback ic = callbacks.getBroadcastItem(i);
                            if (null == ic) {
                                continue;
                            }
                            try {
                                callback.dispatch(ic);
                            } catch (Exception e) {
                                // The flag marks an exception thrown by the dispatcher itself.
                                // That one is logged, and no null fallback follows, so the same
                                // event is not handled twice.
                                isDied = true;
                                throw e;
                            }
                        } catch (Exception e) {
                            TraceLogger.errorWithThrowable("IPC callback exp: ", e);
                            if (!isDied) {
                                // Reached only when fetching the broadcast item failed, so the
                                // event takes the fallback path for that slot.
                                callback.dispatch(null);
                            }
                        }
                    }
                }
                callbacks.finishBroadcast();
            }
            return;
        }
        // Single fallback call when the link is down, the manager is inactive, the list is missing
        // or no callback is registered.
        callback.dispatch(null);
    }

    public final synchronized List<HttpRequest2> collectRetryPushes() {
        // Returns null both for an empty map and when no message carries the retry flag. The list
        // is sized to the whole map.
        if (null != pendingMessages && !pendingMessages.isEmpty()) {
            List<HttpRequest2> retryPushes = null;
            for (HttpRequest2 message : pendingMessages.values()) {
                if (null == message) {
                    continue;
                }
                boolean retryPush = message.getBooleanOrDefault(PushAttributeKeys.PUSH_RETRY, false);
                if (retryPush) {
                    if (null == retryPushes) {
                        retryPushes = new ArrayList<HttpRequest2>(pendingMessages.size());
                    }
                    retryPushes.add(message);
                }
            }
            return retryPushes;
        }
        return null;
    }

    /**
     * Resends run on the executor and nothing is queued without one. Resent messages stay in the
     * pending map but get no new timeout task.
     */
    public final void retryPushes(final List<HttpRequest2> messages) {
        if (null == messages) {
            return;
        }
        if (null != ioExecutor) {
            ioExecutor.submitTask(new IOExecutor.Task2("push-msg") {

                @Override
                public void run() {
                    dispatchToCallbacks(new Dispatcher2() {

                        @Override
                        public void dispatch(IpcCallback brd) {
                            if (null != brd) {
                                try {
                                    for (HttpRequest2 message : messages) {
                                        if (null == message) {
                                            continue;
                                        }
                                        // The flag is cleared just before each send. A
                                        // RemoteException ends the loop for that client, and the
                                        // messages after it keep the flag.
                                        message.attr(PushAttributeKeys.PUSH_RETRY).set(Boolean.FALSE);
                                        TraceLogger.infoFormattedWithPrefix(getLogTag(), "onPush retry %s", message.getMessageIdString());
                                        brd.onPush(message);
                                    }
                                } catch (RemoteException e) {
                                    TraceLogger.errorWithThrowable("onPush retry callback exp", e);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Ack push.
     * 
     * @param messageId the message id
     * @param response the response
     */
    public void acknowledgePush(final String messageId, final Response2 response) {
        if (null == response || TextUtils.isEmpty(messageId)) {
            return;
        }
        TraceLogger.infoFormattedWithPrefix(getLogTag(), "pushAck call %s", messageId);
        // An unknown or already timed-out id finds nothing, so late acks are ignored.
        final HttpRequest2 request = takePendingMessage(messageId);
        if (null != request) {
            final IOExecutor.Task2 task = (IOExecutor.Task2) request.attr(PushAttributeKeys.ACK_TIMEOUT_TASK).get();
            if (null != task && null != ioExecutor) {
                // Cancels the pending timeout so the handler does not also get the timeout
                // response.
                ioExecutor.remove(task);
            }
            if (null != ioExecutor) {
                ioExecutor.submitTask(new IOExecutor.Task2("push-ack") {

                    @Override
                    public void run() {
                        // Only final statuses reach the handler: a status below 200, such as 100,
                        // is dropped, and 200 or above is delivered.
                        if (null != request.handler && response.getStatusCode() >= 200) {
                            request.handler.accept(response);
                        }
                    }
                });
            } else {
                // Without an executor the handler runs on the caller's thread, with the same
                // status rule.
                if (null != request.handler && response.getStatusCode() >= 200) {
                    request.handler.accept(response);
                }
            }
        }
    }
}
