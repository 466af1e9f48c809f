/*
 * Projects chat timeline rows into Markdown-rendered rows off the main thread and delivers only
 * the newest request's result. requestProjection stamps each request with an increasing generation
 * and puts it in a conflated channel. One coroutine on the main dispatcher drains the channel,
 * runs the cache projection on Dispatchers.Default, and calls back only if the request is still
 * the latest. close bumps the generation and cancels everything, which clears the cache.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ChatMarkdownProjection
import unnamed.ExperimentalApi2
import unnamed.toLogAttributes

/** The core's Markdown projection of one message: its id, a render generation, the source, streaming. */
typealias ChatMarkdownProjectionFunction =
    (messageId: String, generation: ULong, markdown: String, isStreaming: Boolean) -> ChatMarkdownProjection

internal class ChatMarkdownTimelineProjector(
    projectionFunction: ChatMarkdownProjectionFunction? = null,
) : AutoCloseable {
    data class Request(
        val generation: Long,
        val sessionId: String?,
        val rows: List<ChatRow>,
        val onProjected: (List<ChatRow>) -> Unit,
    )

    // Only the latest pending request matters; older ones are superseded.
    private val requests = Channel<Request>(Channel.CONFLATED)

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val cache = ChatMarkdownProjectionCache(projectionFunction)

    /**
     * Incremented per request and on close; a result is delivered only if its request's stamp
     * still matches. For example, if request 2 is sent while request 1 is being projected,
     * generation becomes 2 and request 1's rows are discarded.
     */
    private var generation: Long = 0L

    /**
     * Set on a failed projection and reset on the next success, so a run of consecutive failures
     * logs one warning.
     */
    private var wholeMessageFallback: Boolean = false

    private var closed: Boolean = false

    init {
        scope.launch {
            try {
                for (request in requests) {
                    val projectedRows = try {
                        withContext(Dispatchers.Default) {
                            cache.projectRows(request.sessionId, request.rows)
                        }.also {
                            wholeMessageFallback = false
                        }
                    } catch (cause: CancellationException) {
                        // Cancellation is rethrown so the loop stops on close instead of falling
                        // back to plain rows.
                        throw cause
                    } catch (cause: Exception) {
                        if (!wholeMessageFallback) {
                            wholeMessageFallback = true
                            Log.warn(
                                "chat markdown timeline projection failed",
                                "chat",
                                toLogAttributes(
                                    "cause" to cause.javaClass.simpleName,
                                    "impact" to "the current timeline uses whole-message rendering",
                                    "recovery" to "retry projection on the next timeline update",
                                ),
                            )
                        }
                        // On any other exception the timeline still gets rows, built by the
                        // cache's plain-row path.
                        cache.toPlainRows(request.rows)
                    }

                    // Checked after the background work returns, because close or a newer request
                    // may have happened meanwhile.
                    if (!closed && request.generation == generation) {
                        request.onProjected(projectedRows)
                    }
                }
            } finally {
                // Runs when the loop ends, including when close cancels the scope.
                cache.clear()
            }
        }
    }

    @ExperimentalApi2
    fun requestProjection(
        sessionId: String?,
        rows: List<ChatRow>,
        onProjected: (List<ChatRow>) -> Unit,
    ) {
        if (closed) return
        val request = Request(
            generation = ++generation,
            sessionId = sessionId,
            rows = rows,
            onProjected = onProjected,
        )
        // On a conflated channel this replaces any request not yet taken by the loop.
        requests.trySend(request)
    }

    @ExperimentalApi2
    override fun close() {
        if (closed) return
        closed = true
        // Makes any projection already in flight fail the delivery check.
        generation += 1L
        requests.cancel()
        scope.cancel()
    }
}
