/*
 * Wraps an `AsyncCloseableSource` and keeps its latest snapshot in `state`. `start` first
 * publishes the current snapshot, then launches two jobs: a loop that keeps calling `readAt` with
 * the last accepted version and forwards each result, and an initial `fetch`. Every snapshot goes
 * through `updateState`, which drops older versions. After `close` cancels both jobs and closes
 * the source, each method returns early or fails.
 */
package cn.dalrinia.mobile.android.biz.filepreview

import com.alibaba.dalrinia.core.MarkdownFilePreviewPhase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AsyncCloseableSource
import unnamed.Closeables3
import unnamed.MarkdownFilePreview as PreviewSnapshot

/** Holds a Core preview handle and forwards its state snapshots to the listener. */
internal class MarkdownPreviewSession(
    private val source: AsyncCloseableSource,
    private val scope: CoroutineScope,
    private val listener: (PreviewSnapshot) -> Unit,
) : AutoCloseable {
    var state: PreviewSnapshot = source.current()
        private set

    private var closed = false
    private var startJob: Job? = null
    private var retryJob: Job? = null

    /** Starts version-ordered observation and preparation. */
    fun start() {
        // `start` runs once: a second call returns as soon as `startJob` exists.
        if (closed || startJob != null) return
        updateState(source.current())
        if (closed || state.phase == MarkdownFilePreviewPhase.CLOSED) return
        startJob = scope.launch {
            while (!closed) {
                // Passes the version last accepted; the loop ends only when the session closes or
                // a `CLOSED` phase arrives.
                val next = source.readAt(state.version)
                if (closed) return@launch
                updateState(next)
                if (next.phase == MarkdownFilePreviewPhase.CLOSED) return@launch
            }
        }
        // The initial fetch is stored in `retryJob`, so `retry` won't launch `prepare` while it is
        // still active.
        if (!closed) retryJob = scope.launch { source.fetch() }
    }

    /** Retries only when the current state is retryable and no retry is running. */
    fun retry() {
        if (closed || !state.retryable) return
        if (retryJob?.isActive == true) return
        retryJob = scope.launch { source.prepare() }
    }

    /** Content is exposed only while the session is open and ready. */
    fun loadContent(): Result<ByteArray> =
        if (closed || state.phase != MarkdownFilePreviewPhase.READY) {
            // Fails when closed or not yet `READY`, rather than reading from the source.
            Result.failure(IllegalStateException())
        } else {
            source.getValue()
        }

    fun updateState(next: PreviewSnapshot) {
        // Equal versions are accepted and re-sent to the listener, while older ones are ignored:
        // with `state` at version 5, a version 3 snapshot is dropped.
        if (closed || next.version < state.version) return
        state = next
        listener(next)
    }

    override fun close() {
        // Repeated `close` calls do nothing, so the source is closed at most once.
        if (closed) return
        closed = true
        retryJob?.cancel()
        startJob?.cancel()
        retryJob = null
        startJob = null
        Closeables3.closeQuietly(source)
    }
}
