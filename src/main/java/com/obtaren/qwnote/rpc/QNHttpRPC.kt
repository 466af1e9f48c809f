/*
 * Sends OkHttp requests asynchronously and logs each request, response and failure. call logs the
 * request, enqueues it, and wraps the caller's Callback so the logging runs before the caller's
 * handler. Header values and bodies pass through LiteRpcLogRedactor before they reach LiteRpcLog.
 */
package com.obtaren.qwnote.rpc

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

/**
 * 轻量版请求中转器。
 *
 * 内部使用 OkHttp。
 */
class QNHttpRPC(
    private val client: OkHttpClient = OkHttpClient(),
) {
    companion object {
        private const val TAG = "QNHttpRPC"
        /**
         * Caps the bytes peeked for logging at 64 KiB, so a larger body is logged cut short.
         */
        private const val MAX_LOG_RESPONSE_BODY_BYTES = 64 * 1024L

        @JvmStatic
        val instance: QNHttpRPC = QNHttpRPC()
    }

    fun call(request: Request, callback: Callback): Call {
        val call = client.newCall(request)
        // The request is logged before enqueue, so its entry comes before the matching response or
        // failure entry.
        logRequest(request)
        call.enqueue(
            object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    logFailure(call.request(), e)
                    callback.onFailure(call, e)
                }

                override fun onResponse(call: Call, response: Response) {
                    logResponse(response)
                    callback.onResponse(call, response)
                }
            },
        )
        return call
    }

    private fun logRequest(request: Request) {
        // The body is written into a throwaway Buffer. A null body logs as an empty string, and a
        // write error logs as a placeholder instead of failing the call.
        val body = try {
            Buffer().use { sink ->
                request.body?.writeTo(sink)
                sink.readUtf8()
            }
        } catch (error: IOException) {
            "<read failed: ${error.javaClass.simpleName}>"
        }

        LiteRpcLog.i(
            TAG,
            "[request] method=${request.method} url=${request.url} headers=${request.headers.redactedHeaders()} requestBody=${LiteRpcLogRedactor.INSTANCE.redactBody(body)}",
        )
    }

    private fun logResponse(response: Response) {
        val body = try {
            // peekBody copies up to the cap without consuming the response, which leaves the full
            // body for the caller's onResponse.
            response.peekBody(MAX_LOG_RESPONSE_BODY_BYTES).string()
        } catch (error: IOException) {
            "<read failed: ${error.javaClass.simpleName}>"
        }

        LiteRpcLog.i(
            TAG,
            "[response] code=${response.code} message=${response.message} responseBody=${LiteRpcLogRedactor.INSTANCE.redactBody(body)}",
        )
    }

    private fun logFailure(request: Request, error: IOException) {
        LiteRpcLog.w(TAG, "[failure] method=${request.method} url=${request.url} error=${error}")
    }

    private fun Headers.redactedHeaders(): String =
        (0 until size).joinToString(", ") { index ->
            val name = name(index)
            "$name=${LiteRpcLogRedactor.INSTANCE.redactNamedValue(name, value(index))}"
        }
}
