/*
 * Wraps a chat content repository as a session that returns every read as a success or failure
 * result and pushes change notices to registered sinks. Each read checks the closed flag and
 * isActive both before and after calling the repository. Core read failures are mapped, other
 * runtime exceptions become UNAVAILABLE, and cancellation is rethrown. Reads spanning several
 * repository calls compare snapshots and answer STALE when the state moved. observe registers an
 * Observation whose lazily started coroutine drains a conflated channel, and close cancels every
 * observation before closing their handles.
 */
package cn.dalrinia.mobile.android.biz.chat.adapter

import cn.dalrinia.mobile.android.biz.chat.model.ChatContentReadFailure
import cn.dalrinia.mobile.android.biz.chat.model.ChatContentReadStatus
import com.alibaba.dalrinia.core.ChatContentReadFailure as CoreChatContentReadFailure
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.ChatContentHandle
import unnamed.ChatContentHistory
import unnamed.ChatContentListener
import unnamed.ChatContentPartPage
import unnamed.ChatContentRepository
import unnamed.ChatContentSession
import unnamed.ChatContentSink
import unnamed.ChatContentWindow
import unnamed.ReadFailureSource
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.Dispatchers

/**
 * The session-wide closed flag and failure are written only under mutex in close, while the read
 * paths check closed without taking the lock.
 */
class RustChatContentAdapter(
    private val source: ChatContentRepository,
    private val scope: CoroutineScope,
    private val isActive: () -> Boolean,
) : ChatContentSession {

    private val mutex = Mutex()
    /**
     * Shared with Observation.close, which removes itself from this set, so every access
     * synchronizes on the set.
     */
    private val observations = linkedSetOf<Observation>()
    private var closed = false
    private var failure: ChatContentReadFailure? = null

    /**
     * Runs as NonCancellable so a cancelled caller cannot stop partway with handles still open;
     * later calls return the stored failure without repeating the work.
     */
    override suspend fun close(): ChatContentReadFailure? = withContext(NonCancellable) {
        mutex.withLock {
            if (closed) {
                return@withContext failure
            }
            closed = true
            // The copy is taken because each Observation.close below removes its entry from this
            // same set while the loop runs.
            val existing = synchronized(observations) { observations.toList() }
            // Cancelling every observation first stops all deliveries before any handle is closed.
            existing.forEach(Observation::cancel)
            // Keep the first failure reported while closing the observations.
            existing.forEach { observation ->
                val closeFailure = observation.close()
                // Keeps the first non-null result: if the first observation returns null and the
                // second UNAVAILABLE, the stored failure becomes UNAVAILABLE.
                if (failure == null) {
                    failure = closeFailure
                }
            }
            failure
        }
    }

    /**
     * Same closed and isActive checks and exception mapping as suspendGuarded, written out inline.
     */
    override suspend fun older(anchor: String): unnamed.ChatContentResult<ChatContentHistory> {
        if (closed || !isActive()) {
            return unnamed.ChatContentResult.Failure(ChatContentReadFailure.CLOSED)
        }
        return try {
            val older = source.loadChatContent(anchor).toSnapshotModel()
            val latest = source.getCurrentState().toSnapshotModel()
            // The state moved on while loading: report the latest snapshot as stale.
            val resolved = if (older.isSameSnapshot(latest)) {
                older
            } else {
                latest.copy(status = ChatContentReadStatus.STALE)
            }
            if (closed || !isActive()) {
                unnamed.ChatContentResult.Failure(ChatContentReadFailure.CLOSED)
            } else {
                unnamed.ChatContentResult.Success(resolved)
            }
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (error: CoreChatContentReadFailure) {
            unnamed.ChatContentResult.Failure(error.toReadFailure())
        } catch (_: RuntimeException) {
            unnamed.ChatContentResult.Failure(ChatContentReadFailure.UNAVAILABLE)
        }
    }

    /**
     * ULong.toLong keeps the bits, so a revision above Long.MAX_VALUE reaches the repository as a
     * negative number.
     */
    override suspend fun near(revision: ULong, anchor: String): unnamed.ChatContentResult<ChatContentHistory> =
        suspendGuarded {
            val around = source.loadChatContentAt(revision.toLong(), anchor).toSnapshotModel()
            val latest = source.getCurrentState().toSnapshotModel()
            if (around.isSameSnapshot(latest)) {
                around
            } else {
                latest.copy(status = ChatContentReadStatus.STALE)
            }
        }

    override fun current(): unnamed.ChatContentResult<ChatContentHistory> =
        guarded {
            source.getCurrentState().toSnapshotModel()
        }

    /**
     * The page read sits between two state reads; if they differ, a STALE page with no content,
     * carrying the later snapshot, is returned.
     */
    override suspend fun parts(messageId: String): unnamed.ChatContentResult<ChatContentPartPage> =
        suspendGuarded {
            val before = source.getCurrentState().toSnapshotModel()
            val page = source.readChatContent(messageId).toMessageModel()
            val after = source.getCurrentState().toSnapshotModel()
            if (before.isSameSnapshot(after)) {
                page
            } else {
                ChatContentPartPage(
                    ChatContentReadStatus.STALE,
                    null,
                    emptyList(),
                    null,
                    null,
                    after,
                )
            }
        }

    /**
     * The handle is created before registration and the coroutine starts only after it, so close
     * always finds a registered observation with its handle.
     */
    override fun observe(listener: ChatContentSink): unnamed.ChatContentResult<ReadFailureSource> {
        val observation = Observation(listener)
        val result = guarded<ReadFailureSource> {
            try {
                // Assigned before the observation joins the set so that an adapter close running
                // concurrently can close this handle.
                observation.handle = source.createChatSession(observation)
                synchronized(observations) { observations += observation }
                observation.start()
                observation
            } catch (error: CoreChatContentReadFailure) {
                // Stops the coroutine before rethrowing so guarded can map the error to a Failure.
                observation.cancel()
                throw error
            } catch (error: RuntimeException) {
                observation.cancel()
                throw error
            }
        }
        // A failed result may still own a created handle, so the observation is closed.
        if (result is unnamed.ChatContentResult.Failure) {
            // UNDISPATCHED runs the close immediately in this thread until its first suspension
            // point.
            scope.launch(start = CoroutineStart.UNDISPATCHED) { observation.close() }
        }
        return result
    }

    /**
     * Repository callbacks only enqueue into the channel, and the root coroutine delivers to the
     * sink on the adapter scope.
     */
    private inner class Observation(
        private val listener: ChatContentSink,
    ) : ReadFailureSource, ChatContentListener {
        private val mutex = Mutex()
        val active = AtomicBoolean(true)
        /**
         * Conflated keeps just the latest pending entry, so a burst of change signals collapses
         * into one re-read, and a pending failure can be replaced by a later entry.
         */
        private val channel = Channel<ChatContentReadFailure?>(Channel.CONFLATED)
        /**
         * Lazy so nothing is delivered before start is called after registration.
         */
        private val root = scope.launch(start = CoroutineStart.LAZY) {
            for (delivery in channel) {
                // Entries are dropped once this observation is cancelled, the adapter is closed,
                // or isActive turns false.
                if (!canDeliver()) continue
                if (delivery != null) {
                    listener.onReadFailure(delivery)
                    continue
                }
                // A null entry signals a content change: re-read the current state.
                when (val current = current()) {
                    is unnamed.ChatContentResult.Failure -> {
                        listener.onReadFailure(current.failure)
                    }

                    is unnamed.ChatContentResult.Success -> {
                        val snapshot = current.value
                        val previous = lastHistoryVersion
                        // Only strictly newer revisions reach the sink: with previous 5, a
                        // snapshot at revision 5 is skipped and one at 6 is delivered and
                        // recorded.
                        if (previous == null || snapshot.revision > previous) {
                            lastHistoryVersion = snapshot.revision
                            listener.onHistory(snapshot)
                        }
                    }
                }
            }
        }
        /**
         * Read and written only inside the root coroutine.
         */
        private var lastHistoryVersion: ULong? = null
        var handle: ChatContentHandle? = null
        private var closed = false
        private var failure: ChatContentReadFailure? = null

        override fun onChatContentLoaded(change: ChatContentWindow) {
            // Avoids sending after cancel; a trySend on a cancelled channel fails without
            // throwing.
            if (!active.get()) return
            channel.trySend(null)
        }

        override fun onReadFailure(failure: CoreChatContentReadFailure) {
            if (!active.get()) return
            channel.trySend(failure.toReadFailure())
        }

        /**
         * cancel runs before the lock so deliveries stop even while another close holds the mutex.
         */
        override suspend fun close(): ChatContentReadFailure? = withContext(NonCancellable) {
            cancel()
            mutex.withLock {
                if (closed) {
                    return@withContext failure
                }
                closed = true
                // The handle is taken and cleared under the lock, so it is closed at most once.
                val owned = handle
                handle = null
                synchronized(observations) { observations -= this@Observation }
                // The handle close runs on Dispatchers.Default, and its failure is mapped the same
                // way as reads.
                val closeFailure = withContext(Dispatchers.Default) {
                    try {
                        owned?.close()
                        null
                    } catch (error: CoreChatContentReadFailure) {
                        error.toReadFailure()
                    } catch (_: RuntimeException) {
                        ChatContentReadFailure.UNAVAILABLE
                    }
                }
                // Stored so repeated close calls return the same result.
                failure = closeFailure
                closeFailure
            }
        }

        fun start() {
            root.start()
        }

        /**
         * Each step can run again on an already cancelled observation, as close and the failure
         * paths in observe both call it.
         */
        fun cancel() {
            active.set(false)
            channel.cancel()
            root.cancel()
        }

        private fun canDeliver(): Boolean =
            active.get() && !this@RustChatContentAdapter.closed && isActive()
    }

    /**
     * The second check means a read that finishes after close returns CLOSED instead of data.
     */
    private fun <T> guarded(block: () -> T): unnamed.ChatContentResult<T> {
        if (closed || !isActive()) {
            return unnamed.ChatContentResult.Failure(ChatContentReadFailure.CLOSED)
        }
        return try {
            val value = block()
            if (closed || !isActive()) {
                unnamed.ChatContentResult.Failure(ChatContentReadFailure.CLOSED)
            } else {
                unnamed.ChatContentResult.Success(value)
            }
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (error: CoreChatContentReadFailure) {
            unnamed.ChatContentResult.Failure(error.toReadFailure())
        } catch (_: RuntimeException) {
            unnamed.ChatContentResult.Failure(ChatContentReadFailure.UNAVAILABLE)
        }
    }

    /**
     * Suspending twin of guarded, used by near and parts so their blocks can suspend.
     */
    private suspend fun <T> suspendGuarded(block: suspend () -> T): unnamed.ChatContentResult<T> {
        if (closed || !isActive()) {
            return unnamed.ChatContentResult.Failure(ChatContentReadFailure.CLOSED)
        }
        return try {
            val value = block()
            if (closed || !isActive()) {
                unnamed.ChatContentResult.Failure(ChatContentReadFailure.CLOSED)
            } else {
                unnamed.ChatContentResult.Success(value)
            }
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (error: CoreChatContentReadFailure) {
            unnamed.ChatContentResult.Failure(error.toReadFailure())
        } catch (_: RuntimeException) {
            unnamed.ChatContentResult.Failure(ChatContentReadFailure.UNAVAILABLE)
        }
    }

    // Two snapshots match when their generations and items are unchanged.
    private fun ChatContentHistory.isSameSnapshot(other: ChatContentHistory): Boolean =
        scopeGeneration == other.scopeGeneration
                && contentGeneration == other.contentGeneration
                && sessionId == other.sessionId
                && items == other.items
}
