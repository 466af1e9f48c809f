/*
 * Turns calls on a service interface into LiteRPC requests and reports each reply to the
 * RequestHandler passed as the call's last argument. create wraps the interface in a JDK proxy.
 * Its ServiceInvocationHandler serializes the other arguments to UTF-8 JSON, picks a path and
 * sends the request on the channel returned by channelProvider. ServiceCallback receives the
 * reply: a 200 code goes through deliverParsedSuccess, which converts the body to the handler's
 * declared type argument, and any other code or transport failure reaches the handler's caught.
 * Proxied calls return null at once, so results arrive only through the handler.
 */
package com.obtaren.qwnote.rpc.websocket

import com.alibaba.fastjson.JSON
import com.selrovel.idl.client.RequestHandler
import com.selrovel.idl.service.ResultError
import com.obtaren.qwnote.rpc.LiteRpcCallback
import com.obtaren.qwnote.rpc.LiteRpcChannel
import com.obtaren.qwnote.rpc.LiteRpcLog
import com.obtaren.qwnote.rpc.LiteRpcMethodPath
import com.obtaren.qwnote.rpc.LiteRpcRequest
import com.obtaren.qwnote.rpc.LiteRpcResponse
import com.obtaren.qwnote.rpc.LiteRpcSingleRequestBody
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import org.json.JSONException
import org.json.JSONObject
import unnamed.Preconditions2
import com.obtaren.qwnote.rpc.websocket.LiteRpcServiceProxyKt.*

/**
 * JDK proxy for LiteRPC WebSocket service interfaces.
 */
class LiteRpcServiceProxy(
    private val channelProvider: () -> LiteRpcChannel,
) {
    @Suppress("UNCHECKED_CAST")
    fun <T> create(serviceInterface: Class<T>): T {
        val handler = ServiceInvocationHandler(serviceInterface)
        return Proxy.newProxyInstance(
            serviceInterface.classLoader,
            arrayOf(serviceInterface),
            handler,
        ) as T
    }

    inner class ServiceInvocationHandler(
        private val serviceClass: Class<*>,
    ) : InvocationHandler {
        /**
         * Object methods are answered locally and never send a request; every other method sends
         * one request and returns null.
         */
        override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
            if (method.declaringClass == Any::class.java) {
                return handleObjectMethod(proxy, method, args)
            }

            val argv = args ?: emptyArray<Any?>()
            val handler = requireRequestHandler(method, argv) ?: return null
            // The trailing RequestHandler is not part of the request body.
            val bodyArgs = argv.dropLast(1)
            val body = serializePayload(bodyArgs)
            // A non-blank annotated path wins; otherwise, for example, method getNote with no
            // annotation becomes /r/Adaptor/<lwpAdaptorServiceName of the interface>/getNote.
            val path = method.getAnnotation(LiteRpcMethodPath::class.java)?.value?.takeIf { it.isNotBlank() }
                ?: "/r/Adaptor/${lwpAdaptorServiceName(serviceClass)}/${method.name}"
            // The channel is fetched on every call rather than held, so each request uses whatever
            // channel the provider returns at that moment.
            val channel = channelProvider.invoke()
            channel.request(
                LiteRpcRequest(path, body),
                ServiceCallback(method, handler),
            )
            return null
        }

        private fun handleObjectMethod(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
            // equals compares identity with the first argument and hashCode is the identity hash,
            // so two proxies are equal only when they are the same object; other Object methods
            // yield null.
            return when (method.name) {
                "toString" -> "LiteRpcServiceProxy(${proxy.javaClass.interfaces.joinToString { it.name }})"
                "equals" -> proxy === args?.firstOrNull()
                "hashCode" -> System.identityHashCode(proxy)
                else -> null
            }
        }

        /**
         * Only the last argument is checked; if it is missing or not a RequestHandler, the problem
         * is logged and passed to Preconditions2.fail, and if that returns, the null makes invoke
         * return without sending.
         */
        private fun requireRequestHandler(
            method: Method,
            args: Array<out Any?>,
        ): RequestHandler<*>? {
            val handler = args.lastOrNull() as? RequestHandler<*>
            if (handler == null) {
                val message =
                    "LiteRPC service method requires RequestHandler as last parameter: " +
                        "${serviceClass.name}.${method.name}"
                LiteRpcLog.w(TAG, "[invoke] $message")
                Preconditions2.fail(message)
                return null
            }
            return handler
        }

        /**
         * With LiteRpcSingleRequestBody on the interface and exactly one body argument, that
         * argument is sent alone, e.g. {"id":1}; otherwise the list becomes a JSON array, e.g.
         * [{"id":1}], or [] for no arguments.
         */
        private fun serializePayload(args: List<Any?>): ByteArray {
            val payload = if (
                serviceClass.isAnnotationPresent(LiteRpcSingleRequestBody::class.java) && args.size == 1
            ) {
                args.first()
            } else {
                args
            }
            // A serialization failure is logged and the request still goes out with {} as its
            // body.
            val json = try {
                JSON.toJSONString(payload)
            } catch (error: com.alibaba.fastjson.JSONException) {
                LiteRpcLog.w(TAG, "[serialize] failed: ${error.message}")
                "{}"
            }
            return json.toByteArray(Charsets.UTF_8)
        }
    }

    inner class ServiceCallback(
        private val method: Method,
        private val callback: RequestHandler<*>,
    ) : LiteRpcCallback {
        /**
         * A response that arrives counts as success only with code 200; any other code is
         * converted and passed to caught.
         */
        override fun onSuccess(response: LiteRpcResponse) {
            if (response.code == STATUS_OK) {
                deliverParsedSuccess(method, response, callback)
                return
            }
            callback.caught(LiteRpcServiceProxyKt.toResultError(response), null)
        }

        override fun onFailure(statusCode: Int, errorMessage: String) {
            // The numeric status becomes the error code string, e.g. 503 becomes "503".
            callback.caught(ResultError(statusCode.toString(), errorMessage), null)
        }
    }

    // Checks run in a fixed order. LiteRpcResponse gets the raw response, an empty payload or a
    // Void type gets null, and String gets the unparsed text. JSONObject is parsed with org.json,
    // and every other type goes through fastjson plus a class check. Parse errors reach caught
    // instead of onSuccess.
    private fun deliverParsedSuccess(
        method: Method,
        response: LiteRpcResponse,
        handler: RequestHandler<*>,
    ) {
        val successType = callbackSuccessType(method)
        if (successType == LiteRpcResponse::class.java) {
            deliverSuccess(handler, response)
            return
        }
        val rawText = extractIdlPayloadText(response.bodyText())
        if (rawText.isEmpty() || successType == Void::class.java || successType == Void.TYPE) {
            deliverSuccess(handler, null)
            return
        }
        if (successType == String::class.java) {
            deliverSuccess(handler, rawText)
            return
        }
        if (successType == JSONObject::class.java) {
            val values = try {
                JSONObject(rawText)
            } catch (_: JSONException) {
                deliverParseFailure(handler, successType, "invalid_org_json")
                return
            }
            deliverSuccess(handler, values)
            return
        }
        val parsed = try {
            JSON.parseObject<Any?>(rawText, successType)
        } catch (_: com.alibaba.fastjson.JSONException) {
            deliverParseFailure(handler, successType, "invalid_fastjson")
            return
        }
        if (!isCompatibleSuccessValue(successType, parsed)) {
            deliverParseFailure(
                handler,
                successType,
                "incompatible_value=${parsed?.javaClass?.name.orEmpty()}",
            )
            return
        }
        deliverSuccess(handler, parsed)
    }

    // The unchecked cast relies on deliverParsedSuccess having matched the payload to the
    // handler's type argument.
    @Suppress("UNCHECKED_CAST")
    private fun deliverSuccess(handler: RequestHandler<*>, payload: Any?) {
        (handler as RequestHandler<Any?>).onSuccess(payload)
    }

    private fun deliverParseFailure(
        handler: RequestHandler<*>,
        successType: Type,
        cause: String,
    ) {
        LiteRpcLog.e(
            TAG,
            "[parse] response failed type=$successType reason=$cause",
        )
        // Handlers see only the code string "-4108" with an empty message; the cause goes to the
        // log.
        handler.caught(
            ResultError(ERROR_RESPONSE_PARSE_FAILED.toString(), ""),
            null,
        )
    }

    // Reads the type argument of the last declared parameter, e.g. RequestHandler<Note> yields
    // Note. A raw parameter type or a method without parameters falls back to Any.
    private fun callbackSuccessType(method: Method): Type {
        val callbackParam = method.genericParameterTypes.lastOrNull() ?: return Any::class.java
        if (callbackParam !is ParameterizedType) {
            return Any::class.java
        }
        return callbackParam.actualTypeArguments.firstOrNull() ?: Any::class.java
    }

    // null passes, and so does a type with no resolvable class, such as a type variable, because
    // compatible is then null. Otherwise the value must be an instance, so successType Note with a
    // parsed String fails.
    private fun isCompatibleSuccessValue(successType: Type, parsed: Any?): Boolean {
        if (parsed == null) {
            return true
        }
        val targetClass: Class<*>? = when (successType) {
            is Class<*> -> successType
            is ParameterizedType -> successType.rawType as? Class<*>
            else -> null
        }
        val compatible = targetClass?.isInstance(parsed)
        return compatible != false
    }

    private companion object {
        const val TAG = "LiteRpcProxy"
        const val STATUS_OK = 200
        const val ERROR_RESPONSE_PARSE_FAILED = -4_108
    }
}
