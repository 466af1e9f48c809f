/*
 * Connects to one or more signaling endpoints and runs two kinds of traffic over one CallChannel:
 * request/response RPC calls made through dynamic proxies of service interfaces, and server pushes
 * routed to registered list callbacks. setCallback validates the server addresses, starts an
 * 8-second timeout on the main looper, runs MCS async init, and on success connects the channel;
 * completeInit settles the availability flag once and releases the actions queued by execute.
 * Proxy calls become invokeRpc requests whose responses are decoded with the message format or the
 * client codec and handed reflectively to onSuccess or caught. Messages on the push URI are
 * decoded into a push event, matched to handlers by streamId, decoded once per target class, and
 * posted to the main thread when pushType equals the handler's type. destroy closes the channel,
 * clears handlers and proxies, and marks init done so later execute calls run at once.
 */
package com.alibaba.android.mozisdk.mozi.rpc.quic

import android.os.Handler
import android.os.Looper
import com.alibaba.android.mozisdk.mozi.client.MCS
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCallProxyPushEvent
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.doraemon.Doraemon
import com.selrovel.idl.service.ResultError
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import org.webrtc.mozi.signaling.CallChannel
import org.webrtc.mozi.signaling.CallChannelMessage
import org.webrtc.mozi.signaling.CallChannelObserver
import org.webrtc.mozi.signaling.CallChannelResponse
import org.webrtc.mozi.signaling.ConnectOption
import org.webrtc.mozi.signaling.SignalingEndpoint
import unnamed.ApiError
import unnamed.ListCallback
import unnamed.LogBuilder
import unnamed.Preconditions2
import unnamed.QuicClientConfig
import unnamed.ResultCallback6
import unnamed.StrategyRegistry

/**
 * QuicClient 的具体实现。
 * 负责维护 CallChannel 连接、服务代理的 RPC 调用，
 * 以及同步推送的解码与分发。
 *
 * 所有 RPC 调用统一使用 codec 指定的编解码格式（默认 "p"）。
 */
class QuicClientImpl : QuicClient {

    /**
     * Main-looper handler: it runs the init timeout and receives every push delivery, so
     * ListCallback handlers are always called on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** callChannel */
    private var channel: CallChannel? = null

    /** 当前可用性状态 */
    @Volatile private var available: Boolean = false

    /** 初始化是否已完成（成功或失败均为 true） */
    @Volatile private var initialised: Boolean = false

    /** 客户端是否已被销毁 */
    @Volatile private var destroyed: Boolean = false

    /** 已注册的同步处理器列表（按 streamId + type 匹配） */
    private val syncHandlers = CopyOnWriteArrayList<SyncHandlerEntry<*>>()

    /** 服务代理缓存 */
    private val proxyCache = HashMap<Class<*>, Any>()

    /** 初始化完成前排队的 execute 回调 */
    private val pendingInitCallbacks = CopyOnWriteArrayList<() -> Unit>()

    /** 编解码格式，所有 RPC 调用统一使用 */
    private var codec: String = "p"

    /** 初始化超时任务 */
    private var timeoutTask: Runnable? = null

    /** CallChannel 回调：连接断开时标记不可用，收到推送信令时分发 */
    private val channelObserver = object : CallChannelObserver {
        // Only the availability flag changes here; initialised stays true, so later proxy calls
        // fail at once in invokeRpc with code "-1" instead of being queued, and nothing in this
        // class reconnects.
        override fun onDisconnect(reason: String) {
            DDLog.info(TAG, "onDisconnect: reason=$reason")
            available = false
        }

        override fun onMessage(message: CallChannelMessage) {
            // A null uri becomes an empty string, which never equals the push URI, so such
            // messages are logged and skipped.
            val uri = message.uri ?: ""
            val payload = message.payload
            DDLog.info(TAG, "onMessage: uri=$uri, payloadSize=${payload?.size ?: 0}, dt=${message.dt}")

            if (uri != PUSH_SIGNALING_URI) {
                DDLog.info(TAG, "onMessage: uri is not $PUSH_SIGNALING_URI, skip")
                return
            }
            if (payload != null && payload.isNotEmpty()) {
                val dt = message.dt
                // The message's own dt wins; the client codec is used only when dt is null or
                // empty, so the decoder matches what the sender wrote when it says so.
                val dtFormat = if (dt.isNullOrEmpty()) codec else dt
                dispatchCallProxyPush(payload, dtFormat)
            } else {
                DDLog.info(TAG, "onMessage: empty payload, skip")
            }
        }
    }

    /**
     * 注册同步数据处理器。
     * 通过 streamId + type 匹配推送消息，支持多个处理器同时监听同一 streamId。
     *
     * @param streamId 推送消息的 streamId
     * @param type     与解码后数据中 pushType 匹配的同步类型标识
     * @param clazz    解码目标 IDL 模型类
     * @param handler  数据回调
     */
    override fun <T> request(
        streamId: String,
        type: Int,
        clazz: Class<T>,
        handler: ListCallback<T>
    ) {
        // Duplicates are found by handler identity only, so the same handler object registered
        // again with another streamId or type is ignored and keeps its first registration.
        if (syncHandlers.any { it.handler === handler }) {
            DDLog.warning(TAG, "registerSyncHandler: handler already registered, skip")
            return
        }
        syncHandlers.add(SyncHandlerEntry(streamId, type, clazz, handler))
        DDLog.info(TAG, "registerSyncHandler: streamId=$streamId, type=$type, dataClass=${clazz.simpleName}")
    }

    /**
     * 取消注册同步数据处理器。
     */
    override fun removeListener(handler: ListCallback<*>) {
        // Every entry holding this exact handler instance is dropped; removed is false when it was
        // never registered.
        val removed = syncHandlers.removeAll { it.handler === handler }
        DDLog.info(TAG, "unregisterSyncHandler: removed=$removed")
    }

    /**
     * 当前 QUIC 连接是否可用。
     */
    override val isConnected: Boolean
        get() = available

    /**
     * 销毁客户端，释放资源，不再接收回调。
     */
    override fun destroy() {
        DDLog.info(TAG, "destroy")
        // Set first so a boot success or connect result that arrives later returns early instead
        // of connecting or completing init.
        destroyed = true
        cancelInitTimeout()
        available = false
        // Set directly rather than through completeInit, so any later completeInit returns at its
        // guard; execute now runs actions immediately while available stays false.
        initialised = true
        // The observer is detached before close so no disconnect or push callback reaches this
        // instance during teardown.
        channel?.setObserver(null)
        channel?.close()
        channel?.dispose()
        channel = null
        syncHandlers.clear()
        synchronized(proxyCache) { proxyCache.clear() }
        // 执行排队中的 execute 回调
        flushPendingInitCallbacks()
    }

    /**
     * 触发连接初始化。
     * 解析 serverUrls 为 SignalingEndpoint 列表，启动超时计时器，
     * MCS 初始化成功后由 QuicClient 连接 CallChannel。
     *
     * @param opts QuicClientConfig，连接参数
     */
    override fun setCallback(opts: QuicClientConfig) {
        LogBuilder.appendAndLog(
            StringBuilder("init: serverUrls=").append(opts.serverUrls)
                .append(", deviceId=").append(opts.deviceId)
                .append(", appKey="), opts.appKey, TAG
        )

        // An empty list fails init at once, before any timeout is scheduled or MCS is started.
        if (opts.serverUrls.isEmpty()) {
            DDLog.error(TAG, "init: serverUrls is empty")
            completeInit(false)
            return
        }

        // 解析所有 serverUrls 为 SignalingEndpoint 列表
        val endpoints = opts.serverUrls.mapNotNull { parseEndpoint(it) }
        // parseEndpoint returns null for malformed entries and mapNotNull drops them, e.g.
        // ["a:443", "b:x"] keeps only a:443; init fails here only when no entry parses.
        if (endpoints.isEmpty()) {
            DDLog.error(TAG, "init: no valid endpoint parsed from serverUrls=${opts.serverUrls}")
            completeInit(false)
            return
        }

        // 启动初始化超时计时器
        scheduleInitTimeout()

        // The timeout scheduled just above bounds both this MCS init and the channel connect that
        // follows it.
        val bootHandler = object : ResultCallback6<Any> {
            override fun onFail(e: ApiError?) {
                DDLog.error(TAG, "init: ensureInitialised failed, failure=$e")
                completeInit(false)
            }

            override fun onSuccess(t: Any?) {
                // A destroy during MCS init stops the connect; init was already marked complete by
                // destroy.
                if (destroyed) return
                connectChannel(endpoints, opts)
            }
        }

        MCS.InstanceHolder.getInstance().initAsync(
            Doraemon.getContext(),
            bootHandler
        )
    }

    /**
     * 获取针对指定服务接口的代理（懒加载 + 缓存）。
     * 通过动态代理拦截方法调用，第一个参数作为序列化模型，
     * 第二个参数作为回调，经 CallChannel 发送 RPC 请求。
     *
     * @param T 服务接口类型
     * @param serviceClass 服务接口的 Class
     * @return 代理实例
     */
    override fun <T> get(serviceClass: Class<T>): T {
        // The interface Class is the cache key, so each interface gets one proxy per client until
        // destroy clears the cache.
        val key = serviceClass
        @Suppress("UNCHECKED_CAST")
        return synchronized(proxyCache) {
            var proxy = proxyCache[key] as? T
            if (proxy == null) {
                val serviceName = resolveServiceName(serviceClass)
                // Created while holding the cache lock, so concurrent callers for the same
                // interface receive the same instance.
                proxy = Proxy.newProxyInstance(
                    serviceClass.classLoader,
                    arrayOf(serviceClass as Class<*>),
                    ServiceInvocationHandler(serviceName)
                ) as T
                proxyCache[key] = proxy as Any
            }
            proxy
        }
    }

    /**
     * 在 QUIC 连接初始化完成后执行回调。
     * 若已初始化则立即执行（无论成功或失败），若尚未初始化则排队等待。
     */
    override fun execute(action: () -> Unit) {
        // Both completeInit and destroy set initialised, so actions run after success and after
        // failure alike; callers check isConnected to tell them apart.
        if (initialised) {
            action()
        } else {
            pendingInitCallbacks.add(action)
            // Re-checked after adding: if init finished between the first check and add, this
            // flush runs the action, and flush removes before running so it cannot run twice. The
            // action runs on whichever thread flushes.
            if (initialised) flushPendingInitCallbacks()
        }
    }

    // ======================== 内部实现 ========================

    /**
     * 从类注解中提取服务名称。
     * 优先读取 @Alias 注解，无则使用简单类名。
     */
    private fun resolveServiceName(serviceClass: Class<*>): String {
        for (annotation in serviceClass.annotations) {
            // The annotation is matched by its fully qualified name and its value() is read by
            // reflection; a non-String value or a failed call falls through to the next
            // annotation.
            if (annotation.annotationClass.java.name == ALIAS_ANNOTATION) {
                try {
                    val aliasValue = annotation.annotationClass.java.getMethod("value").invoke(annotation) as String
                    return aliasValue
                } catch (ignored: Exception) {
                    // @Alias 解析失败，使用简单类名
                }
            }
        }
        // Without an alias the simple name is used, e.g. interface FooService gives URIs like
        // "/r/Adaptor/FooService/bar".
        return serviceClass.simpleName
    }

    /**
     * 从方法第二个参数的泛型类型中提取响应模型类型（Class<T>），取不到时返回 null。
     */
    private fun resolveParamClass(method: Method): Class<*>? {
        val genericParameterTypes = method.genericParameterTypes
        // Fewer than two parameters means no response type, so any payload is skipped and
        // onSuccess receives null.
        if (genericParameterTypes.size < 2) {
            return null
        }
        val handlerType = genericParameterTypes[1]
        // A callback parameter declared as Handler<UserModel> yields UserModel.class; a raw type,
        // wildcard or nested generic such as Handler<List<X>> gives no Class and returns null.
        if (handlerType is ParameterizedType) {
            val actualTypeArguments = handlerType.actualTypeArguments
            if (actualTypeArguments.isNotEmpty()) {
                val typeArgument = actualTypeArguments[0]
                if (typeArgument is Class<*>) {
                    return typeArgument
                }
            }
        }
        return null
    }

    /**
     * 服务方法代理处理器。
     * 拦截服务接口的方法调用，解析签名后分发为 RPC 请求。
     *
     * @param serviceName 服务名称（用于构建 URI）
     */
    private inner class ServiceInvocationHandler(
        private val serviceName: String
    ) : InvocationHandler {

        /**
         * Every service call returns null, so results arrive only through the callback argument.
         */
        override fun invoke(proxy: Any, method: Method, args: Array<Any>?): Any? {
            // Object.equals/hashCode/toString 单独处理
            if (method.declaringClass == Any::class.java) {
                // equals, hashCode and toString are answered by this handler object instead of
                // being sent as RPCs.
                val objectArgs = args ?: emptyArray()
                return method.invoke(this, *objectArgs)
            }
            val safeArgs = args ?: emptyArray()
            // 方法参数约定：至少2个参数，第一个为模型，第二个为回调
            if (safeArgs.size < 2) {
                Preconditions2.fail("Service method must have signature: void method(Model, RequestHandler)")
                // If fail returns, the call yields null and nothing is sent.
                return null
            }
            // Arguments beyond the second are ignored.
            val model = safeArgs[0]
            val callback = safeArgs[1]
            val methodName = method.name
            // 从 generic handler 参数中提取响应模型类型（Class<T>）
            val responseClass = resolveParamClass(method)
            // Runs on the caller's thread; encoding and the send happen before the proxy call
            // returns.
            this@QuicClientImpl.invokeRpc(serviceName, methodName, model, responseClass, callback)
            return null
        }

    }

    /**
     * 同步处理器条目内部数据结构。
     *
     * @param streamId  关联的 streamId
     * @param type      同步类型标识
     * @param dataClass 解码目标 IDL 模型类
     * @param handler   数据回调
     */
    private data class SyncHandlerEntry<T>(
        val streamId: String,
        val type: Int,
        val dataClass: Class<T>,
        val handler: ListCallback<T>
    )

    /**
     * 执行 RPC 调用：编码请求数据，通过 CallChannel 发送请求，解码响应后回调。
     *
     * 请求 URI 为 `/r/Adaptor/$service/$method`。
     *
     * @param service       服务名称
     * @param method        方法名称
     * @param model         请求数据模型（IDL 生成的实体类）
     * @param responseClass 响应数据模型的 Class（用于解码），null 表示不期望响应数据
     * @param callback      请求回调（成功/失败）
     */
    private fun invokeRpc(
        service: String,
        method: String,
        model: Any,
        responseClass: Class<*>?,
        callback: Any
    ) {
        /**
         * Covers calls before init, after a failed init, after disconnect and after destroy; the
         * failure callback runs synchronously on the caller's thread with code "-1".
         */
        if (!available) {
            DDLog.error(TAG, "invokeRpc: not available, skipping RPC call")
            invokeFailureCallback(callback, "-1", "QUIC not available")
            return
        }

        /**
         * E.g. service "Foo" and method "bar" give "/r/Adaptor/Foo/bar".
         */
        val uri = "$ADAPTOR_PREFIX$service/$method"
        DDLog.info(TAG, "invokeRpc: uri=" + uri + ", modelClass="
                + model.javaClass.simpleName)
        try {
            // 1. 编码 model → payload 字节
            val strategy = StrategyRegistry.select(codec)
            // The model goes in as a one-element array; if the strategy returns something other
            // than a ByteArray, the cast throws and the catch below reports it as a failure.
            val modelPayload = strategy.encode(arrayOf(model), false) as ByteArray

            // 2. 构建 CallChannelMessage，通过 callChannel 发送
            val requestMsg = CallChannelMessage(uri, modelPayload, codec)
            // The response lambda is not posted to mainHandler, so onRpcResponse and the user
            // callback run on whatever thread delivers the response.
            channel?.sendRequest(requestMsg) { response ->
                onRpcResponse(uri, callback, responseClass, response)
            } ?: DDLog.error(TAG, "invokeRpc: callChannel is null, cannot send message")
        } catch (e: Exception) {
            // Encode errors and exceptions from sendRequest both reach the callback as code "-1"
            // with the exception message.
            DDLog.errorWithStack(TAG, "invokeRpc error: " + e.message, e)
            invokeFailureCallback(callback, "-1", e.message)
        }
    }

    /**
     * RPC 响应回调处理。
     * status 为 200 时解码响应数据并回调成功，否则回调失败。
     */
    private fun onRpcResponse(
        uri: String,
        failCallback: Any,
        responseClass: Class<*>?,
        response: CallChannelResponse
    ) {
        LogBuilder.appendAndLog(StringBuilder("invokeRpc: response received, uri=")
            .append(uri).append(", status=").append(response.status)
            .append(", payloadSize=").append(response.payload?.size ?: 0)
            .append(", dt="),response.dt, TAG
        )

        // Any non-200 status becomes the error code as text, e.g. 404 gives code "404" and reason
        // "status=404".
        if (response.status != STATUS_OK) {
            DDLog.error(TAG, "invokeRpc: sendRequest failed, uri=$uri, status=${response.status}")
            invokeFailureCallback(failCallback, response.status.toString(), "status=${response.status}")
            return
        }

        // The response's dt is passed on so decoding follows the server's stated format, falling
        // back to the client codec.
        decodeRpcResponse(response.payload,responseClass,failCallback,response.dt)
    }

    /**
     * 解码 RPC 响应并调用成功回调。
     *
     * @param payload         response.payload 字节，null 表示无返回数据
     * @param responseClass   响应模型 Class（用于解码），null 表示不期望返回数据
     * @param successCallback 请求回调对象
     * @param codec           编码方式，为空时使用默认格式
     */
    private fun decodeRpcResponse(payload: ByteArray?, responseClass: Class<*>?,
                                  successCallback: Any,codec: String?
    ) {
        try {
            // Decoding happens only when all conditions hold; an empty payload, a null class or
            // Void gives onSuccess(null), e.g. a Handler<Void> callback gets null.
            val result = if (payload != null && payload.isNotEmpty()
                && responseClass != null && responseClass != Void::class.java) {
                // The parameter codec shadows the field; this.codec is the client default used
                // when the response has no dt.
                val responseCodec = if (codec.isNullOrEmpty()) this.codec else codec
                val decodedResult =
                    StrategyRegistry.select(responseCodec).deserialize(payload, responseClass)
                decodedResult
            } else {
                null
            }
            // invokeSuccessCallback catches its own exceptions, so a throwing onSuccess is only
            // logged and never turns into a caught call from the catch below.
            invokeSuccessCallback(successCallback, result)
        } catch (e: Exception) {
            DDLog.error(TAG, "handleRpcResponse error: " + e.message)
            invokeFailureCallback(successCallback, "-1", "Failed to deserialize response: " + e.message)
        }
    }

    /**
     * 调用 RPC 成功回调。
     * 通过反射调用回调对象的 onSuccess(Object)。
     */
    private fun invokeSuccessCallback(callback: Any?, result: Any?) {
        try {
            // The method is looked up by the exact signature onSuccess(Object), which an
            // implementation of a generic callback interface has through erasure; a lookup failure
            // or a null callback is only logged.
            val successMethod = callback!!.javaClass.getMethod("onSuccess", Any::class.java)
            successMethod.invoke(callback, result)
        } catch (e: Exception) {
            DDLog.error(TAG, "invokeCallbackSuccess error: " + e.message)
        }
    }

    /**
     * 调用 RPC 失败回调。
     * 通过反射构造 ResultError 并调用回调对象的 caught(ResultError error, Throwable extra)。
     */
    private fun invokeFailureCallback(callback: Any?, code: String?, reason: String?) {
        try {
            // Requires ResultError to have a public no-arg constructor and public code and reason
            // fields that accept Strings.
            val error = ResultError::class.java.newInstance()
            ResultError::class.java.getField("code").set(error, code)
            ResultError::class.java.getField("reason").set(error, reason)
            val caughtMethod = callback!!.javaClass.getMethod("caught", ResultError::class.java, Throwable::class.java)
            // The Throwable argument is always null; the details travel in code and reason.
            caughtMethod.invoke(callback, error, null)
        } catch (e: Exception) {
            DDLog.error(TAG, "invokeCallbackFailure error: " + e.message)
        }
    }

    /**
     * 标记初始化完成，触发回调和 pending 消费。
     */
    private fun completeInit(success: Boolean) {
        // Only the first call takes effect; boot failure, connect result and timeout can all
        // arrive. E.g. after the 8 s timeout fails init, a later successful connect is ignored and
        // available stays false.
        if (initialised) return
        // Cancelled first so a queued timeout does not fire after the outcome is settled.
        cancelInitTimeout()
        // available is written before initialised, so an action released by the flush, or by
        // execute seeing initialised, reads the final availability.
        available = success
        initialised = true
        DDLog.info(TAG, "onInitCompleted: available=$available")
        // 消费 pending 的 execute 回调
        flushPendingInitCallbacks()

    }

    /**
     * 启动初始化超时计时器。
     * 超时后自动标记初始化失败。
     */
    private fun scheduleInitTimeout() {
        val task = Runnable {
            // The reference is cleared before the check so a later cancelInitTimeout has nothing
            // stale to remove.
            timeoutTask = null
            // Guards against a run that was already queued when init completed on another path.
            if (!initialised) {
                DDLog.warning(TAG, "init timeout after ${INIT_TIMEOUT_MS}ms, mark unavailable")
                completeInit(false)
            }
        }
        timeoutTask = task
        // 8000 ms counted from setCallback, after validation, covering both MCS init and the
        // connect.
        mainHandler.postDelayed(task, INIT_TIMEOUT_MS)
    }

    /**
     * 取消初始化超时计时器。
     */
    private fun cancelInitTimeout() {
        timeoutTask?.let { mainHandler.removeCallbacks(it) }
        timeoutTask = null
    }

    /**
     * 设置编解码格式，后续 RPC 调用统一使用此格式。
     */
    fun setCodec(codec: String) {
        // Affects later request encoding and the fallback decoding of responses and pushes that
        // carry no dt.
        this.codec = codec
    }

    /**
     * 获取当前编解码格式。
     */
    fun getCodec(): String = codec

    /**
     * 刷新待执行队列。
     */
    private fun flushPendingInitCallbacks() {
        // The list is copied and each action is removed before it runs, so each queued action runs
        // at most once, even when destroy flushes again after completeInit.
        val callbacks = pendingInitCallbacks.toTypedArray()
        for (callback in callbacks) {
            // remove returns false when another flush already took the action, so it is skipped;
            // actions run on the thread that calls flush.
            if (pendingInitCallbacks.remove(callback)) callback()
        }
    }

    /**
     * 连接 CallChannel。
     *
     * @param endpoints 服务器终端点列表
     * @param opts      QuicClientConfig，连接参数
     */
    private fun connectChannel(
        endpoints: List<SignalingEndpoint>,
        opts: QuicClientConfig
    ) {
        val callChannel = CallChannel()
        // The field is set before connect so invokeRpc can send as soon as completeInit marks the
        // client available.
        channel = callChannel
        // The observer is attached before connect so disconnects and pushes are seen from the
        // first moment.
        callChannel.setObserver(channelObserver)
        val connectOpts = ConnectOption()
        connectOpts.endpoints = endpoints
        connectOpts.token = opts.authToken
        connectOpts.did = opts.deviceId
        connectOpts.appKey = opts.appKey
        connectOpts.uid = opts.uid
        connectOpts.ua = opts.ua
        connectOpts.orgId = opts.orgId
        connectOpts.corpId = opts.corpId
        connectOpts.edition = opts.edition
        connectOpts.meetingSdkAppId = opts.meetingSdkAppId
        connectOpts.timezone = opts.timezone
        connectOpts.domain = opts.domain
        connectOpts.authRealmOrgId = opts.authRealmOrgId
        connectOpts.personalOrgId = opts.personalOrgId
        connectOpts.realmExt = opts.realmExt
        // Both outcomes end in onConnectResult, which completes init with available true on
        // success and false otherwise.
        callChannel.connect(connectOpts) { success, error ->
            onConnectResult(success, error)
        }
    }

    /**
     * CallChannel 连接结果处理，已销毁时忽略。
     */
    private fun onConnectResult(success: Boolean, error: String?) {
        // After destroy, init is already marked complete, so the result is dropped.
        if (destroyed) return
        if (success) {
            DDLog.info(TAG, "init: connect success")
            completeInit(true)
            return
        }
        DDLog.error(TAG, "init: connect failed, error=$error")
        completeInit(false)
    }

    /**
     * 解码推送信令中的 MoziCallProxyPushEvent，并将其中的数据分发给同步处理器。
     *
     * @param payload 推送信令的字节数据
     * @param dt      编解码格式
     */
    private fun dispatchCallProxyPush(payload: ByteArray, dt: String) {
        val event = try {
            // dt picks the decoding strategy; a decode error, or a result that is not a
            // MoziCallProxyPushEvent, is logged and the push is dropped.
            StrategyRegistry.select(dt).deserialize(payload, MoziCallProxyPushEvent::class.java) as MoziCallProxyPushEvent
        } catch (e: Exception) {
            DDLog.error(TAG, "dispatchCallProxyPush: failed to deserialize MoziCallProxyPushEvent, error=" + e.message)
            return
        }
        val objectType = event.objectType
        val data = event.data
        DDLog.info(TAG, "dispatchCallProxyPush: objectType=$objectType, objectId=${event.objectId}, " +
                "streamId=${event.streamId}, dataSize=${data?.size ?: 0}")
        // The streamId is passed as is; a null streamId matches no handler below.
        if (data != null && data.isNotEmpty()) {
            dispatchSyncDataModel(event.streamId, objectType, data, dt)
            return
        }
        DDLog.warning(TAG, "dispatchCallProxyPush: pushEvent.data is null or empty")
    }

    /**
     * 将同步推送的业务数据按处理器的目标数据模型解码，并通过 streamId + pushType 分发到对应处理器。
     *
     * @param streamId   推送消息的 streamId
     * @param objectType 推送消息的 objectType
     * @param data       推送数据的字节编码
     * @param dt         编解码格式
     */
    private fun dispatchSyncDataModel(streamId: String?, objectType: Int?, data: ByteArray, dt: String) {
        if (syncHandlers.isEmpty()) {
            DDLog.warning(TAG, "dispatchSyncDataModel: no handler registered")
            return
        }
        // Plain equality on streamId, so a null streamId never matches a registered entry.
        val matchedHandlers = syncHandlers.filter { it.streamId == streamId }
        if (matchedHandlers.isEmpty()) {
            DDLog.warning(TAG, "dispatchSyncDataModel: no handler matched streamId=$streamId, objectType=$objectType")
            return
        }
        // 按目标数据模型分组，每个模型只解码一次
        val handlersByClass = matchedHandlers.groupBy { it.dataClass }
        // Tracks whether any handler received data, only for the warning at the end.
        var dispatched = false
        // E.g. three handlers on stream "s", two expecting A and one expecting B: the data is
        // decoded twice, once per class.
        for ((dataClass, handlers) in handlersByClass) {
            val decoded: Any = try {
                // The !! turns a null decode into an exception, so that class group is skipped
                // like a failed decode while the other groups continue.
                StrategyRegistry.select(dt).deserialize(data, dataClass)!!
            } catch (e: Exception) {
                DDLog.error(TAG, "dispatchSyncDataModel: failed to deserialize " + dataClass.simpleName +
                        ", streamId=" + streamId + ", objectType=" + objectType + ", error=" + e.message)
                continue
            }
            // pushType is read from the decoded model; a missing field gives null, which matches
            // no handler.
            val pushType = extractPushType(decoded)
            DDLog.info(TAG, "dispatchSyncDataModel: streamId=$streamId, objectType=$objectType, " +
                    "pushType=$pushType, dataClass=${dataClass.simpleName}")
            for (entry in handlers) {
                // E.g. a decoded pushType of 3 reaches only entries registered with type 3 in this
                // class group.
                if (pushType != null && entry.type == pushType) {
                    val handler = entry.handler
                    // The handler is captured before posting, so removeListener called after this
                    // point does not cancel a delivery already queued.
                    mainHandler.post { notifySuccess(handler, decoded) }
                    dispatched = true
                }
            }
        }
        if (!dispatched) {
            DDLog.warning(TAG, "dispatchSyncDataModel: no handler matched pushType, streamId=$streamId, " +
                    "objectType=$objectType")
        }
    }

    /**
     * 通过反射读取数据模型的 pushType 字段，读取失败或类型不是 Int 时返回 null。
     */
    private fun extractPushType(model: Any): Int? {
        return try {
            // Only a public field named pushType is read; a boxed Integer passes the Int check,
            // any other type gives null.
            val value = model.javaClass.getField("pushType").get(model)
            if (value is Int) value else null
        } catch (e: Exception) {
            DDLog.warning(TAG, "extractPushType: field not found, class=" + model.javaClass.simpleName)
            null
        }
    }

    /**
     * 解析服务器地址字符串为 SignalingEndpoint。
     * 支持 IPv4 (host:port) 和 IPv6 ([host]:port) 格式，未指定端口时使用 443。
     */
    private fun parseEndpoint(serverUrl: String): SignalingEndpoint? {
        return try {
            // Bracketed form, e.g. "[::1]:8443" gives host "::1" and port 8443, and "[::1]" gives
            // port 443; true is the last constructor argument here.
            val endpoint = if (serverUrl.startsWith("[")) {
                // A missing ']' gives -1 and substring throws, so the entry becomes null.
                val bracketEnd = serverUrl.indexOf(']')
                val host = serverUrl.substring(1, bracketEnd)
                val port = if (bracketEnd + 1 < serverUrl.length && serverUrl[bracketEnd + 1] == ':') {
                    // A non-numeric port throws NumberFormatException and the entry is dropped.
                    serverUrl.substring(bracketEnd + 2).toInt()
                } else {
                    443
                }
                SignalingEndpoint(host, port, 0, true)
            } else {
                // Splits on every colon: "host:80" gives host and 80, "host:80:x" still uses 80,
                // and an unbracketed "::1" yields an empty second part, so toInt throws and the
                // entry becomes null.
                val colonIndex = serverUrl.split(":")
                val host = colonIndex[0]
                val port = if (colonIndex.size > 1) {
                    colonIndex[1].toInt()
                } else {
                    443
                }
                SignalingEndpoint(host, port, 0, false)
            }
            endpoint
        } catch (e: Exception) {
            DDLog.error(TAG, "parseServerUrl error: " + e.message)
            null
        }
    }

    companion object {
        private const val TAG: String = "QuicClientImpl"

        /** URI 前缀 */
        private const val ADAPTOR_PREFIX: String = "/r/Adaptor/"

        /** @Alias 注解的全限定名 */
        private const val ALIAS_ANNOTATION: String = "com.selrovel.idl.Alias"

        /** RPC 成功状态码 */
        private const val STATUS_OK: Int = 200

        /** 推送信令 URI */
        private const val PUSH_SIGNALING_URI: String = "/push/signaling"

        /** 初始化超时时间（毫秒） */
        private const val INIT_TIMEOUT_MS: Long = 8000L

        /**
         * 将解码后的数据包装为单元素列表回调给处理器。
         *
         * @param callback 同步数据处理器
         * @param value    解码后的数据模型
         */
        @Suppress("UNCHECKED_CAST")
        private fun notifySuccess(callback: ListCallback<*>, value: Any) {
            // Unchecked cast; each delivery is a one-element list holding the decoded model.
            val successCallback = callback as ListCallback<Any?>
            successCallback.onItemsLoaded(listOf(value))
        }
    }
}
