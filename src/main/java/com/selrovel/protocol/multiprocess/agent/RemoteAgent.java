/*
 * Acts as a protocol client that mirrors each call to a local MessageConnection and forwards it
 * over IPC to a remote ICoreService. Most remote calls go through runLocked, which holds
 * sessionLock. Inside it, runRemoteCall times the call with beginTimedCall and endTimedCall,
 * reports the duration to StatisticsWorker, and reports session loss when the call fails. Requests
 * and tokens that cannot reach the service are stored in cachedMessages under their message id,
 * and onServiceConnected replays them once a service arrives. init must run before the other
 * methods, because it creates ioExecutor and pendingLock and supplies a fallback localAgent.
 */
package com.selrovel.protocol.multiprocess.agent;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dingtalk.gaea.jni.GaeaHttpProxyInfo;
import com.dingtalk.gaea.jni.GaeaHttpProxyStartResult;
import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.NetworkListener;
import com.selrovel.protocol.android.event.EventHelper;
import com.selrovel.protocol.android.log.StatisticsWorker;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.android.lwp.flowcontrol.CallStackCatcher;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.ipc.CallStackConvert;
import com.selrovel.protocol.ipc.IPCShareProxy;
import com.selrovel.protocol.ipc.MessageTools;
import com.selrovel.protocol.model.UserContext;
import com.selrovel.protocol.multiprocess.ICoreService;
import com.selrovel.protocol.multiprocess.service.callback.ExtensionProvider;
import com.selrovel.protocol.thread.HandlerExecutor;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.util.AndroidUtils;
import com.selrovel.protocol.util.StringUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.AttributeKeys;
import unnamed.ConnectionOptions;
import unnamed.DeviceTokenSendAction;
import unnamed.HttpRequest2;
import unnamed.IpcClient;
import unnamed.IpcService;
import unnamed.MessageConnection;
import unnamed.MessageResource;
import unnamed.ProtocolClient;
import unnamed.ProtocolMessage;
import unnamed.ProxyStartCallback;
import unnamed.PushProcessManager;
import unnamed.PushProvider;
import unnamed.RemoteAgentCallback;
import unnamed.RemoteAgentCallback2;
import unnamed.ResponseListener;
import unnamed.StringConcatUtils;
import unnamed.TokenSendAction;
import unnamed.ValueCallback3;

/**
 * Client-side agent that forwards calls to the remote {@link ICoreService};
 * messages that cannot be delivered are cached until the service is bound.
 */
public class RemoteAgent implements ProtocolClient, ResponseListener, IpcService {


    /**
     * Used as the delay for RequestTimeoutTask. It is also forced onto stream and RPC cancel
     * requests when the leak-fix switch is on.
     */
    public static final long REQUEST_TIMEOUT_MS = 3000L;

    /**
     * Keyed by message id, holding either a bundle list (TYPE_ASK) or a token string (TYPE_TOKEN,
     * TYPE_DEVICE_TOKEN); the instance methods here that add or remove entries do so inside
     * runLocked, under sessionLock.
     */
    public Map<String, CachedMessage> cachedMessages = new HashMap<String, CachedMessage>();

    /**
     * Maps a timed-call id to its PendingRequest. Reads and writes are guarded by pendingLock,
     * because RequestTimeoutTask ends calls from the ioExecutor thread while callers end them from
     * their own threads.
     */
    public Map<String, PendingRequest> pendingRequests = new HashMap<String, PendingRequest>();

    /**
     * Created in init, so beginTimedCall, endTimedCall and clearCaches need init to have run
     * first.
     */
    public ReentrantLock pendingLock;

    /**
     * Serializes remote calls: runLocked, getSessionId and getServerUris all hold it for the whole
     * IPC round trip.
     */
    public ReentrantLock sessionLock = new ReentrantLock();

    /**
     * A single "ipc-io" executor created in init. It runs adapter attachment, call timeouts, event
     * dispatch after responses, and requests moved off the main thread.
     */
    public IOExecutor ioExecutor;

    /**
     * Receives notifySessionState(false) from reportSessionLost whenever a remote call fails or no
     * service is bound.
     */
    public PushProvider connectionCallback;

    //local core service for transmission
    public MessageConnection localAgent;

    //remote ICoreService
    public volatile ICoreService coreService;

    /**
     * May be null; each dereference in this class is guarded, and the reference is also handed to
     * the remote service as the callback target in initService and reattachService.
     */
    public IpcClient channel;

    /**
     * Passed to channel.init and used to reach PushProcessManager when calls are recorded while
     * unbound.
     */
    public Context context;

    /**
     * Registered with the remote service together with channel in initService and reattachService.
     */
    public ExtensionProvider extensionProvider;

    /**
     * Created lazily by getLogTag; every log line in this class goes through that accessor.
     */
    public IpcService.LogTag logTag;

    /**
     * Only stores the context; init must follow before any other call, since the executor, the
     * lock and localAgent are set there.
     */
    public RemoteAgent(Context context) {
        this.context = context;
    }


    /**
     * The executor is created before channel.init so the channel receives a live executor. A null
     * agent argument is replaced by the shared transmission proxy, so localAgent is non-null after
     * this returns.
     */
    public void init(final IpcClient channel, final ExtensionProvider extensionProvider,
                     PushProvider connectionCallback, final MessageConnection agent) {
        this.ioExecutor = new HandlerExecutor("ipc-io");
        this.localAgent = agent;
        if (localAgent == null) {
            this.localAgent = IPCShareProxy.createTransmissionProxy();
        }
        this.extensionProvider = extensionProvider;
        this.connectionCallback = connectionCallback;
        this.channel = channel;
        if (this.channel != null) {
            this.channel.init(context, ioExecutor, this);
        }
        pendingLock = new ReentrantLock();
        TraceLogger.infoFormattedWithPrefix(getLogTag(), " init done");
    }


    public ICoreService getCoreService() {
        return coreService;
    }

    public void bindService(final ICoreService cs) {
        setAdapter(cs, null);
    }

    /**
     * init sdk in work thread
     */
    public void setAdapter(final ICoreService cs, final PushProcessManager.RemotePidListener listener) {
        // With a service, attachment is queued on ioExecutor and this returns at once. With null,
        // RemoteAgentCallback runs synchronously under sessionLock on the caller's thread.
        if (null != cs) {
            ioExecutor.submitTask(new IOExecutor.Task2("adapter-deal") {
                @Override
                public void run() {
                    attachAdapter(cs, listener);
                }
            });
        } else {
            runLocked("setAdapter", new RemoteAgentCallback(this));
        }
    }


    /**
     * Stores the service and registers callbacks to obtain the remote pid (-1 on failure), which
     * is reported to the listener. It then tells the channel about the new service and replays
     * cached messages. It always returns true.
     */
    public static boolean onServiceConnected(final RemoteAgent agent, ICoreService cs, final PushProcessManager.RemotePidListener listener, String action) {
        agent.coreService = cs;
        int pid = agent.initService(cs);
        if (listener != null) {
            listener.onRemotePid(pid);
        }
        if (agent.channel != null) {
            agent.channel.checkService(cs);
        }
        // Replay happens only when a service was actually supplied and something is cached; a null
        // cs leaves the cache untouched.
        if (agent.coreService != null && !agent.cachedMessages.isEmpty()) {
            // Ids are collected first and removed after the loop, because removing from a HashMap
            // while iterating its entrySet throws ConcurrentModificationException.
            ArrayList<String> cachedRemoveItem = new ArrayList<String>(agent.cachedMessages.size());
            for (Map.Entry<String, CachedMessage> entry : agent.cachedMessages.entrySet()) {
                if (entry != null && entry.getValue() != null) {
                    String msgId = entry.getKey();
                    CachedMessage msg = entry.getValue();
                    int msgType = msg.getType();
                    boolean isTokenMsg = msgType == CachedMessage.TYPE_TOKEN;
                    boolean isDeviceTokenMsg = msgType == CachedMessage.TYPE_DEVICE_TOKEN;
                    // Ask entries are resent through sendMsgList. A RemoteException, which
                    // dispatchMsg rethrows unchanged, leaves the entry cached for the next
                    // connection.
                    if(msgType == CachedMessage.TYPE_ASK) {
                        try {
                            agent.sendMsgList(msgId, msg.getMessages());
                            cachedRemoveItem.add(msgId);
                        } catch (RemoteException e) {
                            TraceLogger.errorWithPrefix(agent.getLogTag(), "Send msg from cache exp :" + msgId);
                        }
                    } else{
                        //tokenChanged
                        if (isTokenMsg) {
                            // Token entries are queued for removal only when the send succeeded.
                            // Entries of any other type stay cached.
                            if (agent.sendTokenMessage(msgId, msg.getToken())) {
                                cachedRemoveItem.add(msgId);
                            }
                        } else if (isDeviceTokenMsg) {
                            // Device-token entries follow the same rule but go to putProperty
                            // rather than putCustomProperty.
                            if (agent.sendDeviceTokenMessage(msgId, msg.getToken())) {
                                cachedRemoveItem.add(msgId);
                            }
                        }
                    }

                }
            }
            // Session loss is reported unless every cached entry was sent. For example, 3 cached
            // with 2 sent leaves 1 and reports; 3 cached with 3 sent reports nothing; 3 cached
            // with 0 sent reports.
            if (!cachedRemoveItem.isEmpty()) {
                for (String msgId : cachedRemoveItem) {
                    // Keys come from cacheTokenMsg and cacheMsgList, which already refuse empty
                    // ids; this guard only protects the remove call.
                    if (TextUtils.isEmpty(msgId)) {
                        continue;
                    }
                    agent.cachedMessages.remove(msgId);
                }
                if (!agent.cachedMessages.isEmpty()) {
                    //report connection changed
                    agent.reportSessionLost();
                }
            } else {
                //report connection changed
                agent.reportSessionLost();
            }
        }
        return true;
    }

    /**
     * Clearing the reference makes later calls take their unbound paths: caching in sendMessage
     * and sendRequest, and recordDisconnectCall in pause, resume and disconnect. The channel is
     * told the same.
     */
    public static boolean onServiceDisconnected(RemoteAgent agent, String action) {
        agent.coreService = null;
        IpcClient channel = agent.channel;
        if (channel != null) {
            channel.checkService(null);
        }
        return true;
    }

    /**
     * Static bridge that returns whether the device token reached putProperty; the action argument
     * is not read.
     */
    public static boolean sendDeviceTokenStatic(RemoteAgent agent, String msgId, String token, String action) {
        return agent.sendDeviceTokenMessage(msgId, token);
    }

    /**
     * Static bridge that returns whether the token reached putCustomProperty; the action argument
     * is not read.
     */
    public static boolean sendTokenStatic(RemoteAgent agent, String msgId, String token, String action) {
        return agent.sendTokenMessage(msgId, token);
    }

    @Override
    public boolean isAuthenticated() {
        // Local authentication is read first, but the remote isIdle query below still runs even
        // when this is false, because it is the left operand of the &&.
        final boolean isAuth = localAgent.isAuthenticated();
        return runLocked("isIdle", new RemoteAction() {
            @Override
            public boolean execute(String action) {
                boolean state = false;
                boolean success = false;
                if (coreService != null) {

                    // The timing entry is closed as not timed out whether or not isIdle throws. If
                    // the call takes more than 3 s, RequestTimeoutTask closes it first as a
                    // timeout, and this later end then finds nothing.
                    String requestId = beginTimedCall(action);

                    try {
                        state = coreService.isIdle();
                        success = true;
                    } catch (RemoteException e) {
                        TraceLogger.errorWithPrefix(getLogTag(), "isIdle exp");
                    }
                    endTimedCall(false, requestId);
                }
                // No bound service also counts as failure here, so an unbound agent reports
                // session loss and returns false.
                if (!success) {
                    //record connection changed
                    reportSessionLost();
                }
                return state;
            }
        }) && isAuth;
    }

    @Override
    public void login(UserContext userContext) {
        if (localAgent != null) {
            localAgent.login(userContext);
        }
    }


    @Override
    public void sendMessageAsync(final String content, final ValueCallback3<Response2> handler) {
        // Empty content is answered with BAD_REQUEST and goes nowhere else, neither to localAgent
        // nor to the remote service.
        if (TextUtils.isEmpty(content)) {
            if (handler != null) {
                handler.accept(new Response2(Constants.Status.BAD_REQUEST.code));
            }
            return;
        }
        // The content goes to localAgent and a fresh message id is registered with the channel
        // together with the same handler, before the remote forward is attempted.
        localAgent.sendMessageAsync(content, handler);
        final String msgId = MessageResource.generate().toString();
        if (channel != null) {
            channel.sendRequest(msgId, handler);
        }
        runLocked("deviceTokenChanged", new RemoteAction() {
            @Override
            public boolean execute(String action) {
                // If forwarding fails or no service is bound, the content is cached as
                // TYPE_DEVICE_TOKEN under this id. onServiceConnected later replays it through
                // sendDeviceTokenMessage.
                boolean success = runRemoteCall(action, new DeviceTokenSendAction(RemoteAgent.this, msgId, content));
                if (!success) {
                    cacheTokenMsg(msgId, CachedMessage.TYPE_DEVICE_TOKEN, content);
                }
                return success;
            }
        });
    }

    @Override
    public void sendMessage(final String content, final ValueCallback3<Response2> handler) {
        // Same flow as sendMessageAsync, except the content is sent with TokenSendAction and
        // cached as TYPE_TOKEN, so replay goes through putCustomProperty.
        if (TextUtils.isEmpty(content)) {
            if (handler != null) {
                handler.accept(new Response2(Constants.Status.BAD_REQUEST.code));
            }
            return;
        }

        localAgent.sendMessage(content, handler);
        final String msgId = MessageResource.generate().toString();
        if (channel != null) {
            channel.sendRequest(msgId, handler);
        }

        runLocked("tokenChanged", new RemoteAction() {
            @Override
            public boolean execute(String action) {
                // runRemoteCall has already reported session loss when this is false; caching
                // keeps the content for the next onServiceConnected.
                boolean success = runRemoteCall(action, new TokenSendAction(RemoteAgent.this, msgId, content));
                if (!success) {
                    cacheTokenMsg(msgId, CachedMessage.TYPE_TOKEN, content);
                }
                return success;
            }
        });
    }


    @Override
    public boolean removeSendingMsg(final String msgId) {
        return runLocked("removeSendingMsg", new RemoteAction() {
            @Override
            public boolean execute(String action) {
                // Returns true only when an entry existed under exactly this id; absent ids and
                // null ids both give false.
                return cachedMessages.remove(msgId) != null;
            }
        });
    }

    @Override
    public boolean removeSendingMsgByType(final int productType) {
        return runLocked("removeSendingMsgByType", new RemoteAction() {
            @Override
            public boolean execute(String action) {
                boolean remove = false;
                // Entries are removed only while no service is bound. Once connected, the replay
                // in onServiceConnected owns the cache.
                if (coreService == null && !cachedMessages.isEmpty()) {
                    int msgType = -1;
                    // Product codes do not equal the cache type constants: 100 selects TYPE_TOKEN
                    // (101) and 101 selects TYPE_DEVICE_TOKEN (102). Any other code leaves -1, so
                    // ask entries can never be removed here.
                    switch (productType) {
                        case 100:
                            msgType = CachedMessage.TYPE_TOKEN;
                            break;
                        case 101:
                            msgType = CachedMessage.TYPE_DEVICE_TOKEN;
                            break;
                        default:
                            break;
                    }
                    if (msgType > 0) {
                        String msgId = null;
                        // Only the first matching entry in HashMap iteration order is removed.
                        // With two cached token entries, a call with 100 removes one of them,
                        // unspecified which, and returns true.
                        for (Map.Entry<String, CachedMessage> entry : cachedMessages.entrySet()) {
                            if (entry == null) {
                                continue;
                            }
                            CachedMessage msg = entry.getValue();
                            if (msg != null && msg.getType() == msgType) {
                                msgId = entry.getKey();
                                break;
                            }
                        }
                        if (!TextUtils.isEmpty(msgId)) {
                            cachedMessages.remove(msgId);
                            remove = true;
                        }
                    }
                }
                return remove;
            }
        });
    }

    /**
     * save it if not connected
     */
    public final void cacheTokenMsg(String productType, int type, String content) {
        // Callers pass the generated message id as the key, so a later cache under the same id
        // replaces the earlier entry. An empty key is silently dropped.
        if (TextUtils.isEmpty(productType)) {
            return;
        }
        CachedMessage cachedMessage = new CachedMessage(type, content);
        cachedMessages.put(productType, cachedMessage);
    }

    public final boolean sendTokenMessage(String msgId, String token) {
        // Returns true only when both strings are non-empty, a service is bound and
        // putCustomProperty returns normally. A RemoteException gives false; other runtime
        // exceptions propagate.
        if (!TextUtils.isEmpty(msgId) && !TextUtils.isEmpty(token) && coreService != null) {
            try {
                TraceLogger.infoFormattedWithPrefix(getLogTag(), "Send token msg %s", msgId);
                coreService.putCustomProperty(msgId, token);
                return true;
            } catch (RemoteException e) {
                TraceLogger.errorWithPrefix(getLogTag(), "token changed exp");
            }
        }
        return false;
    }


    public final boolean sendDeviceTokenMessage(String msgId, String token) {
        // Same contract as sendTokenMessage, but the value goes to the service through
        // putProperty.
        if (!TextUtils.isEmpty(msgId) && !TextUtils.isEmpty(token) && coreService != null) {
            try {
                TraceLogger.infoFormattedWithPrefix(getLogTag(), "Send token msg %s", msgId);
                coreService.putProperty(msgId, token);
                return true;
            } catch (RemoteException e) {
                TraceLogger.errorWithPrefix(getLogTag(), "device token changed exp");
            }
        }
        return false;
    }


    @Override
    public boolean isConnected() {
        boolean success = false;
        boolean result = false;
        boolean service = coreService != null;
        // When the channel reports a network action, the shared transmission state answers
        // directly. This path uses no remote call, no lock, no timing and no session-loss report.
        if (channel != null && channel.hasNetworkAction()) {
            boolean connected = IPCShareProxy.isTransmissionConnected();
            TraceLogger.infoFormattedWithPrefix(getLogTag(), "isConn res %s", connected ? "true" : "false");
            return connected;
        }
        // This remote query runs without sessionLock, unlike most calls here, and catches any
        // Throwable rather than only RemoteException. No service or a failure gives false and
        // reports session loss.
        if (service) {

            String action = beginTimedCall("isConnected");

            try {
                result = coreService.isConnected();
                success = true;
            } catch (Throwable e) {
                TraceLogger.errorWithPrefix(getLogTag(), "isConnected exp");
            }
            endTimedCall(false, action);
        }

        if (!success) {
            //record connection changed
            reportSessionLost();
        }
        return result;
    }


    @Override
    public String getSessionId() {
        String sessionId = null;
        TraceLogger.infoFormattedWithPrefix(getLogTag(), "getSessionId call ");
        // Takes sessionLock directly instead of using runLocked, so this call is serialized with
        // the others. It returns null when unbound or when the remote call fails.
        sessionLock.lock();
        try {
            boolean success = false;
            if (coreService != null) {
                String requestId = beginTimedCall("getSessionId");

                try {
                    sessionId = coreService.getSessionId();
                    success = true;
                } catch (RemoteException e) {
                    TraceLogger.errorWithPrefix(getLogTag(), "getSessionId exp");
                }
                endTimedCall(false, requestId);
            }
            if (!success) {
                reportSessionLost();
            }
        } finally {
            sessionLock.unlock();
        }
        return sessionId;
    }

    @Override
    public void setSessionId(final String sessionId) {
        // An empty id is ignored entirely. Otherwise localAgent is updated before the remote
        // attempt, so the local side changes even if the service is unreachable.
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        localAgent.setSessionId(sessionId);
        // The label is used only as the log text in runLocked and as the statistics method name in
        // runRemoteCall; the remote call made is setSessionToken.
        runLocked("refreshAladdin", new RemoteAction() {
            @Override
            public boolean execute(String action) {
                return runRemoteCall(action, new RemoteAction() {
                    @Override
                    public boolean execute(String action) {
                        if (coreService != null) {
                            try {
                                coreService.setSessionToken(sessionId);
                                return true;
                            } catch (RemoteException e) {
                                TraceLogger.errorWithPrefix(getLogTag(), "refreshAladdin exp");
                            }
                        }
                        return false;
                    }
                });
            }
        });
    }

    @Override
    public void setForeground(final boolean foreground) {

        // The local flag changes first; the remote setForeground failure is not cached, only
        // reported as session loss.
        localAgent.setForeground(foreground);

        runLocked("refreshAladdinCaches", new RemoteAction() {
            @Override
            public boolean execute(String action) {
                return runRemoteCall(action, new RemoteAction() {
                    @Override
                    public boolean execute(String action) {
                        if (coreService != null) {
                            try {
                                coreService.setForeground(foreground);
                                return true;
                            } catch (RemoteException e) {
                                TraceLogger.errorWithPrefix(getLogTag(), "refreshAladdinCaches exp");
                            }
                        }
                        return false;
                    }
                });

            }
        });
    }

    @Override
    public void setCompressed(boolean b) {
        // Runs without sessionLock or timing, and a remote failure is only logged, so it never
        // triggers session loss. The flag is forwarded to setLowPowerMode.
        TraceLogger.infoFormattedWithPrefix(getLogTag(), "RemoteAgent updateDualChannelSetting: " + b);
        if (localAgent != null) {
            localAgent.setCompressed(b);
        }
        if (coreService != null) {
            try {
                coreService.setLowPowerMode(b);
            } catch (RemoteException e) {
                TraceLogger.infoFormattedWithPrefix(getLogTag(), "RemoteAgent updateDualChannelSetting exception " + e.getMessage());
            }
        }

    }


    @Override
    public List<URI> getServerUris(boolean remote) {
        // The true case is answered entirely by localAgent; only the false case asks the remote
        // service.
        if (remote) {
            return localAgent.getServerUris(true);
        }
        List<URI> res = null;
        boolean success = false;
        TraceLogger.infoFormattedWithPrefix(getLogTag(), "getConnectUris call ");
        sessionLock.lock();
        try {
            if (coreService != null) {
                String requestId = beginTimedCall("getConnectUris");

                try {
                    List<String> uris = coreService.getPendingKeys();
                    if (uris != null && !uris.isEmpty()) {
                        res = new ArrayList<URI>(uris.size());
                        for (String uri : uris) {
                            if (TextUtils.isEmpty(uri)) {
                                continue;
                            }
                            // URI.create throws IllegalArgumentException for a malformed string.
                            // Only RemoteException is caught, so that exception reaches the
                            // caller, with sessionLock released by the finally block.
                            res.add(URI.create(uri));
                        }
                    }
                    success = true;
                } catch (RemoteException e) {
                    TraceLogger.errorWithPrefix(getLogTag(), "detect rtt exp");
                }
                endTimedCall(false, requestId);
            }
            if (!success) {
                reportSessionLost();
            }
        } finally {
            sessionLock.unlock();
        }
        return res;
    }

    @Override
    public void pause() {
        // Disconnects locally before the remote pause is tried.
        localAgent.disconnect();
        runLocked("pause", new RemoteAction() {
            @Override
            public boolean execute(String action) {
                return runRemoteCall(action, new RemoteAction() {
                    @Override
                    public boolean execute(String action) {
                        if (coreService != null) {
                            try {
                                coreService.pause();
                                return true;
                            } catch (RemoteException e) {
                                TraceLogger.errorWithPrefix(getLogTag(), "disconnect exp ");
                            }
                        } else {
                            // With no service, the call is recorded with PushProcessManager
                            // instead and still returns false, so session loss is reported too.
                            recordDisconnectCall("pause");
                        }
                        return false;
                    }
                });
            }
        });
    }

    @Override
    public void reconnect() {
        // Delegates entirely to setForeground(false); no connection-specific call is made.
        setForeground(false);
    }

    @Override
    public void resume() {
        // Unlike pause and disconnect, nothing is done on localAgent; only the remote side is
        // resumed, or the call is recorded when unbound.
        runLocked("resume", new RemoteAction() {
            @Override
            public boolean execute(String action) {
                return runRemoteCall(action, new RemoteAction() {
                    @Override
                    public boolean execute(String action) {
                        if (coreService != null) {
                            try {
                                coreService.resume();
                                return true;
                            } catch (RemoteException e) {
                                TraceLogger.errorWithPrefix(getLogTag(), "disconnect exp ");
                            }
                        } else {
                            recordDisconnectCall("resume");
                        }
                        return false;
                    }
                });
            }
        });
    }

    @Override
    public void disconnect() {
        // Local disconnect happens first and is unconditional. The remote disconnect is attempted
        // under the lock, or recorded with PushProcessManager when no service is bound.
        localAgent.disconnect();
        runLocked("disconnect", new RemoteAction() {
            @Override
            public boolean execute(String action) {
                return runRemoteCall(action, new RemoteAction() {
                    @Override
                    public boolean execute(String action) {
                        if (coreService != null) {
                            try {
                                coreService.disconnect();
                                return true;
                            } catch (RemoteException e) {
                                TraceLogger.errorWithPrefix(getLogTag(), "disconnect exp ");
                            }
                        } else {
                            recordDisconnectCall("disconnect");
                        }
                        return false;
                    }
                });
            }
        });
    }

    @Override
    public void refreshCacheHeader() {

        LWPSwitch.isProviderFlagOff();
        // The remote refresh is recorded with PushProcessManager when unbound and is not cached
        // for replay.
        runLocked("refreshCacheHeader", new RemoteAction() {
            @Override
            public boolean execute(String action) {
                return runRemoteCall(action, new RemoteAction() {
                    @Override
                    public boolean execute(String action) {
                        if (coreService != null) {
                            try {
                                coreService.refreshCacheHeader();
                                return true;
                            } catch (RemoteException e) {
                                TraceLogger.errorWithPrefix(getLogTag(), "refreshCacheHeader exp ");
                            }
                        } else {
                            recordDisconnectCall("refreshCacheHeader");
                        }
                        return false;
                    }
                });
            }
        });
    }

    @Override
    public void onResponse(final HttpRequest2 req, final Response2 resp) {
        // A null response is dropped with a warning, and no event is dispatched either.
        if (resp == null) {
            TraceLogger.warnWithPrefix(getLogTag(), "onResponse return");
            return;
        }
        // The timestamp is stamped before conversion so it travels inside the bundle.
        resp.attr(AttributeKeys.TIMESTAMP).set(SystemClock.elapsedRealtime());

        // The acknowledgement is keyed by the response's message id and, unlike sendRequest, is
        // not cached when the service is missing or the call fails.
        final Bundle respBundle = MessageTools.responseToBundle(resp);
        runLocked("onResponse", new RemoteAction() {
            @Override
            public boolean execute(String action) {
                return runRemoteCall(action, new RemoteAction() {
                    @Override
                    public boolean execute(String action) {
                        boolean res = false;
                        if (coreService != null) {
                            String msgId = resp.getMessageIdString();
                            try {
                                TraceLogger.infoFormattedWithPrefix(getLogTag(), " ack msg %s ", msgId);
                                coreService.sendCommand(msgId, respBundle);
                                res = true;
                            } catch (RemoteException e) {
                                TraceLogger.errorWithPrefix(getLogTag(), "ack onResponse exp " + msgId);
                            }
                        }
                        return res;
                    }
                });
            }
        });
        // The event is dispatched on ioExecutor whatever the outcome of the remote
        // acknowledgement; a null request yields an empty uri string.
        if (ioExecutor != null) {
            ioExecutor.submitTask(new IOExecutor.Task2("event-cb") {
                @Override
                public void run() {
                    ProtocolMessage message = req;
                    EventHelper.dispatchEvent(101, message != null ? (String) message.uri : "", false);
                }
            });
        }
    }

    @Override
    public void destroy() {
        // Local teardown runs first. Under the lock the caches are then cleared before the remote
        // destroy, so nothing cached can be replayed on a later connection.
        localAgent.destroy();
        runLocked("destroy", new RemoteAction() {
            @Override
            public boolean execute(String action) {
                clearCaches();
                boolean success = runRemoteCall(action, new RemoteAction() {
                    @Override
                    public boolean execute(String action) {
                        if (coreService != null) {
                            try {
                                coreService.destroy();
                                return true;
                            } catch (RemoteException e) {
                                TraceLogger.errorWithPrefix(getLogTag(), "destroy exp ", e);
                            }
                        } else {
                            recordDisconnectCall("destroy");
                        }
                        return false;
                    }
                });
                // When the remote destroy fails or no service is bound, the channel is told to
                // reset.
                if (!success && channel != null) {
                    channel.notifyReset2();
                }
                return success;
            }
        });
    }

    /**
     * The message cache is cleared without pendingLock, and pending timed calls are cleared under
     * it. Queued RequestTimeoutTasks are not cancelled; when they fire, endTimedCall finds no
     * entry and reports nothing.
     */
    public final void clearCaches() {
        if (cachedMessages != null) {
            cachedMessages.clear();
        }
        if (pendingRequests != null) {
            pendingLock.lock();
            try {
                pendingRequests.clear();
            } finally {
                pendingLock.unlock();
            }
        }
        if (channel != null) {
            channel.clearRequests();
        }
    }

    @Override
    public void logout() {
        // Same sequence as destroy: local logout, then caches cleared, then the remote logout,
        // with a channel reset when that fails.
        localAgent.logout();
        //remove send cache
        runLocked("logout", new RemoteAction() {
            @Override
            public boolean execute(String action) {
                clearCaches();
                boolean success = runRemoteCall(action, new RemoteAction() {
                    @Override
                    public boolean execute(String action) {
                        if (coreService != null) {
                            try {
                                coreService.logout();
                                return true;
                            } catch (RemoteException e) {
                                TraceLogger.errorWithPrefix(getLogTag(), "logout exp ");
                            }
                        } else {
                            recordDisconnectCall("logout");
                        }
                        return false;
                    }
                });
                if (!success && channel != null) {
                    channel.notifyReset2();
                }
                return success;
            }
        });
    }

    @Override
    public void setPriority(final int priority) {

        // The remote value goes to setStartMode. When unbound, the priority is handed to
        // PushProcessManager as a value under "disconnectType".
        localAgent.setPriority(priority);

        // This label is the same one disconnect uses, so logs and timing statistics from both
        // calls appear under one name.
        runLocked("disconnect", new RemoteAction() {
            @Override
            public boolean execute(String action) {
                return runRemoteCall(action, new RemoteAction() {
                    @Override
                    public boolean execute(String action) {
                        if (coreService != null) {
                            try {
                                coreService.setStartMode(priority);
                                return true;
                            } catch (RemoteException e) {
                                TraceLogger.errorWithPrefix(getLogTag(), "disconnect exp ");
                            }
                        } else {
                            recordDisconnectType("disconnectType", priority);
                        }
                        return false;
                    }
                });
            }
        });
    }

    public final void recordDisconnectCall(String callName) {
        // Lets the push process manager learn of a call that could not reach the remote service.
        PushProcessManager.getInstance(context).notifyPushProcess(callName);
    }

    public final void recordDisconnectType(String callName, int priority) {
        PushProcessManager.getInstance(context).notifyPushProcessValue(callName, priority);
    }


    @Override
    public void addNetworkListener(final NetworkListener networkListener) {
        // The local listener is always added. The channel fallback listener and the remote
        // setDebugMode(true) are set only while a service is bound.
        localAgent.addNetworkListener(networkListener);
        runLocked("detectNet", new RemoteAction() {
            @Override
            public boolean execute(String action) {
                return runRemoteCall(action, new RemoteAction() {
                    @Override
                    public boolean execute(String action) {
                        if (coreService != null) {
                            try {
                                if (channel != null) {
                                    channel.setFallbackListener(networkListener);
                                }
                                coreService.setDebugMode(true);
                                return true;
                            } catch (RemoteException e) {
                                TraceLogger.errorWithPrefix(getLogTag(), "detect rtt exp");
                            }
                        }
                        return false;
                    }
                });
            }
        });
    }

    @Override
    public void detectRtt(final long timeout, final NetworkListener.RttListener rttListener) {
        runLocked("detectRTT", new RemoteAction() {
            @Override
            public boolean execute(String action) {
                return runRemoteCall(action, new RemoteAction() {
                    @Override
                    public boolean execute(String action) {
                        if (coreService != null) {
                            try {
                                // The RTT listener is placed on the channel before detectRtt is
                                // issued. When unbound, the listener is not installed and the call
                                // only reports session loss.
                                if (channel != null) {
                                    channel.setRttListener(rttListener);
                                }
                                coreService.detectRtt(timeout);
                                return true;
                            } catch (RemoteException e) {
                                TraceLogger.errorWithPrefix(getLogTag(), "detect rtt exp");
                            }
                        }
                        return false;
                    }
                });
            }
        });
    }

    @Override
    public void removeNetworkListener(NetworkListener networkListener) {
        // Listener removal and addition touch only localAgent and the channel, with no lock and no
        // remote call.
        localAgent.removeNetworkListener(networkListener);
        if (channel != null) {
            channel.removeListener(networkListener);
        }
    }

    @Override
    public void addConnectionListener(NetworkListener networkListener) {
        localAgent.addConnectionListener(networkListener);
        if (channel != null) {
            channel.addListener(networkListener);
        }
    }

    @Override
    public void setProxy(GaeaHttpProxyInfo proxy, ProxyStartCallback callback) {
        TraceLogger.infoFormattedWithPrefix(getLogTag(), "RemoteAgent startGaeaHttpProxy");
        // The proxy is handled only locally. Without a localAgent the callback still receives a
        // default result, so callers are always answered when a callback is given.
        if(localAgent != null) {
            localAgent.setProxy(proxy, callback);
        } else {
            TraceLogger.infoFormattedWithPrefix(getLogTag(), "RemoteAgent startGaeaHttpProxy, local is null");
            if(callback != null) {
                callback.onResult(new GaeaHttpProxyStartResult());
            }
        }
    }


    @Override
    public void setStatusListener(final HttpRequest2 req) {
        // On the main thread the request is moved to ioExecutor so the IPC work and sessionLock
        // wait happen off it; other threads send synchronously.
        if (AndroidUtils.isMainThread()) {
            ioExecutor.submitTask(new IOExecutor.Task2("req-ask") {
                @Override
                public void run() {
                    sendRequest(req);
                }
            });
        } else {
            sendRequest(req);
        }
    }


    public final void sendRequest(HttpRequest2 req) {
        if (req == null) {
            return;
        }
        // Requests marked local-only never reach the channel or the remote service.
        if (req.hasAttr(AttributeKeys.LOCAL_ONLY)) {
            localAgent.setStatusListener(req);
            return;
        }
        // ensureMid guarantees a message id. That id keys the channel request, the remote bundles
        // and any cache entry.
        final HttpRequest2 request = HttpRequest2.ensureMid(req);
        request.attr(AttributeKeys.IPC_FORWARDED).set(Boolean.TRUE);
        request.attr(AttributeKeys.FOREGROUND_STATE).set(StatisticsWorker.getForegroundState());
        final String msgId = request.getMessageIdString();
        boolean isLeakFixOpen = LWPSwitch.isStreamRpcCancelLeakFix();

        //check stream-call
        String streamHeader = request.getHeader("stream");
        String originalMsgId = null;
        // A "stream" header takes precedence, and "rpc-msg" is examined only when it is absent. A
        // "new" value stamps the request's own id so a later cancel can name it. For example, a
        // new stream with id m1 gets stream-id: m1, and a later cancel carrying stream-id: m1
        // finishes m1 on the channel.
        if (!StringUtils.isEmpty(streamHeader)) {
            String identifier = "stream-id";
            if ("new".equals(streamHeader)) {
                request.addHeader(identifier, msgId);
            } else if ("cancel".equals(streamHeader)) {
                //cancel
                originalMsgId = request.getHeader(identifier);
                // A cancel without the original id is dropped before anything is sent.
                if (StringUtils.isEmpty(originalMsgId)) {
                    TraceLogger.infoFormattedWithPrefix(getLogTag(), "Send stream-cancel but id is empty");
                    return;
                }
                TraceLogger.infoFormattedWithPrefix(getLogTag(), "Send stream-cancel");
                // With the leak-fix switch off, the original request is finished here. With it on,
                // finishing is deferred to the block after the header checks, where a 3 s timeout
                // is also set.
                if (!isLeakFixOpen) {
                    if (channel != null) {
                        channel.finishRequest(originalMsgId);
                    }
                }

            }
        } else {
            String rpcHeader = request.getHeader("rpc-msg");
            if (!StringUtils.isEmpty(rpcHeader)) {

                String idKey = "rpc-msg-id";
                if ("new".equals(rpcHeader)) {
                    request.addHeader(idKey, msgId);
                } else if ("cancel".equals(rpcHeader)) {
                    //cancel
                    originalMsgId = request.getHeader(idKey);
                    // Same rule as for streams: an RPC cancel with no original id ends the method
                    // without sending.
                    if (StringUtils.isEmpty(originalMsgId)) {
                        TraceLogger.infoFormattedWithPrefix(getLogTag(), "Rpc cancel, but id empty, request " + (String) request.uri);
                        return;
                    }
                    TraceLogger.infoFormattedWithPrefix(getLogTag(), "Rpc cancel req %s %s", request.uri, msgId);
                    if (!isLeakFixOpen) {
                        if (channel != null) {
                            channel.finishRequest(originalMsgId);
                        }
                    }
                }
            }
        }
        // Only cancel requests have originalMsgId set. With the switch on, the cancel itself gets
        // a timeout of REQUEST_TIMEOUT_MS (3000 ms).
        if (isLeakFixOpen && !TextUtils.isEmpty(originalMsgId)) {
            if (channel != null) {
                channel.finishRequest(originalMsgId);
            }
            //timeout 3s
            request.timeout = REQUEST_TIMEOUT_MS;
        }

        if (channel != null) {
            channel.sendWithTimeout(request);
        }


        // These values are copied after channel.sendWithTimeout, so the bundles built next carry
        // whatever timestamp, timeout and retry count the request holds at that point.
        request.attr(AttributeKeys.TIMESTAMP).set(request.sendTimeMillis);
        request.attr(AttributeKeys.TIMEOUT).set(request.timeout);
        request.attr(AttributeKeys.RETRY_COUNT).set(request.retryCount);

        final List<Bundle> bundles = MessageTools.requestToBundles(request);

        // An empty bundle list means nothing is forwarded or cached.
        if (!bundles.isEmpty()) {
            runLocked("ask", new RemoteAction() {
                @Override
                public boolean execute(String action) {
                    boolean success = runRemoteCall(action, new RemoteAction() {
                        @Override
                        public boolean execute(String action) {
                            boolean success = false;
                            if (coreService != null) {
                                try {
                                    sendMsgList(msgId, bundles);
                                    success = true;
                                } catch (RemoteException e) {
                                    TraceLogger.errorWithPrefix(getLogTag(), "Send msg exp :" + msgId);
                                }
                            }
                            return success;
                        }
                    });
                    // On failure or when unbound, the bundles are cached as TYPE_ASK under msgId,
                    // replacing any earlier entry with that id, for replay by onServiceConnected.
                    if (!success) {
                        cacheMsgList(msgId, CachedMessage.TYPE_ASK, bundles);
                    }
                    return success;
                }
            });
        }
    }

    public final void cacheMsgList(String msgId, int type, List<Bundle> bundles) {
        // An empty id is dropped without caching.
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        CachedMessage cached = new CachedMessage(type, bundles);
        cachedMessages.put(msgId, cached);
    }


    public final void sendMsgList(final String msgId, List<Bundle> msgList) throws RemoteException {
        // An empty id or a null or empty list is a no-op. Otherwise MessageTools.sendBundles
        // receives a callback that passes each key and bundle it produces to dispatchMsg.
        if (!TextUtils.isEmpty(msgId) && msgList != null && !msgList.isEmpty()) {

            TraceLogger.infoFormattedWithPrefix(getLogTag(), " send msg %s ", msgId);

            // The lambda cannot declare checked exceptions, so dispatchMsg rethrows them through
            // sneakyThrow, and a RemoteException still escapes as this method's declared
            // exception.
            MessageTools.sendBundles(msgId, msgList, (key, bundle, rpc) -> dispatchMsg(this, msgId, key, bundle, rpc));
        }
    }

    /**
     * Sends the bundle under its key when bound. For a call-stack bundle with capture enabled, it
     * also sends the current call stack under msgId, not key. Failures while capturing the stack
     * are only logged; other throwables are rethrown unchanged.
     */
    public static void dispatchMsg(RemoteAgent agent, String msgId, String key, Bundle bundle, boolean rpc) {
        try {
            if (agent.coreService != null) {
                agent.coreService.sendCommand(key, bundle);
            }
            if (MessageTools.isCallStackBundle(bundle)) {
                //send call stack
                boolean isCollect = CallStackConvert.isCatchStack(bundle);
                if (isCollect) {
                    String originalKey = CallStackConvert.getCallUrl(bundle);
                    if (!TextUtils.isEmpty(originalKey)) {
                        try {
                            String stack = CallStackCatcher.currentCallStack();
                            if (agent.coreService != null) {
                                Bundle stackBundle = CallStackConvert.buildCallStackBundle(originalKey, stack);
                                agent.coreService.sendCommand(msgId, stackBundle);
                            }
                        } catch (Throwable e) {
                            TraceLogger.warnWithPrefix(agent.getLogTag(), "Send call stack exp");
                        }
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    private void reportSessionLost() {
        // This is the single point where session loss is reported; it does nothing without a
        // callback.
        if (connectionCallback != null) {
            connectionCallback.notifySessionState(false);
        }
    }


    /**
     * Returns the pid from registerCallbacks, or -1 when cs is null or registration throws.
     */
    public final int initService(ICoreService cs) {
        int pid = -1;
        if (cs != null) {
            try {
                pid = cs.registerCallbacks(channel, extensionProvider);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return pid;
    }


    /**
     * Rebinds and re-registers on the current service. Returns -1 when unbound, or when either
     * call throws; if bindCallbacks throws, registration is skipped.
     */
    public int reattachService() {
        int pid = -1;
        if (coreService != null) {
            try {
                coreService.bindCallbacks(channel, extensionProvider);
                pid = coreService.registerCallbacks(channel, extensionProvider);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return pid;
    }

    /**
     * A null service is ignored. Otherwise RemoteAgentCallback2 runs under sessionLock, which
     * orders attachment after any remote call already in progress.
     */
    public final void attachAdapter(final ICoreService cs, final PushProcessManager.RemotePidListener listener) {
        if (null != cs) {
            runLocked("setAdapter", new RemoteAgentCallback2(this, cs, listener));
        }
    }

    @Override
    public void setMessageHandler(ConnectionOptions messageHandler) {
        // Without a channel the handler is not registered anywhere.
        if (channel != null) {
            channel.addResetListener(messageHandler);
        }
    }

    /**
     * Static bridges over attachAdapter, sendRequest and endTimedCall, with identical behaviour.
     */
    public static void bindAdapterStatic(RemoteAgent agent, ICoreService cs, PushProcessManager.RemotePidListener listener) {
        agent.attachAdapter(cs, listener);
    }

    public static void sendRequestStatic(RemoteAgent agent, HttpRequest2 req) {
        agent.sendRequest(req);
    }

    public static void endRequestStatic(RemoteAgent agent, boolean b, String s) {
        agent.endTimedCall(b, s);
    }

    /**
     * Returns null for an empty name, which makes the matching endTimedCall a no-op. The caller's
     * foreground state is stored as the statistics id. The timeout task is only scheduled when
     * ioExecutor exists.
     */
    public final String beginTimedCall(String methodName) {
        String requestId = null;
        if (!TextUtils.isEmpty(methodName)) {

            this.pendingLock.lock();
            try {
                requestId = MessageResource.generate().id;
                RequestTimeoutTask task = new RequestTimeoutTask(requestId);
                String foreground = StatisticsWorker.getForegroundState();
                PendingRequest pendingRequest = new PendingRequest(methodName, foreground, task);
                pendingRequests.put(requestId, pendingRequest);

                if (this.ioExecutor != null) {
                    ioExecutor.submitTask(task);
                }
            } finally {
                pendingLock.unlock();
            }
        }
        return requestId;
    }

    /**
     * Whichever end arrives first wins: the normal end or the timeout task removes the entry, and
     * the other finds nothing. For example, a call started at 10,000 ms and ended at 10,250 ms
     * reports 250 ms with OK. One that hangs is reported at about 3,000 ms with REQUEST_TIMEOUT.
     */
    public final void endTimedCall(boolean timeout, String requestId) {
        if (!TextUtils.isEmpty(requestId)) {

            PendingRequest pendingRequest = null;

            this.pendingLock.lock();
            try {
                pendingRequest = pendingRequests.remove(requestId);
            } finally {
                pendingLock.unlock();
            }

            if (pendingRequest != null) {

                if (this.ioExecutor != null) {
                    // Cancels the scheduled timeout so a completed call is not reported a second
                    // time.
                    ioExecutor.remove(pendingRequest.timeoutTask);
                }

                int resultCode = timeout ? Constants.Status.REQUEST_TIMEOUT.code : Constants.Status.OK.code;
                StatisticsWorker.reportDataClient(pendingRequest.methodName, resultCode, SystemClock.elapsedRealtime() - pendingRequest.startTime, pendingRequest.statsId, 1, false);
            }
        }
    }


    /**
     * Wraps a remote action in timing and returns its result. A null action, or any false result,
     * including every call made while unbound, triggers reportSessionLost.
     */
    public final boolean runRemoteCall(String methodName, RemoteAction action) {
        boolean result = false;

        String requestId = beginTimedCall(methodName);

        if (action != null) {
            result = action.execute(methodName);
        }
        endTimedCall(false, requestId);
        if (!result) {
            //report
            reportSessionLost();
        }
        return result;
    }


    /**
     * A null action returns false without locking. sessionLock is held for the whole execute,
     * including the IPC call, and it is reentrant, so a thread may nest runLocked. The label is
     * only logged and passed through.
     */
    public final boolean runLocked(String action, RemoteAction remoteAction) {
        if (remoteAction == null) {
            return false;
        }
        TraceLogger.infoFormattedWithPrefix(getLogTag(), " %s call ", action);
        sessionLock.lock();
        try {
            return remoteAction.execute(action);
        } finally {
            sessionLock.unlock();
        }
    }

    @Override
    public LogTag getLogTag() {
        if (logTag == null) {
            logTag = new LogTag("[IPC-C]");
        }
        return logTag;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }



    /**
     * An inner class so that run can reach endTimedCall on the owning agent. It is built with
     * REQUEST_TIMEOUT_MS and named "ipc-to-" plus the request key.
     */
    public class RequestTimeoutTask extends IOExecutor.Task2 {
        public String requestKey;

        public RequestTimeoutTask(String requestKey) {
            super(StringConcatUtils.concat("ipc-to-", requestKey), REQUEST_TIMEOUT_MS, REQUEST_TIMEOUT_MS);
            this.requestKey = requestKey;
        }

        @Override
        public void run() {
            endTimedCall(true, requestKey);
        }
    }

    /**
     * Receives the label passed to runLocked or runRemoteCall and returns true only when the
     * remote step succeeded.
     */
    public interface RemoteAction {
        boolean execute(String method);
    }

    /**
     * Created by beginTimedCall. statsId holds the foreground state at the start of the call, and
     * startTime uses elapsedRealtime so the reported duration is not affected by wall-clock
     * changes.
     */
    public class PendingRequest {
        public IOExecutor.Task2 timeoutTask;
        public String statsId;
        public String methodName;
        public long startTime;

        public PendingRequest(String method, String statsId, IOExecutor.Task2 timeoutTask) {
            this.statsId = statsId;
            this.methodName = method;
            this.timeoutTask = timeoutTask;
            this.startTime = SystemClock.elapsedRealtime();
        }
    }


    /**
     * Ask entries fill messages, while token and device-token entries fill token; the other field
     * stays null. The constants 100 to 102 are cache types, separate from the product codes
     * accepted by removeSendingMsgByType.
     */
    public static class CachedMessage {

        public static final int TYPE_ASK = 100;
        public static final int TYPE_TOKEN = 101;
        public static final int TYPE_DEVICE_TOKEN = 102;

        public int type;

        public String token;
        public List<Bundle> messages;

        public CachedMessage(int type, String token) {
            this.type = type;
            this.token = token;
        }

        public CachedMessage(int type, List<Bundle> messages) {
            this.type = type;
            this.messages = messages;
        }

        public List<Bundle> getMessages() {
            return messages;
        }

        public String getToken() {
            return token;
        }

        public int getType() {
            return type;
        }
    }
}
