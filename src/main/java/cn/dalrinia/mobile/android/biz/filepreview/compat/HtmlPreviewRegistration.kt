/*
 * Keeps at most one binder connection to a preview process and drives HTML preview work over it.
 * Incoming messages enter through handleEvent: Connect binds a new connection, other messages must
 * pass the connection gate, and Delivered or Failed settle the waiting preparation. prepareUrl and
 * prepareDocument go through prepare, which wraps each generation id in a Pending that chains
 * after the previous preparation. runPreparation waits for a connection, sends a stamped message
 * and suspends until the remote side answers, within ten seconds. Entry points other than
 * handleEvent move onto the main thread through runOnMain or Dispatchers.Main.immediate, and close
 * tears everything down once.
 */
package cn.dalrinia.mobile.android.biz.filepreview.compat

import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.base.web.QWWebRenderingLifetime
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.HtmlPreviewBridge
import unnamed.HtmlPreviewHandler
import unnamed.HtmlPreviewPolicy
import unnamed.HtmlPreviewStamp
import unnamed.HtmlPreviewUi
import unnamed.toLogAttributes

internal class HtmlPreviewRegistration(
    val id: String,
    private val host: HtmlPreviewHandler,
) : AutoCloseable {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set once by close; isActive also requires host.isValid.
     */
    private val closed = AtomicBoolean(false)
    private val renderingLifetime = QWWebRenderingLifetime()
    private val connectionGate = HtmlPreviewConnectionGate(renderingLifetime)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Holds every connection id ever bound, so an id can never reconnect; at 128 ids, connect
     * closes the registration.
     */
    private val connectedUrls = mutableSetOf<String>()
    private var connection: Connection? = null
    private var uiState: HtmlPreviewUi? = null
    private var pending: Pending? = null
    private var preparation: HtmlPreviewPreparation? = null
    /**
     * Completed when a connection arrives and replaced on disconnect, so later preparations wait
     * for the next connection; close completes it with null.
     */
    private var connectionDeferred = CompletableDeferred<Connection?>()
    /**
     * Stamp of the last prepare message sent; it is revoked before a new preparation and on
     * disconnect.
     */
    private var lastState: HtmlPreviewStamp? = null
    private var connectionListener: ((Boolean) -> Unit)? = null
    private var failureListener: ((String) -> Unit)? = null
    /**
     * Limits the storage-failure warning to one log line per registration.
     */
    private var failureReported = false
    private val isActive get() = !closed.get() && host.isValid

    fun handleEvent(message: PreviewMessage) {
        // Even dropped messages are passed to closeDescriptor before returning.
        if (!isActive) {
            HtmlPreviewWire.INSTANCE.closeDescriptor(message)
            return
        }
        // Connect skips the gate check, because connect() is what binds the gate.
        if (message is PreviewMessage.Connect) {
            connect(message)
            return
        }
        if (!connectionGate.matches(message.requestId, message.connectionId)) {
            HtmlPreviewWire.INSTANCE.closeDescriptor(message)
            return
        }
        when (message) {
            is PreviewMessage.Disconnect -> disconnect()
            is PreviewMessage.Action -> {
                // Actions reach the host only when the gate accepts the sequence for this
                // connection; rejected ones are dropped silently.
                if (connectionGate.acceptSequence(id, message.connectionId, message.sequence)) {
                    host.handleAction(message.action)
                }
            }
            is PreviewMessage.Presentation -> host.setReady(message.resumed)
            is PreviewMessage.Delivered ->
                if (connectionGate.isAllowed(message.stamp)) {
                    // Only the Pending whose id equals the stamp's generation completes, so a late
                    // acknowledgment for a replaced generation is ignored.
                    pending?.let { if (it.id == message.stamp.generation) it.result.complete(true) }
                }
            is PreviewMessage.Failed ->
                if (connectionGate.isAllowed(message.stamp)) {
                    message.storageFailure?.let { failure ->
                        if (!failureReported) {
                            failureReported = true
                            Log.warn(
                                "html preview storage preparation failed",
                                "file_preview.ui",
                                toLogAttributes(
                                    "stage" to failure.name,
                                    "cause" to "preview_process_storage_unavailable",
                                    "impact" to "html preview stopped and file failure shown",
                                    "recovery" to "return to the file list or save the original for another app",
                                ),
                            )
                        }
                    }
                    // The failure listener still runs when no Pending matches the generation.
                    pending?.let { if (it.id == message.stamp.generation) it.result.complete(false) }
                    failureListener?.invoke(message.stamp.generation)
                }
            else -> HtmlPreviewWire.INSTANCE.closeDescriptor(message)
        }
    }

    private fun connect(message: PreviewMessage.Connect) {
        // Rejects non-UUID ids, a second connection while one is live, and reused ids.
        if (!HtmlPreviewWire.INSTANCE.isUuid(message.connectionId)) return
        if (connection != null || message.connectionId in connectedUrls) return
        if (connectedUrls.size >= 128) {
            close()
            return
        }
        // The remote binder is linked only after the gate accepts the binding.
        if (!connectionGate.bind(id, message.connectionId)) return
        // The id check keeps a death notice from an earlier binder from dropping a newer
        // connection.
        val death = IBinder.DeathRecipient {
            mainHandler.post { if (connection?.id == message.connectionId) disconnect() }
        }
        try {
            message.receiver.linkToDeath(death, 0)
        } catch (error: RemoteException) {
            // Undoes the gate binding so the gate stays bound only while a connection exists.
            connectionGate.release(message.connectionId)
            return
        }
        connectedUrls += message.connectionId
        val next = Connection(message.connectionId, message.receiver, death)
        connection = next
        // Wakes any runPreparation waiting in its select for a connection.
        connectionDeferred.complete(next)
        connectionListener?.invoke(true)
        // Replays the latest UI state so a new connection starts from the current screen.
        if (isActive) uiState?.let { send(next, PreviewMessage.State2(id, message.connectionId, it)) }
    }

    /**
     * The cancelled preparation is kept in `preparation` so the next Pending can start after it.
     */
    private fun detachPreparation(): HtmlPreviewPreparation? {
        val activePreparation = pending?.cancel()
        pending = null
        if (activePreparation != null) preparation = activePreparation
        return activePreparation
    }

    private fun disconnect() {
        val current = connection ?: return
        // Clearing the field first makes the death callback and send() treat this connection as
        // gone.
        connection = null
        connectionGate.release(current.id)
        try {
            // A RuntimeException from unlinking is swallowed so the rest of the teardown still
            // runs.
            current.binder.unlinkToDeath(current.deathRecipient, 0)
        } catch (error: RuntimeException) {
        }
        lastState?.let { HtmlPreviewWire.INSTANCE.send(current.binder, PreviewMessage.Revoke(it)) }
        // The CLOSED copy keeps title, failure text, language and appearance but forces both flags
        // false; without any UI state it falls back to an empty title and the "und" tag.
        val disconnected = uiState?.let { it.copy(it.title, HtmlPreviewPhase.CLOSED, it.failureText, false, false, it.languageTag, it.darkAppearance) }
            ?: HtmlPreviewUi("", HtmlPreviewPhase.CLOSED, null, false, false, "und", false)
        HtmlPreviewWire.INSTANCE.send(current.binder, PreviewMessage.State2(id, current.id, disconnected))
        lastState = null
        detachPreparation()
        // A fresh deferred makes later preparations wait for the next Connect.
        connectionDeferred = CompletableDeferred()
        connectionListener?.invoke(false)
    }

    /**
     * Reports whether the wire send succeeded; a failed send drops the connection, but only if it
     * is still current.
     */
    private fun send(current: Connection, message: PreviewMessage): Boolean {
        if (HtmlPreviewWire.INSTANCE.send(current.binder, message)) return true
        if (connection === current) disconnect()
        return false
    }

    // Accepts only non-empty decimal ids of up to 20 digits that fit an unsigned 64-bit value.
    private fun String.toSourceKey(): String? {
        // "007" becomes "7" through toULongOrNull, so keys lose leading zeros;
        // "18446744073709551616" fits in 20 digits but overflows and gives null.
        if (isEmpty() || length > 20) return null
        if (!all { it in '0'..'9' }) return null
        return toULongOrNull()?.toString()
    }

    // Runs the block right away on the main thread, otherwise posts it there.
    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
            return
        }
        mainHandler.post { block() }
    }

    fun releaseId(value: String) {
        // The generation is retired on the calling thread; the remaining cleanup runs on main.
        val normalized = value.toSourceKey() ?: return
        renderingLifetime.retire(normalized)
        runOnMain {
            if (pending?.id == normalized) detachPreparation()
            connection?.let { current ->
                send(current, PreviewMessage.Revoke(HtmlPreviewStamp(id, current.id, normalized)))
            }
            if (lastState?.generation == normalized) lastState = null
        }
    }

    suspend fun prepareUrl(temporaryUrl: String, value: String): Boolean {
        // A rejected URL still goes through prepare, where runPreparation releases the generation
        // and returns false.
        val canStart = temporaryUrl.length <= 8192 && HtmlPreviewPolicy.INSTANCE.isHttpsUrl(temporaryUrl)
        return prepare(value, canStart) { stamp, _ -> PreviewMessage.PrepareUrl(stamp, temporaryUrl) }
    }

    suspend fun prepareDocument(document: String, value: String): Boolean = prepare(value) { stamp, pending ->
        val transfer = withContext(Dispatchers.IO) {
            // The transfer is built on the IO dispatcher; attachTransfer closes it if the Pending
            // was cancelled meanwhile.
            HtmlPreviewDocumentPipe.createTransfer(document, scope).also { pending.attachTransfer(it) }
        }
        PreviewMessage.PrepareDocument(stamp, transfer.source, transfer.chunkSize)
    }

    private suspend fun prepare(
        value: String,
        canStart: Boolean = true,
        message: suspend (HtmlPreviewStamp, Pending) -> PreviewMessage,
    ): Boolean = withContext(Dispatchers.Main.immediate) {
        // Returns false for a malformed key, an inactive registration, a generation already in
        // flight or already sent, or one the rendering lifetime will not advance to.
        val normalized = value.toSourceKey() ?: return@withContext false
        if (!isActive) return@withContext false
        if (pending?.id == normalized) return@withContext false
        if (lastState?.generation == normalized || !renderingLifetime.advanceTo(normalized)) return@withContext false
        val previous = detachPreparation()
        // The new preparation chains after the detached one, or after the last kept preparation.
        val next = Pending(normalized, scope, previous ?: preparation) { runPreparation(it, canStart, message) }
        pending = next
        next.preparation.start()
        try {
            next.preparation.awaitResult()
        } catch (error: CancellationException) {
            // A cancelled caller retires its generation before the cancellation propagates.
            releaseId(normalized)
            throw error
        } finally {
            // If this Pending is still current, it is cancelled and kept as the next predecessor,
            // and the reference is dropped once that preparation is complete.
            if (pending === next) {
                pending = null
                preparation = next.cancel()
            }
            if (preparation === next.preparation && next.preparation.isComplete()) {
                preparation = null
            }
        }
    }

    private suspend fun runPreparation(
        waiting: Pending,
        canStart: Boolean,
        message: suspend (HtmlPreviewStamp, Pending) -> PreviewMessage,
    ): Boolean {
        val normalized = waiting.id
        try {
            // Rechecked here because a chained preparation may start after it was superseded.
            if (!isActive || pending !== waiting || !renderingLifetime.isCurrent(normalized)) {
                return false
            }
            // The previous stamp is revoked on the live connection before any new work.
            lastState?.let { connection?.let { current -> send(current, PreviewMessage.Revoke(it)) } }
            lastState = null
            if (!canStart) {
                releaseId(normalized)
                return false
            }
            // The 10000 ms limit covers both waiting for a connection and waiting for the
            // acknowledgment; a timeout yields false.
            val delivered = withTimeoutOrNull(10000L) {
                // Without a connection this waits for either one; cancelling the Pending completes
                // result, and close completes the deferred with null, and both give false.
                val current = connection ?: select<Connection?> {
                    connectionDeferred.onAwait { it }
                    waiting.result.onAwait { null }
                } ?: return@withTimeoutOrNull false
                if (!isActive || !renderingLifetime.isCurrent(normalized)) {
                    return@withTimeoutOrNull false
                }
                val stamp = connectionGate.createToken(normalized) ?: return@withTimeoutOrNull false
                lastState = stamp
                val next = message(stamp, waiting)
                // Rechecked because building the message may suspend, for example while creating a
                // document transfer.
                if (!isActive || pending !== waiting || !connectionGate.isAllowed(stamp)) {
                    return@withTimeoutOrNull false
                }
                if (!send(current, next)) return@withTimeoutOrNull false
                // True only after a Delivered message completed result with true and the stamp is
                // still allowed.
                waiting.result.await() && isActive && connectionGate.isAllowed(stamp)
            } ?: false
            // Every failed delivery retires its generation through releaseId.
            if (!delivered) releaseId(normalized)
            return delivered
        } catch (error: CancellationException) {
            releaseId(normalized)
            throw error
        } catch (error: HtmlPreviewTransferException) {
            releaseId(normalized)
            return false
        } finally {
            // NonCancellable lets the transfer cleanup finish even when the coroutine is being
            // cancelled.
            withContext(NonCancellable) {
                waiting.cancelTransfer()
            }
        }
    }

    fun saveFeedback(value: String?) {
        // Feedback longer than 1024 characters is dropped without notice.
        if (value != null && value.length > 1024) return
        runOnMain {
            if (isActive) {
                connection?.let { current ->
                    send(current, PreviewMessage.SaveFeedback(id, current.id, value))
                }
            }
        }
    }

    /**
     * Shows a message in the compatibility activity while it covers the caller (remotetask's
     * RemoteFileWindow: the save result). It travels as the save feedback, which the activity
     * shows as a toast while resumed.
     */
    fun showMessage(text: String) = saveFeedback(text)

    /**
     * Finishes the compatibility activity without closing this registration (remotetask's
     * RemoteFileWindow: it attached while no presentation is visible). The activity finishes on a
     * CLOSED state, which disconnect() sends; the connection is released, so a later attach can
     * connect again.
     */
    fun finish() {
        runOnMain {
            // Unlike close, this leaves closed unset, so later connects and preparations still
            // work.
            if (!closed.get()) disconnect()
        }
    }

    fun setRenderingCallbacks(onConnectionChanged: (Boolean) -> Unit, onFailure: (String) -> Unit) {
        runOnMain {
            if (closed.get()) return@runOnMain
            connectionListener = onConnectionChanged
            failureListener = onFailure
            // The new listener is told the current connection state right away.
            onConnectionChanged(connection != null)
        }
    }

    fun update(ui: HtmlPreviewUi) {
        runOnMain {
            if (isActive) {
                uiState = ui
                connection?.let { current ->
                    send(current, PreviewMessage.State2(id, current.id, ui))
                }
            }
        }
    }

    override fun close() {
        // compareAndSet lets only the first close run the teardown.
        if (!closed.compareAndSet(false, true)) return
        HtmlPreviewBridge.unregister(this)
        renderingLifetime.close()
        // The preparation is detached before disconnecting; completing the deferred with null
        // wakes waiting preparations, and the scope is cancelled last.
        runOnMain {
            detachPreparation()
            disconnect()
            connectionGate.close()
            connectionDeferred.complete(null)
            uiState = null
            connectionListener = null
            failureListener = null
            scope.cancel()
        }
    }

    class Connection(
        val id: String,
        val binder: IBinder,
        val deathRecipient: IBinder.DeathRecipient,
    )

    /**
     * cancelled and transfer are guarded by this object's monitor, so a transfer attached after
     * cancellation is closed at once.
     */
    class Pending(
        val id: String,
        scope: CoroutineScope,
        previous: HtmlPreviewPreparation?,
        prepare: suspend (Pending) -> Boolean,
    ) {
        val result = CompletableDeferred<Boolean>()
        val preparation = HtmlPreviewPreparation(scope, previous) { prepare(this) }
        private var transfer: HtmlPreviewDocumentTransfer? = null
        private var cancelled = false

        /**
         * Completes result with false, closes any transfer, cancels the preparation and returns it
         * for chaining.
         */
        @Synchronized
        fun cancel(): HtmlPreviewPreparation {
            cancelled = true
            result.complete(false)
            transfer?.close()
            preparation.cancel()
            return preparation
        }

        /**
         * Marks the Pending cancelled under the lock, then waits for the transfer's job outside
         * it.
         */
        suspend fun cancelTransfer() {
            val activeTransfer = synchronized(this) {
                cancelled = true
                result.complete(false)
                transfer?.also { it.close() }
            }
            activeTransfer?.awaitJob()
        }

        @Synchronized
        fun attachTransfer(value: HtmlPreviewDocumentTransfer): Boolean {
            transfer = value
            if (!cancelled) return true
            value.close()
            return false
        }
    }
}
