/*
 * Builds, per service interface, a dynamic proxy that sends each RPC call over both the LWP
 * service from ServiceLocator2 and a QuicClient. Both results are fed into one DualChannelCallback
 * that wraps the caller's handler. Proxies are cached in serviceProxies, so an interface gets one
 * proxy. When the gray switch is off or no QuicClient exists, the plain LWP service is returned
 * instead. Calls with no arguments, or whose last argument is not a BaseRequestHandler, go
 * straight to the LWP service.
 */
package com.alibaba.android.mozisdk.mozi.rpc.dual

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.EngineConfig
import com.alibaba.android.mozisdk.mozi.rpc.quic.QuicClient
import com.alibaba.android.mozisdk.utils.DDLog
import com.selrovel.idl.client.BaseRequestHandler
import com.selrovel.idl.client.RequestFilterChain
import com.selrovel.idl.service.ResultError
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import unnamed.DualChannelCallback
import unnamed.ServiceLocator2

/**
 * 双通道 Service 代理工厂
 *
 * - QUIC 和 LWP 同时发送请求
 * - QUIC 未就绪则只走 LWP
 */
class DualChannelServiceFactory(private val quicClient: QuicClient?) {

    /**
     * Keyed by interface class; read without a lock first, then checked again and written under a
     * lock on this map.
     */
    private val serviceProxies = ConcurrentHashMap<Class<*>, Any>()

    companion object {
        const val TAG = "DualChannelServiceFactory"
    }

    fun <T> getService(service: Class<T>): T {
        // The switch is read on every call: with it off, the plain service is returned even if a
        // proxy is already cached.
        val enabled = ConfEngine.getEngine().engineConfig.getProperty(EngineConfig.GrayKey.ENABLE_MULTI_RPC_CHANNEL)
        if (enabled && quicClient != null) {
            DDLog.info(TAG, "get: dual channel proxy, service=${service.simpleName}")
            val cached = serviceProxies[service]
            if (cached != null) {
                @Suppress("UNCHECKED_CAST")
                return cached as T
            }
            synchronized(serviceProxies) {
                // Checking again under the lock means two racing threads create only one proxy.
                val existing = serviceProxies[service]
                if (existing != null) {
                    @Suppress("UNCHECKED_CAST")
                    return existing as T
                }
                val proxy = Proxy.newProxyInstance(
                    service.classLoader,
                    arrayOf(service),
                    InvocationHandler { _, method, args ->
                        val params = args
                        if (params != null && params.isNotEmpty()) {
                            // Only calls whose last argument is a handler are raced across both
                            // channels.
                            val callback = params.last()
                            if (callback is BaseRequestHandler<*>) {
                                // 最后一个参数是 BaseRequestHandler，转换为 DualChannelCallback 做竞速
                                @Suppress("UNCHECKED_CAST")
                                val originalCb = callback as BaseRequestHandler<Any>
                                val dualCb = DualChannelCallback<Any>(originalCb)
                                // 1. LWP 通道
                                val lwpArgs = params.clone()
                                val quicArgs = params.clone()
                                lwpArgs[lwpArgs.size - 1] = object : RequestCallback<Any>() {
                                    // The caller's filter chain and result type are forwarded so
                                    // the LWP request is processed as with the original handler.
                                    override fun getRequestFilterChain(): RequestFilterChain? =
                                        originalCb.getRequestFilterChain()

                                    override fun getType(): Type? = originalCb.getType()

                                    override fun onException(errorCode: String?, msg: String?, cause: Throwable?) {
                                        // When both are null the error is null and only the cause
                                        // reaches DualChannelCallback; e.g. errorCode "X" with msg
                                        // null gives ResultError("X", null).
                                        val error = if (errorCode == null && msg == null) null else ResultError(errorCode, msg)
                                        dualCb.onLwpException(error, cause)
                                    }

                                    override fun onLoadSuccess(result: Any) {
                                        dualCb.onLwpSuccess(result)
                                    }
                                }
                                try {
                                    // The LWP service is looked up on every call; any exception
                                    // thrown while invoking is reported as an LWP failure.
                                    method.invoke(ServiceLocator2.getService(service), *lwpArgs)
                                } catch (e: Exception) {
                                    DDLog.error(TAG, "LWP channel invoke error: ${e.message}")
                                    dualCb.onLwpException(null, e)
                                }

                                // 2. QUIC 通道：已连接则发送，否则只走 LWP
                                quicClient.execute {
                                    // If LWP has already succeeded when the task runs, no QUIC
                                    // request is sent at all.
                                    if (dualCb.lwpSucceeded) {
                                        DDLog.info(TAG, "QUIC skip: LWP already succeeded, method=${method.name}")
                                        return@execute
                                    }
                                    // Connection state is checked inside the task, at send time
                                    // rather than when the proxy was called.
                                    if (quicClient.isConnected) {
                                        DDLog.info(TAG, "QUIC ready, send request, method=${method.name}")
                                        quicArgs[quicArgs.size - 1] = object : RequestCallback<Any>() {
                                            override fun getType(): Type? = originalCb.getType()

                                            override fun onException(errorCode: String?, msg: String?, cause: Throwable?) {
                                                val error = if (errorCode == null && msg == null) null else ResultError(errorCode, msg)
                                                dualCb.onQuicException(error, cause)
                                            }

                                            override fun onLoadSuccess(result: Any) {
                                                dualCb.onQuicSuccess(result)
                                            }
                                        }
                                        try {
                                            val quicService = quicClient.get(service)
                                            method.invoke(quicService, *quicArgs)
                                        } catch (e: Exception) {
                                            DDLog.error(TAG, "QUIC channel invoke error: ${e.message}")
                                            dualCb.onQuicException(null, e)
                                        }
                                        return@execute
                                    }
                                    DDLog.warning(TAG, "QUIC unavailable, fallback to LWP only, method=${method.name}")
                                    // Tells the racing callback that only the LWP result will
                                    // arrive.
                                    dualCb.onQuicUnavailable()
                                }
                            } else {
                                // 非 RPC 回调，直接委托
                                val delegate = ServiceLocator2.getService(service)
                                // Non-RPC calls return the delegate's result directly to the
                                // caller.
                                return@InvocationHandler method.invoke(delegate, *params)
                            }
                        } else {
                            // A call with no arguments goes straight to the LWP service.
                            return@InvocationHandler method.invoke(ServiceLocator2.getService(service))
                        }
                        // Raced RPC calls return null to the caller; their result arrives through
                        // the handler.
                        null
                    }
                )
                // Stored while the lock is still held, so later callers find it on the fast path.
                serviceProxies[service] = proxy
                @Suppress("UNCHECKED_CAST")
                return proxy as T
            }
        } else {
            DDLog.info(TAG, "get: fallback to LWP only, service=${service.simpleName}, grayOn=${ConfEngine.getEngine().engineConfig.getProperty(EngineConfig.GrayKey.ENABLE_MULTI_RPC_CHANNEL)}, hasQuicClient=${quicClient != null}")
            // Nothing is cached on this path; each call returns whatever ServiceLocator2 provides.
            return ServiceLocator2.getService(service)
        }
    }
}
