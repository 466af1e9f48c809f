/*
 * Adapts a document-preview bridge into a stream of SourcePreviewState callbacks for source-format
 * files. start() reads the current snapshot, rejects formats other than SOURCE, then launches an
 * observer loop that waits for newer snapshots and a load job that calls bridge.start(). retry()
 * later re-reads the snapshot and either restarts or retries the load. The emit helpers check the
 * closed flag before calling onState, so once close() runs, state changes are no longer reported.
 */
package cn.dalrinia.mobile.android.biz.filepreview

import com.alibaba.dalrinia.core.DocumentFilePreviewFailure
import com.alibaba.dalrinia.core.DocumentFilePreviewBridge
import com.alibaba.dalrinia.core.DocumentFilePreviewFormat
import com.alibaba.dalrinia.core.DocumentFilePreviewPhase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import unnamed.FilePreviewSnapshot as DocumentSnapshot
import unnamed.SourcePreviewState

class SourcePreviewSession(
    private val bridge: DocumentFilePreviewBridge,
    private val scope: CoroutineScope,
    private val onState: (SourcePreviewState) -> Unit,
) : AutoCloseable {

    /**
     * Highest snapshot id emitted so far; it is passed to nextSnapshot, and emitState drops any
     * snapshot with a lower id. After id 5, an id 3 is ignored and id 5 is emitted again.
     */
    private var lastVersion: ULong = 0u
    private var observerJob: Job? = null
    private var loadJob: Job? = null
    /**
     * Makes start() one-shot; later reloads go through retry().
     */
    private var started: Boolean = false
    private var closed: Boolean = false


    override fun close() {
        // A second call returns at once, so the bridge is shut down and closed at most once per
        // session.
        if (closed) return
        closed = true
        // Shut the bridge down before the running jobs are cancelled.
        runCatching { bridge.shutdown() }
        observerJob?.cancel()
        observerJob = null
        loadJob?.cancel()
        loadJob = null
        runCatching { bridge.close() }
        // onState is intentionally not emitted here.
    }

    private fun ensureObserver() {
        if (closed) return
        // A new observer is launched only when none is active, for example after the loop ended on
        // CLOSED or on an error.
        if (observerJob?.isActive == true) return
        observerJob = scope.launch {
            observeSnapshots()
        }
    }

    private suspend fun observeSnapshots() {
        // The loop ends when the session closes, when the phase becomes CLOSED, or after the first
        // bridge error, which is reported as a retryable failure.
        while (!closed) {
            val snapshot = try {
                bridge.nextSnapshot(lastVersion.toLong())
            } catch (cancellation: CancellationException) {
                // Cancellation is rethrown so that cancelling the job is not reported as a
                // failure.
                throw cancellation
            } catch (_: RuntimeException) {
                emitFailure()
                return
            }
            // close() may have run while the snapshot call was suspended.
            if (closed) return
            emitState(snapshot)
            if (snapshot.phase == DocumentFilePreviewPhase.CLOSED) {
                return
            }
        }
    }

    fun start() {
        if (started) return
        if (closed) return
        started = true
        // A failed snapshot read is reported as a retryable failure.
        val snapshot = runCatching { bridge.currentInfo() }.getOrElse {
            emitFailure()
            return
        }
        // Other formats get a non-retryable failure, and neither the observer nor the load job is
        // started.
        if (snapshot.format != DocumentFilePreviewFormat.SOURCE) {
            onState(SourcePreviewState(SourcePreviewPhase.FAILED, "", null, false))
            return
        }
        emitState(snapshot)
        ensureObserver()
        // The load job runs alongside the observer and never emits progress itself; progress
        // arrives as snapshots through observeSnapshots.
        loadJob = scope.launch {
            try {
                bridge.start()
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (_: RuntimeException) {
                emitFailure()
            }
        }
    }

    fun readContent(): ByteArray? {
        if (closed) return null
        // Returns null when the session is closed or when the bridge throws.
        return runCatching { bridge.snapshotBytes() }.getOrNull()
    }

    private fun emitState(snapshot: DocumentSnapshot) {
        if (closed) return
        // Equal ids pass this check, so the same version can be emitted more than once.
        if (snapshot.id.toULong() < lastVersion) return
        lastVersion = snapshot.id.toULong()
        onState(
            when (snapshot.phase) {
                DocumentFilePreviewPhase.LOADING -> SourcePreviewState(SourcePreviewPhase.LOADING, "", null, false)
                DocumentFilePreviewPhase.READY -> SourcePreviewState(
                    SourcePreviewPhase.READY,
                    snapshot.markdown,
                    snapshot.language,
                    false,
                )
                DocumentFilePreviewPhase.FAILED -> SourcePreviewState(
                    SourcePreviewPhase.FAILED,
                    "",
                    null,
                    // Transient failures (network, time-out, unavailable service) can be retried.
                    snapshot.failure is DocumentFilePreviewFailure.Network ||
                        snapshot.failure is DocumentFilePreviewFailure.TimedOut ||
                        snapshot.failure is DocumentFilePreviewFailure.Unavailable,
                )
                DocumentFilePreviewPhase.CLOSED -> SourcePreviewState(SourcePreviewPhase.CLOSED, "", null, false)
            },
        )
    }

    /**
     * Reports a retryable failure without touching lastVersion, so the next real snapshot is still
     * accepted.
     */
    private fun emitFailure() {
        if (closed) return
        onState(
            SourcePreviewState(
                SourcePreviewPhase.FAILED,
                "",
                null,
                true,
            ),
        )
    }

    fun retry() {
        if (closed) return
        // Ignore retries while a load is still in flight.
        if (loadJob?.isActive == true) return
        ensureObserver()
        loadJob = scope.launch {
            try {
                val snapshot = bridge.currentInfo()
                emitState(snapshot)
                // LOADING restarts the load and FAILED asks the bridge to retry.
                when (snapshot.phase) {
                    DocumentFilePreviewPhase.LOADING -> bridge.start()
                    DocumentFilePreviewPhase.FAILED -> bridge.retry()
                    // Nothing to reload in READY or CLOSED.
                    DocumentFilePreviewPhase.READY,
                    DocumentFilePreviewPhase.CLOSED,
                    -> Unit
                }
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (_: RuntimeException) {
                emitFailure()
            }
        }
    }
}
