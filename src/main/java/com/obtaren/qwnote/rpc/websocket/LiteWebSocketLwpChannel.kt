/*
 * Runs an RPC channel over one OkHttp WebSocket, where each request is a JSON frame whose "lwp"
 * field carries the URI and whose "mid" header ties the reply back to it. Public entry points post
 * their work to a dedicated HandlerThread, so socket, auth and pending-request state change on
 * that one thread, while caller callbacks are delivered through the main-thread handler. A
 * connection becomes usable only after the socket opens and a /reg request with app key, device
 * id, user agent and token returns 200; requests made before then wait in a queue that is released
 * or failed when registration ends. Once ready, a heartbeat repeats on a timer, and a refresh
 * timer or a 401 reply closes the socket and reconnects with a fresh token, while a generation
 * counter discards refresh results that arrive after the state has moved on. Server time is
 * tracked by pairing a server-reported timestamp with the elapsed-realtime clock.
 */
package com.obtaren.qwnote.rpc.websocket

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import com.obtaren.qwnote.base.api.QNRuntime
import com.obtaren.qwnote.rpc.LitePushMessage
import com.obtaren.qwnote.rpc.LiteRpcAuthProvider
import com.obtaren.qwnote.rpc.LiteRpcCallback
import com.obtaren.qwnote.rpc.LiteRpcChannel
import com.obtaren.qwnote.rpc.LiteRpcConfig
import com.obtaren.qwnote.rpc.LiteRpcConnectionState
import com.obtaren.qwnote.rpc.LiteRpcLog
import com.obtaren.qwnote.rpc.LiteRpcLogRedactor
import com.obtaren.qwnote.rpc.LiteRpcRequest
import com.obtaren.qwnote.rpc.LiteRpcRequestResult
import com.obtaren.qwnote.rpc.LiteRpcResponse
import com.obtaren.qwnote.rpc.LiteSubscription
import com.obtaren.qwnote.rpc.LiteSyncHandler
import com.obtaren.qwnote.rpc.QNHttpRPC
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import com.obtaren.qwnote.rpc.websocket.LiteWebSocketLwpChannelKt.*

class LiteWebSocketLwpChannel(
    private val mainHandler: Handler = Handler(Looper.getMainLooper()),
    private var endpoint: String = "",
    private val localRequestErrorMessage: String,
    private val requestResultReporter: (LiteRpcRequestResult) -> Unit = {},
    private val connectionStateReporter: (LiteRpcConnectionState) -> Unit = {},
) : LiteRpcChannel {
    // A read timeout of 0 disables OkHttp's read timeout, so an idle WebSocket is not dropped for
    // silence; the connect timeout is 10 seconds.
    private val client = createWebSocketClient()
    // Built with newBuilder so it shares the WebSocket client's connection pool and dispatcher,
    // but caps reads at 10 seconds for the one-shot server time request.
    private val serverTimeHttpRPC = QNHttpRPC(
        client = client.newBuilder()
            .readTimeout(SERVER_TIME_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build(),
    )
    // Started at construction; state-changing steps are posted to this looper, which keeps the
    // plain fields below in step with each other.
    private val workerThread = HandlerThread("LiteWsLwp").apply { start() }
    private val workerHandler = Handler(workerThread.looper)
    // Requests already written to the socket, keyed by message id, until a reply with the same
    // mid, a timeout, a send failure or a disconnect removes them.
    private val pendingRequests = ConcurrentHashMap<String, PendingRequest>()
    // One handler per push URI; adding a second handler for the same URI replaces the first. The
    // key "*" receives every push.
    private val subscriptions = ConcurrentHashMap<String, LiteSyncHandler>()
    // Seeded from the wall-clock time and incremented for each request, so ids are unique within
    // this channel.
    private val msgId = AtomicLong(System.currentTimeMillis())
    private val serviceProxy = LiteRpcServiceProxy(channelProvider = { this })

    // Server time and the elapsed-realtime reading taken at the same moment; currentServerTime
    // adds the time elapsed since then. Volatile because they are written from the worker and from
    // OkHttp callback threads and read from any caller.
    @Volatile
    private var serverTimeAtSyncMs = 0L

    @Volatile
    private var elapsedTimeAtSyncMs = 0L
    // Guards connecting and authed only; the socket, user agent and task fields are changed on the
    // worker thread.
    private val lock = Any()
    // The current socket; listener callbacks compare against it and ignore events from any socket
    // that has since been replaced or cleared.
    private var webSocket: WebSocket? = null
    // authed is true only between a 200 reply to /reg and the next close, failure or refresh;
    // connecting stays true from the start of a connect or refresh until it ends, so only one
    // attempt runs at a time.
    private var authed = false
    private var connecting = false
    // User agent sent in the last successful /reg; ensureConnected reconnects when the runtime
    // user agent no longer matches it.
    private var registeredUserAgent = ""
    // Assigned only inside initialize's posted task, so initialize must run before any other
    // posted work that reads config or authProvider.
    private lateinit var config: LiteRpcConfig
    private lateinit var authProvider: LiteRpcAuthProvider
    // Callbacks of requests waiting for authentication; released by onAuthSuccess, failed by
    // failAuth and failInFlightRequests.
    private val pendingAuthRequests = PendingAuthRequestQueue()

    // Closes any existing socket before connecting so a new config or auth provider never runs on
    // a socket opened under the old ones; a delayed reconnect still waiting is dropped for the
    // same reason.
    override fun initialize(context: Context, config: LiteRpcConfig, authProvider: LiteRpcAuthProvider) {
        workerHandler.post {
            this.config = config
            this.authProvider = authProvider
            workerHandler.removeCallbacks(reconnectTask)
            closeSocket()
            ensureConnected()
        }
    }

    // Debounces: each call cancels a reconnect still waiting, so a burst of calls within 300 ms
    // leads to one reconnect.
    override fun reconnect() {
        workerHandler.post {
            workerHandler.removeCallbacks(reconnectTask)
            workerHandler.postDelayed(reconnectTask, NETWORK_RECONNECT_DELAY_MS)
        }
    }

    // The token value is only checked for emptiness; the new socket reads its token from
    // authProvider.currentToken() inside ensureConnected.
    override fun updateToken(token: String) {
        workerHandler.post {
            if (token.isEmpty()) {
                return@post
            }
            workerHandler.removeCallbacks(reconnectTask)
            closeSocket()
            ensureConnected()
        }
    }

    // An equal endpoint does nothing. While a token refresh is in flight (connecting with no
    // socket) only the field changes, because the refresh callback's openSocket reads endpoint
    // when it runs.
    override fun updateEndpoint(endpoint: String) {
        workerHandler.post {
            if (this.endpoint == endpoint) {
                return@post
            }
            this.endpoint = endpoint
            if (connecting && webSocket == null) {
                LiteRpcLog.i(TAG, "[connect] endpoint updated while waiting for token refresh")
                return@post
            }
            workerHandler.removeCallbacks(reconnectTask)
            closeSocket()
            ensureConnected()
        }
    }

    // Connects only if not already authenticated or connecting; an open, authenticated socket is
    // kept.
    override fun resume() {
        workerHandler.post { ensureConnected() }
    }

    // Re-checking the connection also reconnects when the user agent sent in /reg no longer
    // matches the runtime one.
    override fun refreshCacheHeader() {
        resume()
    }

    // Fails queued and in-flight requests before closing, because closeSocket itself does not
    // complete them.
    override fun pause() {
        workerHandler.post {
            workerHandler.removeCallbacks(reconnectTask)
            failInFlightRequests(ERR_DISCONNECTED, "WebSocket LWP paused")
            closeSocket()
        }
    }

    // Same steps as pause but reports ERR_SHUTDOWN to waiting callers; the worker thread keeps
    // running, so later calls can still connect.
    override fun shutdown() {
        workerHandler.post {
            workerHandler.removeCallbacks(reconnectTask)
            failInFlightRequests(ERR_SHUTDOWN, "WebSocket LWP shutdown")
            closeSocket()
        }
    }

    override fun <T : Any> getService(clazz: Class<T>): T = serviceProxy.create(clazz)

    // The timeout falls back to config.requestTimeoutMs when missing or not positive, for example
    // 0 or -1. The pending request is built before connecting, so its mid and round-trip start are
    // fixed now; it is sent once authentication is ready, or failed with the connect error.
    override fun request(request: LiteRpcRequest, callback: LiteRpcCallback) {
        workerHandler.post {
            val pending = prepareProtocolRequest(
                uri = request.uri,
                headers = request.headers,
                body = LiteRpcJson.INSTANCE.parseBody(request.payload),
                timeoutMs = request.timeoutMs?.takeIf { it > 0 } ?: config.requestTimeoutMs,
                callback = callback,
            )
            ensureConnected(
                onReady = { sendProtocolRequest(pending) },
                onError = { code, message -> pending.fail(code, message) },
            )
        }
    }

    // A cached time is returned synchronously on the caller's thread, while the HTTP path delivers
    // its result on the main thread. 0 means no time is known, which is also what an unparsable
    // endpoint yields.
    override fun synchronizeServerTime(endpoint: String, onSynced: (Long) -> Unit) {
        val cachedServerTimeMs = currentServerTime()
        if (cachedServerTimeMs > 0) {
            onSynced(cachedServerTimeMs)
            return
        }
        val httpUrl = endpoint.toHttpUrlOrNull()
        if (httpUrl == null) {
            onSynced(0L)
            return
        }
        // Sends a GET to the endpoint's root, replacing its path and dropping query and fragment,
        // only to read time headers from the reply.
        val headRequest = Request.Builder()
            .url(httpUrl.newBuilder().encodedPath("/").encodedQuery(null).fragment(null).build())
            .get()
            .build()
        serverTimeHttpRPC.call(
            headRequest,
            object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    LiteRpcLog.w(TAG, "[serverTime] sync failed: ${e.javaClass.simpleName}")
                    mainHandler.post { onSynced(0L) }
                }

                override fun onResponse(call: Call, response: Response) {
                    // Prefers a numeric server-timestamp header and falls back to parsing the HTTP
                    // Date header; a non-numeric server-timestamp also falls through to Date.
                    val dateHeader = response.header(SERVER_TIMESTAMP_HEADER)?.toLongOrNull()
                        ?: response.header(HTTP_DATE_HEADER)?.let(::parseHttpServerTime)
                    // Only headers are used, so the body is closed unread to release the
                    // connection.
                    response.body?.close()
                    if (dateHeader == null) {
                        LiteRpcLog.w(TAG, "[serverTime] sync response is missing Date")
                    } else {
                        syncServerTime(dateHeader)
                    }
                    // Reports currentServerTime rather than the header, so a failed parse still
                    // reports any earlier sync, or 0.
                    mainHandler.post { onSynced(currentServerTime()) }
                }
            },
        )
    }

    // Extrapolates from the last sync with the monotonic clock, so wall-clock changes on the
    // device do not shift it. Example: synced at server time 1,000,000 when elapsedRealtime was
    // 50,000; at elapsedRealtime 53,500 this returns 1,003,500.
    override fun currentServerTime(): Long {
        val syncedServerTimeMs = serverTimeAtSyncMs
        val syncedElapsedRealtimeMs = elapsedTimeAtSyncMs
        if (syncedServerTimeMs <= 0L || syncedElapsedRealtimeMs <= 0L) {
            return 0L
        }
        val elapsedMs = SystemClock.elapsedRealtime() - syncedElapsedRealtimeMs
        if (elapsedMs < 0L) {
            return 0L
        }
        return syncedServerTimeMs + elapsedMs
    }

    // The returned subscription removes whatever handler is registered under uri when it is
    // cancelled, which may be a later replacement.
    override fun addSyncHandler(uri: String, handler: LiteSyncHandler): LiteSubscription {
        subscriptions[uri] = handler
        return LiteSubscription { subscriptions.remove(uri) }
    }

    // The mid header is the id followed by " 0"; onResponse matches only the part before the first
    // space. Example: id 12345 is sent as "12345 0" and its reply is looked up under "12345".
    private fun prepareProtocolRequest(
        uri: String,
        headers: Map<String, String>,
        body: Any?,
        timeoutMs: Long,
        callback: LiteRpcCallback,
    ): PendingRequest {
        val messageId = nextMsgId()
        val wireHeaders = LiteRpcJson.INSTANCE.mapToJson(headers).apply {
            put("mid", "$messageId 0")
        }
        val message = JSONObject().apply {
            put("lwp", uri)
            put("headers", wireHeaders)
            if (body != null) {
                put("body", body)
            }
        }
        // Login service payloads are never logged, even in debug builds; other bodies pass through
        // the redactor, and release builds omit payloads entirely.
        val logPayload = if (uri.startsWith(LOGIN_SERVICE_URI_PREFIX)) {
            REDACTED_PAYLOAD
        } else {
            LiteRpcLogRedactor.INSTANCE.redactBody(body)
        }
        if (QNRuntime.runningMode == QNRuntime.RunningMode.DEBUG) {
            LiteRpcLog.d(TAG, "[request] uri=$uri mid=$messageId payload=$logPayload")
        } else {
            LiteRpcLog.i(TAG, "[request] uri=$uri mid=$messageId")
        }
        // The frame is serialized here, so later changes to the headers map or body are not seen
        // by the send.
        return PendingRequest(
            mid = messageId,
            uri = uri,
            callback = callback,
            text = message.toString(),
            timeoutMs = timeoutMs,
        )
    }

    private fun createWebSocketClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .build()
    }

    // Runs on the worker thread. Completes at once if authenticated; otherwise it queues
    // onReady/onError and starts a connect only when none is running, so many concurrent requests
    // share one /reg.
    private fun ensureConnected(
        onReady: (() -> Unit)? = null,
        onError: ((Int, String) -> Unit)? = null,
    ) {
        // A changed runtime user agent forces a reconnect so /reg is sent again with the new
        // value.
        if (authed && webSocket != null && registeredUserAgent != QNRuntime.userAgent()) {
            closeSocket()
        }
        // refreshAuthenticatedConnection clears authed, so the check below queues the caller
        // instead of sending on a socket that is being closed.
        if (authed && webSocket != null && authProvider.shouldRefreshToken()) {
            refreshAuthenticatedConnection("access token entered refresh window before request")
        }
        synchronized(lock) {
            if (authed && webSocket != null) {
                onReady?.invoke()
                return
            }
            if (onReady != null) {
                pendingAuthRequests.add(onReady, onError)
            }
            if (connecting) {
                return
            }
            connecting = true
        }
        connectionStateReporter(LiteRpcConnectionState.CONNECTING)
        if (!endpoint.startsWith("wss://")) {
            failAuth(ERR_ENDPOINT_UNAVAILABLE, "WebSocket LWP endpoint is unavailable before account login")
            return
        }
        val token = authProvider.currentToken()
        // A missing or soon-expiring token is refreshed first; the socket then opens from the
        // refresh callback with refreshAttempted = true, so a 401 on that /reg is not retried
        // again.
        if (token.isEmpty() || authProvider.shouldRefreshToken()) {
            refreshTokenAndOpenSocket("WebSocket LWP token is empty")
            return
        }
        openSocket(token, refreshAttempted = false)
    }

    // Posted with delay by reconnect; it fails queued and in-flight calls first because
    // closeSocket only clears connection state.
    private val reconnectTask = Runnable {
        failInFlightRequests(ERR_DISCONNECTED, "WebSocket LWP reconnecting")
        closeSocket()
        ensureConnected()
    }

    // Stores the new socket at once, before it opens, so events from any earlier socket fail the
    // identity checks below. refreshAttempted is carried into /reg to limit 401 retries to one.
    private fun openSocket(token: String, refreshAttempted: Boolean) {
        LiteRpcLog.i(TAG, "[connect] url=$endpoint")
        val request = Request.Builder()
            .url(endpoint)
            .build()
        webSocket = client.newWebSocket(
            request,
            object : WebSocketListener() {
                // OkHttp calls listeners on its own threads; each event is posted to the worker so
                // it is ordered with all other state changes.
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    workerHandler.post {
                        if (this@LiteWebSocketLwpChannel.webSocket !== webSocket) {
                            return@post
                        }
                        LiteRpcLog.i(TAG, "[connect] opened code=${response.code}")
                        // The handshake response may carry the server time, so it is synced before
                        // /reg is sent.
                        updateServerTime(response)
                        sendReg(webSocket, token, refreshAttempted)
                    }
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    workerHandler.post {
                        if (this@LiteWebSocketLwpChannel.webSocket === webSocket) {
                            onReceive(text)
                        }
                    }
                }

                // Answers the peer's close with the same code so the closing handshake completes
                // and onClosed follows.
                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    webSocket.close(code, reason)
                }

                // The stale-socket check for this event is inside onSocketClosed.
                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                    workerHandler.post { onSocketClosed(webSocket, code, reason) }
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    workerHandler.post {
                        if (this@LiteWebSocketLwpChannel.webSocket !== webSocket) {
                            return@post
                        }
                        LiteRpcLog.e(
                            TAG,
                            "[connect] failure code=${response?.code} error=${t.javaClass.simpleName} message=${t.message}",
                        )
                        onSocketFailed(t.message ?: "WebSocket LWP connect failed")
                    }
                }
            },
        )
    }

    // Tears down local state without notifying callers: queued and in-flight requests stay in
    // place, so paths that must fail them call failInFlightRequests first. Bumping
    // tokenRefreshGeneration makes any refresh still in flight ignore its result.
    private fun closeSocket() {
        workerHandler.removeCallbacks(heartbeatTask)
        workerHandler.removeCallbacks(tokenRefreshTask)
        tokenRefreshGeneration += 1
        // close is asynchronous; clearing the field right after means the later onClosed for this
        // socket fails the identity check and is dropped.
        webSocket?.close(CLOSE_NORMAL, "close")
        webSocket = null
        registeredUserAgent = ""
        synchronized(lock) {
            connecting = false
            authed = false
        }
        connectionStateReporter(LiteRpcConnectionState.DISCONNECTED)
    }

    // When findMissingRegField names a field, authentication fails with ERR_REG_PARAM_EMPTY naming
    // that field, and no /reg is sent.
    private fun sendReg(socket: WebSocket, token: String, refreshAttempted: Boolean) {
        val deviceId = QNRuntime.deviceId()
        val userAgent = QNRuntime.userAgent()
        val appKey = QNRuntime.lwpAppKey
        findMissingRegField(appKey, deviceId, userAgent, token)?.let { field ->
            failAuth(ERR_REG_PARAM_EMPTY, "WebSocket LWP /reg parameter is empty: $field")
            return
        }
        val regHeaders = buildRegHeaders(
            appKey,
            deviceId,
            userAgent,
            token,
        )
        // /reg goes through the same pending-request path, so it gets a mid and a timeout and is
        // failed with the rest on disconnect.
        val request = prepareProtocolRequest(
            uri = REG_URI,
            headers = regHeaders,
            body = null,
            timeoutMs = config.requestTimeoutMs,
            callback = object : LiteRpcCallback {
                override fun onSuccess(response: LiteRpcResponse) {
                    // Callbacks arrive on the main thread through mainHandler, so the result is
                    // posted back to the worker and ignored if the socket changed in the meantime.
                    workerHandler.post {
                        if (webSocket !== socket) {
                            return@post
                        }
                        if (response.code == STATUS_OK) {
                            onAuthSuccess(userAgent)
                            return@post
                        }
                        // A 401 triggers one token refresh and reconnect; a 401 after a refresh,
                        // or any other non-200 code, fails all queued callers with that code.
                        if (response.code == STATUS_UNAUTHORIZED && !refreshAttempted) {
                            retryAuthentication(socket)
                            return@post
                        }
                        failAuth(response.code, "WebSocket LWP /reg failed: ${response.message.orEmpty()}")
                    }
                }

                override fun onFailure(code: Int, message: String) {
                    workerHandler.post {
                        if (webSocket === socket) {
                            failAuth(code, message)
                        }
                    }
                }
            },
        )
        sendProtocolRequest(request)
    }

    // Registering before the send and removing on a false return keeps the map holding only
    // requests handed to the socket. OkHttp's send returns false when the socket is closing or its
    // outgoing buffer is full.
    internal fun sendProtocolRequest(request: PendingRequest) {
        val socket = webSocket
        if (socket == null) {
            request.fail(ERR_NOT_CONNECTED, "WebSocket LWP is not connected")
            return
        }
        pendingRequests[request.mid] = request
        workerHandler.postDelayed(request.timeoutTask, request.timeoutMs)
        if (!socket.send(request.text)) {
            workerHandler.removeCallbacks(request.timeoutTask)
            pendingRequests.remove(request.mid)?.fail(ERR_SEND_FAILED, "WebSocket LWP send failed: ${request.uri}")
        }
    }

    // State becomes READY before the queued requests are released, so each queued onReady sees
    // authed and sends directly; the heartbeat and refresh timers restart from now.
    private fun onAuthSuccess(userAgent: String) {
        synchronized(lock) {
            connecting = false
            authed = true
        }
        registeredUserAgent = userAgent
        LiteRpcLog.i(TAG, "[auth] success")
        connectionStateReporter(LiteRpcConnectionState.READY)
        pendingAuthRequests.succeed()
        workerHandler.removeCallbacks(heartbeatTask)
        workerHandler.postDelayed(heartbeatTask, config.heartbeatIntervalMs)
        scheduleTokenRefresh()
    }

    // Fails waiting callers with the auth code before closing, since closeSocket does not notify
    // them.
    private fun failAuth(code: Int, message: String) {
        LiteRpcLog.e(TAG, "[auth] failed code=$code message=$message")
        synchronized(lock) {
            connecting = false
            authed = false
        }
        pendingAuthRequests.fail(code, message)
        closeSocket()
    }

    // Runs only while authenticated and reschedules itself; when the token enters its refresh
    // window it reconnects instead of pinging, and the next onAuthSuccess starts a new cycle.
    private val heartbeatTask = object : Runnable {
        override fun run() {
            if (!authed) {
                return
            }
            if (authProvider.shouldRefreshToken()) {
                refreshAuthenticatedConnection("access token entered refresh window")
                return
            }
            sendHeartbeat()
            workerHandler.postDelayed(this, config.heartbeatIntervalMs)
        }
    }

    // Bumped whenever a pending token refresh result must be ignored.
    private var tokenRefreshGeneration = 0L

    // Fires after the delay the auth provider gives following each successful /reg.
    private val tokenRefreshTask = Runnable {
        refreshAuthenticatedConnection("access token refresh timer fired")
    }

    // A null delay from the provider schedules nothing, but any earlier timer is still cancelled.
    private fun scheduleTokenRefresh() {
        workerHandler.removeCallbacks(tokenRefreshTask)
        val delayMs = authProvider.nextTokenRefreshDelayMs() ?: return
        LiteRpcLog.d(TAG, "[auth] scheduling token refresh delayMs=$delayMs")
        workerHandler.postDelayed(tokenRefreshTask, delayMs)
    }

    // Acts only on an authenticated socket with no connect running, so repeated triggers (timer,
    // heartbeat, a 401 reply) start one refresh. Setting connecting makes ensureConnected queue
    // new requests until the next /reg succeeds.
    private fun refreshAuthenticatedConnection(reason: String) {
        val activeSocket = synchronized(lock) {
            val currentSocket = webSocket
            if (!authed || connecting || currentSocket == null) {
                return
            }
            connecting = true
            authed = false
            currentSocket
        }
        LiteRpcLog.i(TAG, "[auth] refreshing authenticated connection reason=$reason")
        connectionStateReporter(LiteRpcConnectionState.CONNECTING)
        workerHandler.removeCallbacks(heartbeatTask)
        workerHandler.removeCallbacks(tokenRefreshTask)
        // The field is cleared before close so the resulting onClosed is ignored and does not
        // reset connecting.
        webSocket = null
        registeredUserAgent = ""
        activeSocket.close(CLOSE_NORMAL, "refresh token")
        // Queued callers are failed too; the caller of ensureConnected that triggered this refresh
        // is queued after it and waits for the new connection.
        failInFlightRequests(ERR_DISCONNECTED, "WebSocket LWP refreshing authentication")
        refreshTokenAndOpenSocket("WebSocket LWP token refresh failed")
    }

    // Each call takes a new generation; the token is used only if no later refresh or close has
    // bumped it and a connect is still pending. Example: a refresh takes generation 5, closeSocket
    // bumps it to 6, and the token that then arrives is dropped.
    private fun refreshTokenAndOpenSocket(emptyTokenMessage: String) {
        tokenRefreshGeneration += 1
        val generation = tokenRefreshGeneration
        authProvider.refreshToken { token ->
            workerHandler.post {
                if (generation != tokenRefreshGeneration || !connecting || authed) {
                    return@post
                }
                val freshToken = token.orEmpty()
                if (freshToken.isEmpty()) {
                    failAuth(ERR_TOKEN_EMPTY, emptyTokenMessage)
                } else {
                    openSocket(freshToken, refreshAttempted = true)
                }
            }
        }
    }

    // Unlike refreshAuthenticatedConnection, queued callers are not failed; they stay queued and
    // are released by the next successful /reg.
    private fun retryAuthentication(socket: WebSocket) {
        LiteRpcLog.i(TAG, "[auth] /reg unauthorized, refreshing token and retrying once")
        workerHandler.removeCallbacks(tokenRefreshTask)
        webSocket = null
        socket.close(CLOSE_NORMAL, "refresh token")
        synchronized(lock) {
            connecting = true
            authed = false
        }
        refreshTokenAndOpenSocket("WebSocket LWP token refresh failed")
    }

    // The result is only logged; a missing reply is reported as ERR_TIMEOUT after requestTimeoutMs
    // and does not close the socket.
    private fun sendHeartbeat() {
        val request = prepareProtocolRequest(
            uri = HEARTBEAT_URI,
            headers = emptyMap(),
            body = null,
            timeoutMs = config.requestTimeoutMs,
            callback = object : LiteRpcCallback {
                override fun onSuccess(response: LiteRpcResponse) {
                    LiteRpcLog.d(TAG, "[heartbeat] code=${response.code}")
                }

                override fun onFailure(code: Int, message: String) {
                    LiteRpcLog.w(TAG, "[heartbeat] failed code=$code message=$message")
                }
            },
        )
        sendProtocolRequest(request)
    }

    // Only the current socket counts; sockets closed on purpose were already cleared from the
    // field.
    private fun onSocketClosed(webSocket: WebSocket, code: Int, reason: String) {
        if (this.webSocket !== webSocket) {
            return
        }
        LiteRpcLog.w(TAG, "[connect] closed code=$code reason=$reason")
        markDisconnected("WebSocket LWP closed: $reason")
    }

    private fun onSocketFailed(message: String) {
        markDisconnected(message)
    }

    // The dead socket stays in the field, but authed is false, so the next ensureConnected opens a
    // new one. No reconnect is scheduled here; one happens on the next request, resume or
    // reconnect call.
    private fun markDisconnected(message: String) {
        synchronized(lock) {
            connecting = false
            authed = false
        }
        connectionStateReporter(LiteRpcConnectionState.DISCONNECTED)
        workerHandler.removeCallbacks(heartbeatTask)
        workerHandler.removeCallbacks(tokenRefreshTask)
        tokenRefreshGeneration += 1
        failInFlightRequests(ERR_DISCONNECTED, message)
    }

    // Fails callers waiting for auth and every sent request with the same code, cancelling their
    // timeouts so none is failed a second time.
    private fun failInFlightRequests(code: Int, message: String) {
        pendingAuthRequests.fail(code, message)
        for (request in pendingRequests.values) {
            workerHandler.removeCallbacks(request.timeoutTask)
            request.fail(code, message)
        }
        pendingRequests.clear()
    }

    // Frames are told apart by shape: code plus headers is a reply, lwp plus headers is a push;
    // any other valid JSON is dropped without a log.
    private fun onReceive(text: String) {
        val message = try {
            JSONObject(text)
        } catch (error: JSONException) {
            LiteRpcLog.w(TAG, "[receive] invalid json")
            return
        }
        when {
            message.has("code") && message.has("headers") -> onResponse(message)
            message.has("lwp") && message.has("headers") -> onPush(message)
        }
    }

    private fun onPush(message: JSONObject) {
        val uri = message.optString("lwp")
        val headers = message.optJSONObject("headers")
        val push = LitePushMessage(
            uri = uri,
            payload = LiteRpcJson.INSTANCE.bodyToBytes(message.opt("body")),
            headers = LiteRpcJson.INSTANCE.headersToMap(headers),
        )
        // The exact-URI handler is added before the wildcard one; the linked set keeps that order
        // and runs a handler registered under both only once.
        val handlers = linkedSetOf<LiteSyncHandler>()
        subscriptions[uri]?.let(handlers::add)
        subscriptions[WILDCARD_SUBSCRIPTION]?.let(handlers::add)
        LiteRpcLog.d(TAG, "[push] uri=$uri handlers=${handlers.size} bytes=${push.payload.size}")
        handlers.forEach { it.onSync(push) }
        // After the handlers have run on the worker thread, the push is acknowledged with code
        // 200, echoing its headers unchanged.
        sendPushAck(headers)
    }

    // Skipped when there is no socket; the send result is not checked.
    private fun sendPushAck(headers: JSONObject?) {
        val socket = webSocket ?: return
        socket.send(
            JSONObject().apply {
                put("code", STATUS_OK)
                put("headers", headers ?: JSONObject())
            }.toString(),
        )
    }

    // Replies with no matching pending entry, such as those arriving after a timeout, are dropped
    // after the server time update.
    private fun onResponse(message: JSONObject) {
        val headers = message.optJSONObject("headers")
        updateServerTime(headers)
        val originalMid = headers?.optString("mid").orEmpty()
        val mid = originalMid.split(" ").firstOrNull().orEmpty()
        val pending = pendingRequests.remove(mid) ?: return
        workerHandler.removeCallbacks(pending.timeoutTask)
        val response = LiteRpcResponse(
            code = message.optInt("code", ERR_UNKNOWN),
            payload = LiteRpcJson.INSTANCE.bodyToBytes(message.opt("body")),
            headers = LiteRpcJson.INSTANCE.headersToMap(headers),
            message = message.optString("message").takeIf { it.isNotEmpty() },
        )
        val redactedPayload = if (pending.uri.startsWith(LOGIN_SERVICE_URI_PREFIX)) {
            REDACTED_PAYLOAD
        } else {
            LiteRpcLogRedactor.INSTANCE.redactBody(response.bodyText())
        }
        if (QNRuntime.runningMode == QNRuntime.RunningMode.DEBUG) {
            LiteRpcLog.d(
                TAG,
                "[response] uri=${pending.uri} mid=$mid code=${response.code} message=${response.message.orEmpty()} payload=$redactedPayload",
            )
        } else {
            LiteRpcLog.i(
                TAG,
                "[response] uri=${pending.uri} mid=$mid code=${response.code} message=${response.message.orEmpty()}",
            )
        }
        // Any 2xx counts as success for reporting; the callback's onSuccess still receives every
        // reply, error codes included.
        val success = response.code in STATUS_SUCCESS_RANGE
        requestResultReporter(
            LiteRpcRequestResult(
                url = pending.uri,
                mid = mid,
                isSuccess = success,
                code = response.code,
                message = if (success) "" else response.message.orEmpty(),
                payload = if (success) "" else response.bodyText(),
                roundTripTimeMs = pending.roundTripTimeMs(),
            ),
        )
        mainHandler.post { pending.callback.onSuccess(response) }
        // Checked after the callback is posted, so the caller's reply is queued on the main thread
        // before a reconnect fails other in-flight requests.
        if (shouldRecoverAuthenticatedConnection(response.code, authed, connecting, webSocket != null)) {
            refreshAuthenticatedConnection("authenticated request returned 401")
        }
    }

    // Non-positive times are ignored so a bad header never replaces an earlier sync.
    private fun syncServerTime(serverTimeMs: Long) {
        if (serverTimeMs <= 0L) {
            return
        }
        serverTimeAtSyncMs = serverTimeMs
        elapsedTimeAtSyncMs = SystemClock.elapsedRealtime()
        LiteRpcLog.d(TAG, "[serverTime] synced")
    }

    // Header names are matched case-insensitively; only the numeric server-timestamp is read from
    // reply headers, not Date.
    private fun updateServerTime(headers: JSONObject?) {
        LiteRpcJson.INSTANCE.headersToMap(headers)
            .entries
            .firstOrNull { (key, _) -> key.equals(SERVER_TIMESTAMP_HEADER, ignoreCase = true) }
            ?.value
            ?.toLongOrNull()
            ?.let(::syncServerTime)
    }

    // Same precedence as synchronizeServerTime: numeric server-timestamp, else the parsed Date;
    // nothing is synced when neither yields a value.
    private fun updateServerTime(response: Response) {
        val headerValue = response.header(SERVER_TIMESTAMP_HEADER)?.toLongOrNull()
            ?: response.header(HTTP_DATE_HEADER)?.let(::parseHttpServerTime)
            ?: return
        syncServerTime(headerValue)
    }

    private fun nextMsgId(): String = msgId.incrementAndGet().toString()

    private fun reportFailure(uri: String, code: Int, message: String, mid: String, roundTripTimeMs: Long) {
        requestResultReporter(
            LiteRpcRequestResult(
                url = uri,
                mid = mid,
                isSuccess = false,
                code = code,
                message = message,
                roundTripTimeMs = roundTripTimeMs,
            ),
        )
    }

    private companion object {
        const val TAG = "LiteWsLWP"
        const val STATUS_OK = 200
        const val STATUS_UNAUTHORIZED = 401
        val STATUS_SUCCESS_RANGE = 200..299
        const val REDACTED_PAYLOAD = "<redacted>"
        const val HTTP_DATE_HEADER = "Date"
        const val CONNECT_TIMEOUT_SECONDS = 10L
        const val SERVER_TIME_TIMEOUT_SECONDS = 10L
        /**
         * Delay used by reconnect to collapse repeated calls into one.
         */
        const val NETWORK_RECONNECT_DELAY_MS = 300L
        /**
         * Normal-closure status code defined by the WebSocket protocol.
         */
        const val CLOSE_NORMAL = 1000
        const val REG_URI = "/reg"
        const val HEARTBEAT_URI = "/!"
        const val WILDCARD_SUBSCRIPTION = "*"
        const val ERR_SHUTDOWN = -4105
        const val ERR_DISCONNECTED = -4103
        const val ERR_NOT_CONNECTED = -4100
        const val ERR_SEND_FAILED = -4101
        const val ERR_TIMEOUT = -4102
        const val ERR_REG_PARAM_EMPTY = -4106
        const val ERR_UNKNOWN = -4199
        const val ERR_TOKEN_EMPTY = -4104
        const val ERR_ENDPOINT_UNAVAILABLE = -4107
        const val LOGIN_SERVICE_URI_PREFIX = "/r/Adaptor/LoginI/"
        const val SERVER_TIMESTAMP_HEADER = "server-timestamp"
    }

    // An inner class so its timeout and failure paths reach the channel's map, handlers and
    // reporter. The round-trip clock starts at creation, so it includes any wait for
    // authentication.
    internal inner class PendingRequest(
        val mid: String,
        val uri: String,
        val callback: LiteRpcCallback,
        val text: String,
        val timeoutMs: Long,
    ) {
        private val startedAtElapsedRealtimeMs = SystemClock.elapsedRealtime()
        /**
         * remove(...)?.fail means only the path that takes the entry out of the map fails it, so a
         * timeout and a late reply cannot both complete one request.
         */
        val timeoutTask = Runnable {
            pendingRequests.remove(mid)?.fail(ERR_TIMEOUT, "WebSocket LWP request timeout: $uri")
        }

        /**
         * Callers and the result reporter receive localRequestErrorMessage; the internal message
         * goes only to the log.
         */
        fun fail(code: Int, message: String) {
            LiteRpcLog.w(TAG, "[response] uri=$uri mid=$mid code=$code message=$message payload=")
            reportFailure(uri, code, localRequestErrorMessage, mid, roundTripTimeMs())
            mainHandler.post { callback.onFailure(code, localRequestErrorMessage) }
        }

        fun roundTripTimeMs(): Long {
            return SystemClock.elapsedRealtime() - startedAtElapsedRealtimeMs
        }
    }
}
