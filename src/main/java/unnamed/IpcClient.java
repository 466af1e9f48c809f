/*
 * Client end of a cross-process link to a core networking service. Callbacks arrive in three ways:
 * as Binder calls on INotifyCallback, as in-process PlayerCallback calls, or as a
 * permission-guarded broadcast. Each is routed to network listeners, token and reset handlers,
 * push dispatch or the shared proxy. Outgoing requests are kept as PendingRequest entries keyed by
 * a normalized message id; each entry holds a ReplyCallback and a TimeoutTask posted on the IO
 * executor. A reply in notifyEvent or a firing TimeoutTask completes an entry, and whichever
 * removes it first decides the outcome. init wires the executor, default listener and receiver;
 * release tears them down and drops pending entries without replying.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.doraemon.utils.CommonUtils;
import com.selrovel.protocol.android.LWPHelper;
import com.selrovel.protocol.android.NetworkListener;
import com.selrovel.protocol.android.event.EventHelper;
import com.selrovel.protocol.android.log.StatisticsWorker;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.android.lwp.ServerTimeUtil;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.ipc.ExceptionConvert;
import com.selrovel.protocol.ipc.IPCShareProxy;
import com.selrovel.protocol.ipc.MessageConvert;
import com.selrovel.protocol.ipc.MessageTools;
import com.selrovel.protocol.ipc.MessageWrapper;
import com.selrovel.protocol.ipc.NetResConvert;
import com.selrovel.protocol.ipc.RttConvert;
import com.selrovel.protocol.ipc.ServerTime;
import com.selrovel.protocol.ipc.TrafficConvert;
import com.selrovel.protocol.multiprocess.ICoreService;
import com.selrovel.protocol.multiprocess.INotifyCallback;
import com.selrovel.protocol.multiprocess.agent.RemoteAgent;
import com.selrovel.protocol.multiprocess.utils.MultiUtils;
import com.selrovel.protocol.push.PushDispatch;
import com.selrovel.protocol.thread.HandlerExecutor;
import com.selrovel.protocol.thread.IOExecutor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class IpcClient extends INotifyCallback.Stub implements IpcService, PlayerCallback {

    /**
     * Executor for timeouts, notify dispatch and event callbacks; when it is null, most entry
     * points run their work inline on the calling thread instead.
     */
    public IOExecutor ioExecutor;
    public Context context;
    /**
     * Copy-on-write lists, so handleNetChanged and notifyReset2 can iterate while other threads
     * add or remove entries without a ConcurrentModificationException.
     */
    public final List<NetworkListener> listeners = new CopyOnWriteArrayList<NetworkListener>();
    public final List<ConnectionOptions> resetListeners = new CopyOnWriteArrayList<ConnectionOptions>();
    /**
     * Receives only ACTION_DETECTED_NET results in handleNetChanged, never the general network
     * actions.
     */
    public NetworkListener fallbackListener;
    /**
     * Null until registerPending stores the first request; getRequest, removeRequest and
     * notifyEvent treat null as an empty map.
     */
    public Map<String, PendingRequest> pendingRequests = null;
    /**
     * Last connectivity action reported by the service, reset to ACTION_NONE by checkService when
     * the service is gone.
     */
    public NetworkListener.NetworkAction networkAction = NetworkListener.NetworkAction.ACTION_NONE;
    public RemoteAgent remoteAgent;
    public NetworkListener.RttListener rttListener;
    public LogTag logTag;
    public PushProcessManager resetCallback;

    /**
     * The manager receives the mode reset, SDK reset and callback-died notifications from
     * handleNotify.
     */
    public IpcClient(PushProcessManager resetCallback) {
        this.resetCallback = resetCallback;
    }

    /**
     * Must run before requests are scheduled, because scheduleRequest only posts timeouts when an
     * executor exists.
     */
    public void init(Context context, IOExecutor ioExecutor, RemoteAgent remoteAgent) {
        this.context = context;
        this.ioExecutor = ioExecutor;
        if (ioExecutor == null) {
            // Fallback executor, so timeouts and notify dispatch still run off the caller's thread
            // when none is supplied.
            this.ioExecutor = new HandlerExecutor("ipc-io");
        }
        this.remoteAgent = remoteAgent;
        // Default listener that forwards connected and disconnected events to the shared proxy.
        addListener(new NetworkRecovery());
        registerReceiver();
    }

    /**
     * Registers with the permission from MultiUtils, so a broadcaster must hold that permission
     * for its intent to reach ipcNotifyReceiver.
     */
    public final void registerReceiver() {
        if (context != null) {
            try {
                IntentFilter intentFilter = new IntentFilter("com.selrovel.protocol.multiprocess.IPC_NOTIFY");
                // Android 14 requires apps targeting it to pass an export flag when registering a
                // receiver for non-system broadcasts; the flag is passed only when both the device
                // and the target SDK reach that level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                        CommonUtils.getTargetSdkVersion(context) >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    context.registerReceiver(ipcNotifyReceiver, intentFilter, MultiUtils.getPermission(context),
                            null, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(ipcNotifyReceiver, intentFilter, MultiUtils.getPermission(context), null);
                }
            } catch (Exception e) {
                TraceLogger.infoFormattedWithPrefix(getLogTag(), "register IPC-NOTIFY exp: %s", e.getMessage());
            }
        }
    }

    public final void unregisterReceiver() {
        if (context != null && ipcNotifyReceiver != null) {
            try {
                // Unregistering a receiver that was never registered throws
                // IllegalArgumentException; the catch keeps release from failing in that case.
                context.unregisterReceiver(ipcNotifyReceiver);
            } catch (Exception e) {
                TraceLogger.infoFormattedWithPrefix(getLogTag(), "unregister IPC-NOTIFY exp: %s", e.getMessage());
            }
        }
    }

    /**
     * Broadcast path for notifications; the sender names the handler in "ipc-call", passes an int
     * in "type" and an optional Bundle in "info", and handleNotify maps these onto the same
     * handlers as the Binder callbacks.
     */
    public final BroadcastReceiver ipcNotifyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "com.selrovel.protocol.multiprocess.IPC_NOTIFY".equals(intent.getAction())) {
                // A missing uid extra reads as 0 and is still checked by MultiUtils.
                int callerUid = intent.getIntExtra("app-uid", 0);
                boolean result = MultiUtils.isFromOtherApp(context, callerUid);
                // Broadcasts judged to come from another app are logged and dropped before any
                // extras are read.
                if (result) {
                    TraceLogger.infoFormatted("Broadcast from the other app: %d", Integer.valueOf(callerUid));
                    return;
                }
                final String notifyName = intent.getStringExtra("ipc-call");
                final int level = intent.getIntExtra("type", 0);
                final Bundle info = intent.getBundleExtra("info");
                // Dispatch moves to the IO executor so listener work does not run on the
                // receiver's thread; without an executor it runs inline.
                if (ioExecutorOf(IpcClient.this) != null) {
                    ioExecutor.post(new IOExecutor.Task2("notify-call") {
                        @Override
                        public void run() {
                            dispatchNotify(IpcClient.this, notifyName, level, info);
                        }
                    });
                } else {
                    handleNotify(notifyName, level, info);
                }
            }
        }

    };

    /**
     * Pending entries are dropped without their callbacks being invoked, and the executor is shut
     * down before the receiver is unregistered.
     */
    public synchronized void release() {
        clearRequests();
        if (listeners != null) {
            listeners.clear();
        }
        if (resetListeners != null) {
            resetListeners.clear();
        }
        if (ioExecutor != null) {
            ioExecutor.shutdown();
        }
        unregisterReceiver();
    }

    public void setFallbackListener(NetworkListener fallbackListener) {
        this.fallbackListener = fallbackListener;
    }

    public void setRttListener(NetworkListener.RttListener rttListener) {
        this.rttListener = rttListener;
    }

    /**
     * Null listeners are ignored; duplicates are not, so the same listener added twice is notified
     * twice.
     */
    public void addListener(NetworkListener networkListener) {
        if (networkListener == null) {
            return;
        }
        listeners.add(networkListener);
    }

    public void removeListener(NetworkListener networkListener) {
        if (networkListener == null) {
            return;
        }
        listeners.remove(networkListener);
    }

    public void addResetListener(ConnectionOptions connectionOptions) {
        if (connectionOptions == null) {
            return;
        }
        resetListeners.add(connectionOptions);
    }

    /**
     * True once handleNetChanged has recorded a connectivity action and checkService has not reset
     * it.
     */
    public boolean hasNetworkAction() {
        return networkAction != NetworkListener.NetworkAction.ACTION_NONE;
    }

    /**
     * Sends each pending request a local error without removing its entry or cancelling its
     * timeout. Requests made by sendRequest get TRY_LATER and those made by sendWithTimeout get
     * NETWORK_BROKEN; an entry with neither kind of callback is skipped.
     */
    public synchronized void failPendingRequests() {
        if (pendingRequests != null) {
            for (PendingRequest timer : pendingRequests.values()) {
                if (timer != null) {
                    Response2 errorResponse = null;
                    if (timer.isTryLater()) {
                        errorResponse = new Response2(Integer.valueOf(Constants.Status.TRY_LATER.code));
                    } else if (timer.isNetworkBroken()) {
                        errorResponse = new Response2(Integer.valueOf(Constants.Status.NETWORK_BROKEN.code));
                    }
                    if (errorResponse != null) {
                        // LOCAL_ERROR marks the response as produced in this process, which
                        // reportEvent later passes on to EventHelper.
                        errorResponse.attr(AttributeKeys.LOCAL_ERROR).set(true);
                        if (timer.reply != null) {
                            timer.reply.accept(errorResponse);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void notifyBundle(Bundle bundle) throws RemoteException {
        if (bundle != null) {
            String msgType = bundle.getString("type-ipc-msg");
            if ("type-flow-alarm".equals(msgType)) {
                // The type marker is removed from the caller's bundle, so only payload keys are
                // copied into the flow-alarm map.
                bundle.remove("type-ipc-msg");
                HashMap<String, String> data = new HashMap<String, String>();
                Set<String> keys = bundle.keySet();
                for (String key : keys) {
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    // Bundle.getString returns null for a key holding a non-string value, so such
                    // keys are stored with null values.
                    String value = bundle.getString(key);
                    data.put(key, value);
                }
                IPCShareProxy.onFlowAlarm(data);
            } else if ("type-network-weak".equals(msgType)) {
                // 通知弱网
                NetworkMonitor.getInstance().onNetworkWeak();
            } else if ("type-speed-with-cellular".equals(msgType)) {
                // 通知提速
                NetworkMonitor.getInstance().onSpeedWithCellular();
            }
        }
    }

    @Override
    public void notifyLevel(int level) throws RemoteException {
        TraceLogger.infoFormattedWithPrefix(getLogTag(), "onTokenRequired %d", level);
        handleTokenRequired(level);
    }

    @Override
    public void notifyReset() throws RemoteException {
        TraceLogger.infoWithPrefix(getLogTag(), "onHeartbeat");
        handleHeartbeat();
    }

    /**
     * Heartbeat errors are logged so that a failing proxy call cannot propagate back to the Binder
     * caller or the broadcast dispatch.
     */
    public final void handleHeartbeat() {
        try {
            IPCShareProxy.onHeartbeat();
        } catch (Exception e) {
            TraceLogger.errorWithThrowable("onHeartbeat error", e);
        }
    }

    @Override
    public void notifyMap(Map config) throws RemoteException {
        if (config == null) {
            return;
        }
        TraceLogger.infoWithPrefix(getLogTag(), "onConfigChanged");
        try {
            IPCShareProxy.onConfigChanged(config);
        } catch (Exception e) {
            TraceLogger.errorWithThrowable("onConfigChanged error", e);
        }
    }

    @Override
    public void notifyResult(String s, Bundle bundle) throws RemoteException {
        notifyEvent(s, bundle);
    }

    @Override
    public void notifyStatus(int errorCode) throws RemoteException {
        TraceLogger.infoFormattedWithPrefix(getLogTag(), "onTokenInvalid %d", errorCode);
        handleTokenInvalid(errorCode);
    }

    /**
     * Levels other than 100 and 101 are silently ignored.
     */
    public final void handleTokenRequired(int type) {
        switch (type) {
            case 100:
                IPCShareProxy.onTokenRequired100();
                break;
            case 101:
                IPCShareProxy.onTokenRequired101();
                break;
            default:
                break;
        }
    }

    public final void handleTokenInvalid(int type) {
        switch (type) {
            case 100:
                IPCShareProxy.onTokenInvalid100();
                break;
            case 101:
                IPCShareProxy.onTokenInvalid101();
                break;
            default:
                break;
        }
        // The remote agent is told about every code, including those the switch ignores.
        if (remoteAgent != null) {
            remoteAgent.onTokenInvalid(type);
        }
    }

    @Override
    public void notifyDone() throws RemoteException {
        TraceLogger.infoWithPrefix(getLogTag(), "onReset");
        notifyReset2();
    }

    /**
     * Listeners run in registration order on the calling thread; an exception from one stops the
     * rest.
     */
    public void notifyReset2() {
        if (resetListeners != null && !resetListeners.isEmpty()) {
            for (ConnectionOptions connectionOptions : resetListeners) {
                connectionOptions.onReset();
            }
        }
    }

    public final void handleReset() {
        notifyReset2();
    }

    @Override
    public void notifyEvent(String msgId, Bundle msg) throws RemoteException {
        if (pendingRequests == null || TextUtils.isEmpty(msgId) || msg == null) {
            return;
        }
        PendingRequest timer = getRequest(msgId);
        if (timer == null) {
            TraceLogger.infoFormattedWithPrefix(getLogTag(), "Has no reply for recv msg %s, and will ignore it", msgId);
            return;
        }
        Response2 response = null;
        // Wrapped messages convert directly; otherwise the bundle is read as a chunk, and an
        // incomplete chunk yields no response, so nothing is delivered and the timeout stays
        // armed.
        if (MessageTools.isWrapped(msg)) {
            response = MessageWrapper.toResponse(msg);
        } else {
            MessageConvert.ChunkMessage cmsg = MessageConvert.toChunkMessage(msg);
            if (cmsg != null && !cmsg.isIncomplete()) {
                response = MessageConvert.toResponse(cmsg.bundle);
            }
        }
        if (response != null) {
            ValueCallback3<Response2> reply = null;
            // A PARTIAL response keeps the entry registered and restarts its timeout. The delay
            // read from the cancelled task is reused, so a 20,000 ms request gets a fresh 20,000
            // ms window after each partial reply; with no existing task, 5,400,000 ms (90 minutes)
            // is used.
            if (Constants.Status.PARTIAL == response.getStatus()) {
                if (ioExecutor != null) {
                    long oldTimeout = 5400000L;
                    if (timer.timer != null) {
                        oldTimeout = timer.timer.getDelay();
                        ioExecutor.cancel(timer.timer);
                        timer.timer = null;
                    }
                    TimeoutTask timeoutTask = new TimeoutTask(msgId, oldTimeout);
                    timer.timer = timeoutTask;
                    ioExecutor.post(timeoutTask);
                }
                reply = timer.reply;
            } else {
                // Any final status removes the entry and cancels its timeout under the lock; the
                // callback is then invoked outside it.
                reply = finishRequest(msgId);
            }
            if (reply != null) {
                TraceLogger.infoFormattedWithPrefix(getLogTag(), "onReceive msg %s", msgId);
                ValueCallback3<Response2> cb = reply;
                // IPC_RECEIVED marks responses that came from the service, which reportEvent
                // reports as result 2 rather than 1.
                response.attr(AttributeKeys.IPC_RECEIVED).set(true);
                cb.accept(response);
            }
        }
    }

    @Override
    public void notifyCode(int code, Bundle data) throws RemoteException {
        TraceLogger.infoFormattedWithPrefix(getLogTag(), "onNetChanged : %d", code);
        handleNetChanged(code, data);
    }

    @Override
    public void notifyTarget(String msgId, Bundle msg) throws RemoteException {
        if (TextUtils.isEmpty(msgId) || msg == null) {
            return;
        }
        TraceLogger.infoFormattedWithPrefix(getLogTag(), "onPush msg %s", msgId);
        HttpRequest2 message = null;
        if (MessageTools.isWrapped(msg)) {
            message = MessageWrapper.toRequest(msg);
        } else {
            MessageConvert.ChunkMessage cmsg = MessageConvert.toChunkMessage(msg);
            // Incomplete chunked pushes are dropped without logging.
            if (cmsg != null && !cmsg.isIncomplete()) {
                message = MessageConvert.toRequest(cmsg.bundle);
            }
        }
        if (message != null) {
            // The receive time uses elapsedRealtime, so later intervals measured on the same clock
            // are unaffected by wall-clock changes.
            message.attr(AttributeKeys.PUSH_RECEIVE_TIME).set(SystemClock.elapsedRealtime());
            PushDispatch.dispatch(message);
        }
    }

    @Override
    public void notifyPushMessage(String msgId, Bundle msg) throws RemoteException {
        notifyTarget(msgId, msg);
    }

    @Override
    public void onMessage(final String notifyName, final Bundle msg) {
        if (ioExecutor != null) {
            ioExecutor.post(new IOExecutor.Task2("on-receive") {

                @Override
                public void run() {
                    try {
                        notifyEvent(notifyName, msg);
                    } catch (RemoteException ie) {
                        ie.printStackTrace();
                    }
                }
            });
        } else {
            try {
                notifyEvent(notifyName, msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(final int code) {
        if (ioExecutor != null) {
            ioExecutor.post(new IOExecutor.Task2("on-tokenreq") {
                @Override
                public void run() {
                    try {
                        notifyLevel(code);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            try {
                notifyLevel(code);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStateChanged(final int code) {
        if (ioExecutor != null) {
            ioExecutor.post(new IOExecutor.Task2("on-tokeninvalid") {

                @Override
                public void run() {
                    try {
                        notifyStatus(code);
                    } catch (RemoteException ie) {
                        ie.printStackTrace();
                    }
                }
            });
        } else {
            try {
                notifyStatus(code);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvent(final int networkAction, final Bundle msg) {
        if (ioExecutor != null) {
            ioExecutor.post(new IOExecutor.Task2("on-netchange") {

                @Override
                public void run() {
                    try {
                        notifyCode(networkAction, msg);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            try {
                notifyCode(networkAction, msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public LogTag getLogTag() {
        if (logTag == null) {
            logTag = new LogTag("[IPC-C]");
        }
        return logTag;
    }

    /**
     * Maps an ordinal to a NetworkAction by declaration order, so sender and receiver must share
     * the same enum order. A negative code is rejected early; a code past the last constant throws
     * ArrayIndexOutOfBoundsException, which the outer catch logs.
     */
    public final void handleNetChanged(int actionCode, Bundle data) {
        if (actionCode < 0) {
            TraceLogger.warn("onNetChangedInner action invalid");
            return;
        }
        try {
            NetworkListener.NetworkAction action = NetworkListener.NetworkAction.values()[actionCode];
            if (action == NetworkListener.NetworkAction.ACTION_NONE) {
                TraceLogger.info("onNetChangedInner action none");
                return;
            }
            // Only actions LWPHelper counts as connectivity update networkAction, so detection
            // results leave the recorded state unchanged.
            if (LWPHelper.isConnectivityAction(action)) {
                networkAction = action;
            }
            // The RTT, detect-fail and net-detect actions go to their dedicated listeners and
            // return early, so the general listeners never see them.
            if (action == NetworkListener.NetworkAction.ACTION_DETECTED_RTT) {
                if (rttListener != null) {
                    rttListener.onRtt(RttConvert.getRtt(data));
                }
                return;
            }
            if (action == NetworkListener.NetworkAction.ACTION_DETECTED_FAIL) {
                if (rttListener != null) {
                    rttListener.onDetectFail();
                }
                return;
            }
            if (action == NetworkListener.NetworkAction.ACTION_DETECTED_NET) {
                if (fallbackListener == null) {
                    return;
                }
                // NetResConvert decides from the payload whether the detection connected; a
                // failure is reported with a generic exception.
                boolean success = NetResConvert.isNetResult(data);
                try {
                    if (success) {
                        fallbackListener.onConnected();
                    } else {
                        fallbackListener.onConnectFailed(new Exception("Trigger connect fail"));
                    }
                } catch (Throwable e) {
                    TraceLogger.errorWithThrowable("onNetChangedInner err", e);
                }
                return;
            }
            // The catch sits outside the loop, so an exception from one listener skips all later
            // listeners for this action.
            if (listeners == null || listeners.isEmpty()) {
                return;
            }
            for (NetworkListener listener : listeners) {
                switch (action) {
                    case ACTION_START:
                        listener.onStart();
                        break;
                    case ACTION_AVAILABLE:
                        // Only adapter subclasses have onAvailable, so plain listeners skip this
                        // action.
                        if (listener instanceof NetworkListener.NetworkListenerAdapter) {
                            ((NetworkListener.NetworkListenerAdapter) listener).onAvailable();
                        }
                        break;
                    case ACTION_CONNECTED:
                        listener.onConnected();
                        break;
                    case ACTION_CONNECT_FAIL:
                        listener.onConnectFailed(ExceptionConvert.toException(data));
                        break;
                    case ACTION_DISCONNECTED:
                        listener.onDisconnected(ExceptionConvert.toException(data));
                        break;
                    case ACTION_TOKEN_REQUIRED:
                        listener.onTokenRequired();
                        break;
                    case ACTION_NET_CONNECTED:
                        listener.onNetConnected();
                        break;
                    case ACTION_UNAVAILABLE:
                        listener.onUnavailable();
                        break;
                    case ACTION_REQUEST:
                        listener.onRequest(TrafficConvert.parseTrafficInfo(data));
                        break;
                    default:
                        break;
                }
            }
        } catch (Throwable e) {
            TraceLogger.errorWithThrowable("onNetChangedInner err", e);
        }
    }

    /**
     * Broadcast counterpart of the Binder callbacks: the method name picks the handler, and level
     * and info are used only by the token, net-change and time-update cases.
     */
    public final void handleNotify(String methodName, int level, Bundle info) {
        if (TextUtils.isEmpty(methodName)) {
            TraceLogger.warnWithPrefix(getLogTag(), "notify call invalid");
            return;
        }
        switch (methodName) {
            case "onReset":
                TraceLogger.infoWithPrefix(getLogTag(), "notify reset");
                notifyReset2();
                break;
            case "onModeReset":
                TraceLogger.infoWithPrefix(getLogTag(), "notify mode reset");
                if (resetCallback != null) {
                    resetCallback.onModeReset();
                }
                break;
            case "onGaeaSdkReset":
                TraceLogger.infoWithPrefix(getLogTag(), "notify gaea sdk reset");
                if (resetCallback != null) {
                    resetCallback.onGaeaSdkReset();
                }
                break;
            case "onHeartbeat":
                TraceLogger.infoWithPrefix(getLogTag(), "notify heartbeat");
                handleHeartbeat();
                break;
            case "onCallbackDied":
                TraceLogger.infoWithPrefix(getLogTag(), "notify callbacks died");
                if (resetCallback != null) {
                    resetCallback.onCallbackDied();
                }
                break;
            case "onTokenRequired":
                TraceLogger.infoFormattedWithPrefix(getLogTag(), "notify tokenRequired: %d", level);
                handleTokenRequired(level);
                break;
            case "onTokenInvalid":
                TraceLogger.infoFormattedWithPrefix(getLogTag(), "notify tokenInvalid : %d", level);
                handleTokenInvalid(level);
                break;
            case "onNetChanged":
                TraceLogger.infoFormattedWithPrefix(getLogTag(), "notify netChanged : %d", level);
                handleNetChanged(level, info);
                break;
            // The service stamps its clock reading with its own elapsedRealtime. That clock counts
            // from boot for the whole device, so the two processes can compare it. Example: server
            // time 1,000,000 stamped at 5,000 and received at 5,300 is saved as 1,000,300; without
            // a positive stamp no delay is added.
            case "onServiceTimeUpdate":
                // add the time elapsed since the service took the time stamp
                long serviceTime = ServerTime.getTime(info);
                long serviceStartTime = ServerTime.getTimeFrom(info);
                long delayTime = 0;
                if (serviceStartTime > 0) {
                    delayTime = SystemClock.elapsedRealtime() - serviceStartTime;
                }
                TraceLogger.infoWithPrefix(getLogTag(), "notify server time update: " + serviceTime + ", " + delayTime);
                ServerTimeUtil.saveServerTimeInternal(serviceTime + delayTime, false);
                break;
            default:
                TraceLogger.warnWithPrefix(getLogTag(), "Invalid notify method");
                break;
        }
    }

    /**
     * With a live service and no recorded network action, the service's setDebugMode(false) is
     * called. A null service resets the recorded action to ACTION_NONE, so hasNetworkAction
     * returns false until the next connectivity event.
     */
    public void checkService(ICoreService remoteService) {
        if (remoteService != null) {
            if (networkAction == NetworkListener.NetworkAction.ACTION_NONE) {
                TraceLogger.infoWithPrefix(getLogTag(), "Service valid but network invalid, then detect");
                try {
                    remoteService.setDebugMode(false);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            TraceLogger.infoWithPrefix(getLogTag(), "Net action reset to none");
            networkAction = NetworkListener.NetworkAction.ACTION_NONE;
        }
    }

    /**
     * Registers a plain callback with a fixed 20,000 ms timeout; an empty id registers nothing, so
     * the callback is never invoked.
     */
    public void sendRequest(String msgId, ValueCallback3<Response2> cb) {
        synchronized (this) {
            if (!TextUtils.isEmpty(msgId)) {
                PendingReply reply = new PendingReply(msgId, cb);
                long timeout = 20000L;
                scheduleRequest(msgId, new ReplyCallback(reply), timeout, false);
            }
        }
    }

    /**
     * Timeout is the request's own value capped at 5,400,000 ms. For example, 30,000 stays 30,000
     * and 10,000,000 becomes 5,400,000.
     */
    public void sendWithTimeout(HttpRequest2 message) {
        synchronized (this) {
            if (message != null) {
                String msgId = message.getMessageIdString();
                long timeout = 5400000L;
                timeout = Math.min(message.timeoutMillis, timeout);
                scheduleRequest(msgId, new ReplyCallback(message), timeout, false);
            }
        }
    }

    /**
     * Removes the entry and cancels its timeout so the reply and the timeout cannot both fire.
     * Returns the callback, or null if the entry is gone.
     */
    public synchronized ValueCallback3<Response2> finishRequest(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return null;
        }
        ValueCallback3<Response2> callback = null;
        PendingRequest timer = removeRequest(msgId);
        if (timer != null) {
            IOExecutor.Task2 timerTask = timer.timer;
            if (timerTask != null && ioExecutor != null) {
                ioExecutor.cancel(timerTask);
            }
            callback = timer.reply;
        }
        return callback;
    }

    /**
     * The timeout task is posted only if registration succeeded; without an executor the entry is
     * registered but never times out.
     */
    public final synchronized void scheduleRequest(String msgId, ReplyCallback callback, long timeout, boolean isStream) {
        TimeoutTask timerTask = new TimeoutTask(msgId, timeout);
        if (registerPending(msgId, callback, timerTask, isStream)) {
            if (ioExecutor != null) {
                ioExecutor.post(timerTask);
            }
        }
    }

    /**
     * Entries are dropped without replying or cancelling their timeout tasks; a later firing finds
     * no entry and returns.
     */
    public synchronized void clearRequests() {
        if (pendingRequests != null) {
            pendingRequests.clear();
        }
    }

    /**
     * Entries are keyed by MessageResource.getFinalId, the same normalization getRequest and
     * removeRequest use, so ids differing only in what that normalization removes share one entry.
     * A second registration under the same key replaces the first entry.
     */
    public final synchronized boolean registerPending(String msgId, ReplyCallback cb, IOExecutor.Task2 timerTask, boolean isStream) {
        boolean status = false;
        if (TextUtils.isEmpty(msgId) || cb == null) {
            return status;
        }
        String finalMid = MessageResource.getFinalId(msgId);
        if (!TextUtils.isEmpty(finalMid)) {
            Map<String, PendingRequest> container = pendingRequests;
            if (container == null) {
                // Created lazily and concurrent, so reads in notifyEvent and timeout tasks see a
                // consistent map.
                container = new ConcurrentHashMap<String, PendingRequest>();
                pendingRequests = container;
            }
            PendingRequest timer = new PendingRequest();
            timer.reply = cb;
            timer.timer = timerTask;
            // Set for streams, where TimeoutTask removes the entry without invoking the callback.
            timer.timeoutSkipped = isStream;
            container.put(finalMid, timer);
            status = true;
        } else {
            TraceLogger.errorWithPrefix(getLogTag(), "Get final id err");
        }
        return status;
    }

    /**
     * Looks up without removing, so PARTIAL replies can keep the entry alive.
     */
    public final synchronized PendingRequest getRequest(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return null;
        }
        String finalMid = MessageResource.getFinalId(msgId);
        if (TextUtils.isEmpty(finalMid)) {
            TraceLogger.errorWithPrefix(getLogTag(), "Get final id err");
            return null;
        }
        Map<String, PendingRequest> container = pendingRequests;
        PendingRequest ret = null;
        if (container != null) {
            ret = container.get(finalMid);
        }
        return ret;
    }

    /**
     * Removal is the step that claims a request, used by both finishRequest and TimeoutTask.
     */
    public final synchronized PendingRequest removeRequest(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return null;
        }
        String finalMid = MessageResource.getFinalId(msgId);
        if (TextUtils.isEmpty(finalMid)) {
            TraceLogger.errorWithPrefix(getLogTag(), "Get final id err");
            return null;
        }
        Map<String, PendingRequest> container = pendingRequests;
        PendingRequest ret = null;
        if (container != null) {
            ret = container.remove(finalMid);
        }
        return ret;
    }

    /**
     * One outstanding request: its callback, its armed timeout task, and whether a timeout should
     * invoke the callback.
     */
    public class PendingRequest {

        public ReplyCallback reply;
        public IOExecutor.Task2 timer;
        public boolean timeoutSkipped;

        /**
         * True when the callback wraps a PendingReply, the kind created by sendRequest;
         * failPendingRequests answers these with TRY_LATER.
         */
        public boolean isTryLater() {
            if (reply != null) {
                return reply.hasReplyCallback();
            }
            return false;
        }

        /**
         * True when the callback wraps an HttpRequest2, the kind created by sendWithTimeout;
         * failPendingRequests answers these with NETWORK_BROKEN.
         */
        public boolean isNetworkBroken() {
            if (reply != null) {
                return reply.hasMessage();
            }
            return false;
        }
    }

    /**
     * Runs once the timeout passes and completes the request with REQUEST_TIMEOUT unless a reply
     * already removed it.
     */
    public class TimeoutTask extends IOExecutor.Task2 {

        public String requestId;
        public long timeoutMillis;

        public TimeoutTask(String requestId, long timeoutMillis) {
            // The task name includes the request id, which makes it identifiable in executor logs.
            super("rpc-to-" + requestId, timeoutMillis, timeoutMillis);
            this.requestId = requestId;
            this.timeoutMillis = timeoutMillis;
        }

        @Override
        public void run() {
            // Claims the entry first; if a reply or an earlier timeout already removed it, nothing
            // is reported.
            PendingRequest pending = IpcClient.this.takeRequest(IpcClient.this, requestId);
            if (pending == null) {
                return;
            }
            TraceLogger.infoFormattedWithPrefix(getLogTag(), "ipc req %s timeout %d", requestId, timeoutMillis);
            // Logs an extra warning when the agent reports the request was never sent, which
            // separates lost sends from slow replies.
            if (remoteAgent != null && remoteAgent.isUnsent(requestId)) {
                TraceLogger.warnFormattedWithPrefix(getLogTag(), "not send and timeout %s", requestId);
            }
            if (pending.reply != null && !pending.timeoutSkipped) {
                Response2 callbackResponse = null;
                HttpRequest2 request = pending.reply.getMessage();
                if (request != null) {
                    // Building the response from the request keeps its identifying fields; a bare
                    // status response is the fallback when that is impossible.
                    callbackResponse = Response2.fromRequest(request, Constants.Status.REQUEST_TIMEOUT).response;
                }
                if (callbackResponse == null) {
                    callbackResponse = new Response2(Integer.valueOf(Constants.Status.REQUEST_TIMEOUT.code));
                }
                callbackResponse.attr(AttributeKeys.LOCAL_ERROR).set(true);
                pending.reply.accept(callbackResponse);
            }
        }
    }

    /**
     * Default listener added by init that mirrors connect and disconnect events into the shared
     * proxy.
     */
    public static class NetworkRecovery extends NetworkListener.NetworkListenerAdapter {

        @Override
        public void onConnected() {
            IPCShareProxy.onConnected();
        }

        @Override
        public void onDisconnected(Exception exception) {
            IPCShareProxy.onDisconnected();
        }
    }

    /**
     * Holds either a full request from sendWithTimeout or a PendingReply from sendRequest, and
     * routes a response to whichever is set.
     */
    public class ReplyCallback implements ValueCallback3<Response2> {

        public PendingReply pendingReply;
        public HttpRequest2 message;

        public ReplyCallback(PendingReply pendingReply) {
            this.pendingReply = pendingReply;
        }

        public ReplyCallback(HttpRequest2 message) {
            this.message = message;
        }

        public HttpRequest2 getMessage() {
            return message;
        }

        public boolean hasReplyCallback() {
            return pendingReply != null;
        }

        public boolean hasMessage() {
            return message != null;
        }

        @Override
        public void accept(final Response2 response) {
            // Request path: copies timing attributes onto the request, then delivers unless the
            // request was cancelled. Statistics are reported either way, so cancelled and
            // handler-less requests are still counted.
            if (message != null) {
                if (response.hasAttr(AttributeKeys.START_TIME)) {
                    message.setStartTimeIfUnset(response.attr(AttributeKeys.START_TIME).get());
                }
                if (response.hasAttr(AttributeKeys.END_TIME)) {
                    message.endTimeMillis = response.attr(AttributeKeys.END_TIME).get();
                }
                message.parseTimeMillis = SystemClock.elapsedRealtime();
                // A "cancel" value in the "stream" or "rpc-msg" header suppresses delivery to the
                // handler.
                boolean isStreamCancel = "cancel".equals(message.getHeader("stream"));
                boolean isRpcCancel = "cancel".equals(message.getHeader("rpc-msg"));
                if (!isStreamCancel && !isRpcCancel && message.handler != null) {
                    TraceLogger.infoFormattedWithPrefix(getLogTag(), "msg %s reply on", message.getMessageIdString());
                    message.handler.accept(response);
                } else {
                    TraceLogger.infoFormattedWithPrefix(getLogTag(), "msg %s: reply is null or cancel %s",
                            message.getMessageIdString(),
                            isStreamCancel ? "stream" : (isRpcCancel ? "rpc" : ""));
                }
                message.netTimeMillis = SystemClock.elapsedRealtime();
                reportEvent(message, response);
            } else if (pendingReply != null && pendingReply.getCallback() != null) {
                TraceLogger.infoFormattedWithPrefix(getLogTag(), "msg %s reply on", pendingReply.getId());
                ValueCallback3<Response2> callback = pendingReply.getCallback();
                callback.accept(response);
            }
        }

        /**
         * Records client statistics synchronously, then dispatches the RPC response and event on
         * the IO executor. Result 1 means the response was generated locally (timeout or
         * failPendingRequests); result 2 means it came from the service.
         */
        public final void reportEvent(final HttpRequest2 message, final Response2 response) {
            if (message == null || response == null) {
                return;
            }
            long spend = 0;
            // Spend is 0 when no send time was recorded, instead of a huge interval measured from
            // boot.
            if (message.sendTimeMillis > 0) {
                spend = SystemClock.elapsedRealtime() - message.sendTimeMillis;
            }
            int result = 1;
            if (response.isTrue(AttributeKeys.IPC_RECEIVED)) {
                result = 2;
            }
            String ruleId = message.attr(AttributeKeys.RULE_ID).get();
            StatisticsWorker.reportDataClient(message.payload, response.getStatus().code, spend,
                    ruleId, result, true);
            if (ioExecutorOf(IpcClient.this) != null) {
                ioExecutor.post(new IOExecutor.Task2("event-cb") {
                    @Override
                    public void run() {
                        String sessionId = response.attr(AttributeKeys.SESSION_ID).get();
                        // Falls back to the agent's current session id, or an empty string when
                        // there is no agent.
                        if (TextUtils.isEmpty(sessionId)) {
                            if (remoteAgentOf(IpcClient.this) != null) {
                                sessionId = remoteAgent.getSessionId();
                            } else {
                                sessionId = "";
                            }
                        }
                        EventHelper.dispatchRpcResponse(sessionId, message, response);
                        // Marks the event as a local error only when the attribute is present and
                        // true.
                        boolean localError = response.hasAttr(AttributeKeys.LOCAL_ERROR) && response.isTrue(AttributeKeys.LOCAL_ERROR);
                        EventHelper.dispatchEvent(100, (String) message.payload, localError);
                    }
                });
            }
        }
    }

    /**
     * Static bridge for anonymous inner classes in this file to reach handleNotify.
     */
    public static void dispatchNotify(IpcClient ipcClient, String methodName, int level, Bundle info) {
        ipcClient.handleNotify(methodName, level, info);
    }

    public static IOExecutor ioExecutorOf(IpcClient ipcClient) {
        return ipcClient.ioExecutor;
    }

    /**
     * Used by TimeoutTask to claim its entry through the synchronized removeRequest.
     */
    public static PendingRequest takeRequest(IpcClient ipcClient, String requestId) {
        return ipcClient.removeRequest(requestId);
    }

    public static RemoteAgent remoteAgentOf(IpcClient ipcClient) {
        return ipcClient.remoteAgent;
    }

    /**
     * Id and callback for requests made by sendRequest; the id is only used in logging.
     */
    public static class PendingReply {

        public String id;
        public ValueCallback3<Response2> callback;

        public PendingReply(String id, ValueCallback3<Response2> callback) {
            this.id = id;
            this.callback = callback;
        }

        public String getId() {
            return id;
        }

        public ValueCallback3<Response2> getCallback() {
            return callback;
        }
    }
}
