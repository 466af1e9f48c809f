/*
 * Keeps one process-wide RPC client that owns at most one LWP websocket channel, plus the file
 * uploader, client-log transport and per-key sync subscriptions built on that channel. configure
 * must run first: it stores the context, config and auth provider and starts the network and
 * foreground listeners. updateEndpoint then opens the channel, and later calls only retarget it.
 * Requests, uploads and token or lifecycle calls go to the current channel, and they fail or do
 * nothing while there is none. Network and foreground events become reconnect or pause calls, and
 * syncLock guards channel replacement, the listener fields and the sync handler bookkeeping.
 */
package com.obtaren.qwnote.rpc

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.lifecycle.LifecycleMonitor
import com.obtaren.qwnote.base.api.QNRuntime
import com.obtaren.qwnote.base.holmes.QNHolmesUploader
import com.obtaren.qwnote.rpc.clientlog.ClientLogUploadTransport
import com.obtaren.qwnote.rpc.clientlog.idl.ClientLogIService
import com.obtaren.qwnote.rpc.sync.LiteSyncPushBridge
import com.obtaren.qwnote.rpc.upload.LiteRpcFileUploadCallback
import com.obtaren.qwnote.rpc.upload.LiteRpcFileUploadInfo
import com.obtaren.qwnote.rpc.upload.LiteRpcFileUploader
import com.obtaren.qwnote.rpc.upload.QwenNoteFileI
import com.obtaren.qwnote.rpc.websocket.LiteRpcServiceProxy
import com.obtaren.qwnote.rpc.websocket.LiteWebSocketLwpChannel
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.JvmStatic
import unnamed.Failures
import unnamed.ServiceLocator2

/**
 * LiteRPC 入口。
 *
 * 接入方先调用 [configure] 注入上下文、配置和鉴权提供器，随后通过 [updateEndpoint] 建立 LWP RPC 通道，
 * 并通过 [updateToken] 更新鉴权 token。
 */
class LiteRPC private constructor() {
    companion object {
        private const val TAG = "LiteRPC"
        private const val ERR_ENDPOINT_NOT_READY = -4002

        /**
         * Eagerly created singleton; with the private constructor this is the only instance, so
         * every caller shares its channel and handlers.
         */
        private val INSTANCE: LiteRPC = LiteRPC()

        @JvmStatic
        fun getInstance(): LiteRPC = INSTANCE

        /**
         * Runs under syncLock so removal cannot interleave with addSyncHandler. Once the last
         * handler for a key goes, both the key entry and the channel subscription are dropped, so
         * a later addSyncHandler for that key subscribes again. remove(key, handlers) deletes the
         * entry only if the key still maps to this same list.
         */
        private fun removeSyncHandler(rpc: LiteRPC, key: String, handler: LiteSyncHandler) {
            synchronized(rpc.syncLock) {
                val handlers = rpc.syncHandlers[key] ?: return
                handlers.remove(handler)
                if (handlers.isEmpty()) {
                    rpc.syncHandlers.remove(key, handlers)
                    rpc.syncSubscriptions.remove(key)?.unsubscribe()
                }
            }
        }

        /**
         * Iterates a CopyOnWriteArrayList snapshot, so handlers added or removed during delivery
         * do not disturb this loop; a key with no entry delivers nothing.
         */
        private fun dispatchSyncMessage(rpc: LiteRPC, key: String, message: LitePushMessage) {
            rpc.syncHandlers[key]?.forEach { handler -> handler.onSync(message) }
        }

        /**
         * NetworkRequest.Builder requires the internet capability by default; removing it lets
         * this request match any Wi-Fi network, including ones without internet.
         */
        private val WIFI_NETWORK_REQUEST: NetworkRequest =
            NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()

        private fun deliverSyncMessage(handler: LiteSyncHandler, message: LitePushMessage) {
            handler.onSync(message)
        }
    }

    /**
     * Volatile because uploadFile reads it without taking syncLock; it is set in openChannelLocked
     * and cleared in closeChannelLocked.
     */
    @Volatile
    private var fileUploader: LiteRpcFileUploader? = null

    /**
     * Installed into QNHolmesUploader while a channel is open and uninstalled before it is closed.
     */
    @Volatile
    private var clientLogUploadTransport: ClientLogUploadTransport? = null

    /**
     * Guards channel creation and teardown, the dependency and callback fields, and handler-list
     * changes; several forwarding methods read channel without it.
     */
    private val syncLock = Any()
    private var applicationContext: Context? = null
    private var config: LiteRpcConfig? = null
    private var authProvider: LiteRpcAuthProvider? = null
    /**
     * Empty means no target. It is reset by clearEndpoint and closeChannelLocked, so a later
     * updateEndpoint with the previous URL is not treated as a duplicate.
     */
    private var endpoint: String = ""
    /**
     * One list of wrapped handlers per sync key. It is kept across shutdown and configure, so keys
     * registered earlier are subscribed again when a new channel opens.
     */
    private val syncHandlers = ConcurrentHashMap<String, CopyOnWriteArrayList<LiteSyncHandler>>()
    /**
     * At most one channel subscription per key, shared by all handlers of that key; emptied
     * whenever the channel closes.
     */
    private val syncSubscriptions = ConcurrentHashMap<String, LiteSubscription>()
    private val syncPushBridge = LiteSyncPushBridge()
    private val requestResultDispatcher = LiteRpcRequestResultDispatcher()
    private val connectionStateDispatcher = LiteRpcConnectionStateDispatcher()
    /**
     * Given a reader of the current connection state and the foreground reconnect action.
     */
    private val appStateListener = LiteRpcAppStateListener(
        connectionStateDispatcher::currentState,
        ::reconnectFromForeground,
    )
    /**
     * Receives requireChannel rather than a channel; requireChannel throws while no channel is
     * open.
     */
    private val serviceProxy = LiteRpcServiceProxy(::requireChannel)
    private var channel: LiteRpcChannel? = null
    private var lifecycleMonitor: LifecycleMonitor? = null
    private var connectivityManager: ConnectivityManager? = null
    private var defaultNetworkCallback: NetworkCallback? = null
    private var wifiNetworkCallback: NetworkCallback? = null

    /** 统一接收请求结果回调。 */
    fun addRequestResultListener(listener: LiteRpcRequestResultListener): LiteSubscription =
        requestResultDispatcher.addListener(listener)

    /** 统一接收连接状态事件。 */
    fun addConnectionStateListener(listener: LiteRpcConnectionStateListener): LiteSubscription =
        connectionStateDispatcher.addListener(listener)

    /** 注册同步数据处理器，相同 key 可挂载多个处理器。 */
    fun addSyncHandler(key: String, handler: LiteSyncHandler): LiteSubscription {
        // Each registration gets its own wrapper, so adding the same handler twice creates two
        // entries, and each returned subscription removes only its own entry.
        val wrappedHandler = LiteSyncHandler { message -> deliverSyncMessage(handler, message) }
        synchronized(syncLock) {
            syncHandlers.getOrPut(key) { CopyOnWriteArrayList() }.add(wrappedHandler)
            // Subscribes the key on the channel only if no subscription exists yet; without a
            // channel the key waits for openChannelLocked.
            registerSyncChannelLocked(key)
        }
        return LiteSubscription {
            removeSyncHandler(this, key, wrappedHandler)
        }
    }

    /** 当前连接状态。 */
    fun connectionState(): LiteRpcConnectionState = connectionStateDispatcher.currentState()

    /**
     * Like resume, updateToken, refreshCacheHeader and reconnect, this does nothing while no
     * channel exists.
     */
    fun pause() {
        channel?.pause()
    }

    /** 清空 endpoint，并通知当前通道；需配合 [updateEndpoint] 恢复接入。 */
    fun clearEndpoint() {
        if (endpoint.isEmpty()) {
            // 已经清过 endpoint，直接返回
            return
        }
        // The channel object is kept. After this, updateEndpoint with the old URL differs from ""
        // and is forwarded to the channel instead of being ignored.
        endpoint = ""
        channel?.updateEndpoint("")
    }

    /** 恢复当前 websocket 通道。 */
    fun resume() {
        channel?.resume()
    }

    /**
     * 执行一条 LWP RPC 请求；若此时通道未建立，会同步返回本地失败回调，避免调用方悬挂。
     */
    fun request(request: LiteRpcRequest, callback: LiteRpcCallback) {
        val channel = this.channel
        // The failure goes first to the shared result listeners, with an empty second field and
        // success false, and then to this caller; both happen before request returns.
        if (channel == null) {
            val errorMessage = localRequestErrorMessage()
            requestResultDispatcher.dispatch(
                LiteRpcRequestResult(request.uri, "", false, ERR_ENDPOINT_NOT_READY, errorMessage)
            )
            callback.onFailure(ERR_ENDPOINT_NOT_READY, errorMessage)
            return
        }
        // Uses the value read once above, so the null check and the call see the same channel.
        channel.request(request, callback)
    }

    fun <T> getService(c: Class<T>): T = this.serviceProxy.create(c)

    /** 彻底关闭当前通道，并清空运行时依赖。 */
    fun shutdown() {
        // closeChannelLocked also unregisters the network and foreground listeners. Afterwards
        // updateEndpoint cannot open a channel until configure runs again, while registered sync
        // handlers stay.
        synchronized(syncLock) {
            closeChannelLocked()
            applicationContext = null
            config = null
            authProvider = null
        }
    }

    /** 更新 websocket 目标地址，仅接受 `wss://` 协议。 */
    fun updateEndpoint(endpoint: String) {
        if (!endpoint.startsWith("wss://")) {
            return
        }
        synchronized(syncLock) {
            // The same URL with an open channel is a no-op; the same URL without a channel retries
            // the open.
            if (this.endpoint == endpoint && channel != null) {
                return
            }
            // Stored before opening because openChannelLocked passes this.endpoint to the new
            // channel.
            this.endpoint = endpoint
            if (channel == null) {
                // Fails through Failures and leaves channel null if configure has not run.
                openChannelLocked()
            } else {
                channel?.updateEndpoint(endpoint)
            }
        }
    }

    /** 更新 RPC 鉴权 token。 */
    fun updateToken(token: String) {
        // The token is not stored here, so a call made with no channel is dropped.
        channel?.updateToken(token)
    }

    /** 通过文件上传器上传文件；上传器未就绪时直接回调失败。 */
    fun uploadFile(path: String, info: LiteRpcFileUploadInfo, callback: LiteRpcFileUploadCallback) {
        // Read once from the volatile field so the check and the upload use the same uploader.
        val uploader = fileUploader
        if (uploader == null) {
            // 上传器仅在通道建立后可用。
            callback.onFailure(
                "lite_rpc_not_initialized",
                localRequestErrorMessage()
            )
            return
        }
        uploader.uploadFile(path, info, callback)
    }

    fun userAgent(): String = QNRuntime.userAgent()

    /** 初始化 SDK 运行时依赖，并注册网络与前后台监听。 */
    fun configure(context: Context, config: LiteRpcConfig, authProvider: LiteRpcAuthProvider) {
        synchronized(syncLock) {
            // Closing first tears down any channel and listeners from an earlier configure, so
            // repeated calls replace callbacks rather than adding more. It also resets endpoint,
            // so a channel opens only on the next updateEndpoint.
            closeChannelLocked()
            applicationContext = context.applicationContext
            this.config = config
            this.authProvider = authProvider
            registerNetworkCallbacksLocked(context.applicationContext)
            registerAppStateListenerLocked()
            // Service lookups through ServiceLocator2 resolve against this singleton's proxy.
            ServiceLocator2.setProvider(object : ServiceLocator2.ServiceProvider {
                override fun <T> get(c: Class<T>): T? = getInstance().getService(c)
            })
            // Hands the bridge addSyncHandler as its registration function.
            syncPushBridge.register(::addSyncHandler)
        }
    }

    /** 关闭当前通道，并释放网络监听、前后台监听与上传依赖。 */
    private fun closeChannelLocked() {
        unregisterNetworkCallbacksLocked()
        unregisterAppStateListenerLocked()
        // 先卸载日志上传传输，再关闭它。
        QNHolmesUploader.setUploadTransport(null)
        clientLogUploadTransport?.close()
        clientLogUploadTransport = null
        fileUploader?.close()
        fileUploader = null

        // Clearing syncSubscriptions lets registerSyncChannelLocked subscribe every key again on
        // the next channel, since it skips keys that are already present.
        syncSubscriptions.values.forEach(LiteSubscription::unsubscribe)
        syncSubscriptions.clear()
        channel?.shutdown()
        channel = null
        endpoint = ""
        // Listeners receive DISCONNECTED here even when no channel was open.
        connectionStateDispatcher.dispatch(LiteRpcConnectionState.DISCONNECTED)
    }

    private fun reportConnectionState(channel: LiteRpcChannel, state: LiteRpcConnectionState) {
        // The identity check drops events from a channel that has been shut down or replaced, so
        // it cannot overwrite the state of the current one.
        if (this.channel === channel) {
            connectionStateDispatcher.dispatch(state)
        }
    }

    private fun requireChannel(): LiteRpcChannel =
        channel ?: error("LiteRPC is not initialized")

    private fun openChannelLocked() {
        val context = applicationContext
        val rpcConfig = config
        val rpcAuthProvider = authProvider
        if (context == null || rpcConfig == null || rpcAuthProvider == null) {
            Failures.fail("LiteRPC is not configured")
            return
        }

        // lateinit lets the state lambda refer to the channel it is passed into. The channel must
        // not report state from inside its constructor, or reading activeChannel would throw.
        lateinit var activeChannel: LiteWebSocketLwpChannel
        activeChannel = LiteWebSocketLwpChannel(
            requestResultReporter = requestResultDispatcher::dispatch,
            connectionStateReporter = { state ->
                reportConnectionState(activeChannel, state)
            },
            endpoint = endpoint,
            localRequestErrorMessage = context.getString(R.string.qwennote_rpc_request_error_default),
        )
        // Assigned before initialize so that state reported during initialize passes the identity
        // check in reportConnectionState, and so that requireChannel, used by getService below,
        // finds this channel.
        channel = activeChannel
        activeChannel.initialize(context, rpcConfig, rpcAuthProvider)
        // The uploader takes its service straight from the new channel, while the log service goes
        // through the proxy; both depend on channel already being set.
        fileUploader = LiteRpcFileUploader(
            context = context,
            service = activeChannel.getService(QwenNoteFileI::class.java),
        )
        val clientLogService = getService(ClientLogIService::class.java)
        val logTransport = ClientLogUploadTransport(
            context = context,
            service = clientLogService,
        )
        // 通道已就绪，安装日志上传传输
        QNHolmesUploader.setUploadTransport(logTransport)
        clientLogUploadTransport = logTransport
        // 通道建立后为已登记的同步 key 订阅推送，与 syncHandlers 保持一致。
        syncHandlers.keys.forEach(::registerSyncChannelLocked)
    }

    /** 应用回到前台时发起重连。 */
    private fun reconnectFromForeground() {
        LiteRpcLog.i(TAG, "[lifecycle] trigger=foreground action=reconnect")
        reconnect()
    }

    private fun registerAppStateListenerLocked() {
        // If the artifact is missing or is not a LifecycleMonitor, no listener is registered and
        // foreground reconnects never happen.
        lifecycleMonitor = Doraemon.getArtifact("LIFECYCLE") as? LifecycleMonitor
        lifecycleMonitor?.registerAppStateListener(appStateListener)
    }

    private fun unregisterAppStateListenerLocked() {
        lifecycleMonitor?.unregisterAppStateListener(appStateListener)
        lifecycleMonitor = null
    }

    private fun registerNetworkCallbacksLocked(context: Context) {
        // Without a ConnectivityManager no callbacks are registered, and the callback fields stay
        // null from the preceding close.
        val connectivityManager =
            context.getSystemService(ConnectivityManager::class.java) ?: return
        // Snapshot of the current default network handle and whether it is validated; a missing
        // network or missing capabilities counts as not validated. Each later event is passed to
        // this state, which returns the action to take.
        val activeNetwork = connectivityManager.activeNetwork
        val activeNetworkValidated = activeNetwork?.let { network ->
            connectivityManager.getNetworkCapabilities(network)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                ?: false
        } ?: false
        val previousNetworkState = LiteRpcNetworkState(
            activeNetwork?.networkHandle,
            activeNetworkValidated,
        )

        val defaultCallback = object : NetworkCallback() {
            override fun onAvailable(network: Network) {
                handleDefaultNetworkAction(
                    callback = this,
                    action = previousNetworkState.onDefaultNetworkAvailable(network.networkHandle),
                    trigger = "defaultAvailable",
                )
            }

            override fun onCapabilitiesChanged(
                network: Network,
                capabilities: NetworkCapabilities,
            ) {
                handleDefaultNetworkAction(
                    callback = this,
                    action = previousNetworkState.onDefaultNetworkCapabilitiesChanged(
                        network.networkHandle,
                        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
                    ),
                    trigger = "defaultValidated",
                )
            }

            override fun onLost(network: Network) {
                handleDefaultNetworkAction(
                    callback = this,
                    action = previousNetworkState.onDefaultNetworkLost(network.networkHandle),
                    trigger = "defaultLost",
                )
            }
        }

        // Loss of any Wi-Fi network triggers a reconnect, unless this callback has since been
        // replaced or unregistered.
        val wifiCallback = object : NetworkCallback() {
            override fun onLost(network: Network) {
                synchronized(syncLock) {
                    if (wifiNetworkCallback !== this) {
                        return
                    }
                }
                scheduleNetworkReconnect("wifiLost:${network.networkHandle}")
            }
        }

        // The fields are set before registering so the earliest callbacks already pass the
        // identity checks.
        this.connectivityManager = connectivityManager
        this.defaultNetworkCallback = defaultCallback
        this.wifiNetworkCallback = wifiCallback

        connectivityManager.registerDefaultNetworkCallback(defaultCallback)
        connectivityManager.registerNetworkCallback(WIFI_NETWORK_REQUEST, wifiCallback)
    }

    private fun unregisterNetworkCallbacksLocked() {
        // With no manager nothing was registered, so only the fields are cleared.
        val connectivityManager = this.connectivityManager ?: run {
            defaultNetworkCallback = null
            wifiNetworkCallback = null
            return
        }
        defaultNetworkCallback?.let(connectivityManager::unregisterNetworkCallback)
        wifiNetworkCallback?.let(connectivityManager::unregisterNetworkCallback)
        this.connectivityManager = null
        this.defaultNetworkCallback = null
        this.wifiNetworkCallback = null
    }

    private fun handleDefaultNetworkAction(
        callback: NetworkCallback,
        action: LiteRpcNetworkAction,
        trigger: String,
    ) {
        // Comparing against the stored callback under the lock drops events from a callback that
        // is no longer the current registration.
        val activeCallback = synchronized(syncLock) {
            defaultNetworkCallback === callback
        }
        if (!activeCallback) {
            return
        }
        // RECONNECT reconnects the current channel, DISCONNECT pauses it, and any other action
        // leaves it alone.
        when (action) {
            LiteRpcNetworkAction.RECONNECT -> scheduleNetworkReconnect(trigger)
            LiteRpcNetworkAction.DISCONNECT -> disconnectForNetworkLoss(trigger)
            else -> Unit
        }
    }

    private fun scheduleNetworkReconnect(trigger: String) {
        LiteRpcLog.i(TAG, "[network] trigger=$trigger action=reconnect")
        // Reads channel under syncLock but calls reconnect after releasing it, so the channel call
        // runs without the lock held; with no channel nothing happens.
        synchronized(syncLock) { channel }?.reconnect()
    }

    private fun disconnectForNetworkLoss(trigger: String) {
        LiteRpcLog.i(TAG, "[network] trigger=$trigger action=disconnect")
        // Pauses rather than shuts down, so the channel and its subscriptions remain for a later
        // reconnect.
        synchronized(syncLock) { channel }?.pause()
    }

    /** 通道存在时为指定 key 挂载同步推送订阅。 */
    private fun registerSyncChannelLocked(key: String) {
        // One subscription per key serves all of that key's handlers through dispatchSyncMessage.
        if (syncSubscriptions.containsKey(key)) {
            return
        }
        val currentChannel = channel ?: return
        val subscription = currentChannel.addSyncHandler(key) { message ->
            dispatchSyncMessage(this, key, message)
        }
        syncSubscriptions[key] = subscription
    }

    /** 本地失败统一使用默认请求失败文案。 */
    private fun localRequestErrorMessage(): String {
        // Falls back to Doraemon's context when unconfigured, for example after shutdown.
        val context = applicationContext ?: Doraemon.getContext()
        return context.getString(R.string.qwennote_rpc_request_error_default)
    }

    /** 刷新当前通道的缓存请求头。 */
    fun refreshCacheHeader() {
        channel?.refreshCacheHeader()
    }

    /** 触发当前通道重连。 */
    fun reconnect() {
        // Also the target of the foreground and network triggers.
        channel?.reconnect()
    }
}
