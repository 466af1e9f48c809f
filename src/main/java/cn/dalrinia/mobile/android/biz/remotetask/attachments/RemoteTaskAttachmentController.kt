/*
 * Imports local files into a remote task's attachment actions and keeps the composer's failure
 * notices current. selection builds the picker setup, and its callbacks send picked URIs or one
 * camera capture handle into importSources. importSources loads each source off the main thread,
 * stores it in sourceStore, opens a reader and passes it to the actions' loadList. remove and
 * retry launch on the same scope and work through sourceStore and the resolved actions. accepts()
 * is rechecked around suspension points, so close() or a change in enabled/available stops pending
 * work, and close() also swaps every callback for a no-op.
 */
package cn.dalrinia.mobile.android.biz.remotetask.attachments

import android.content.Context
import android.net.Uri
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.logging.Log
import com.alibaba.dalrinia.core.ChatAttachmentType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ChatComposerAttachment
import unnamed.ChatAttachmentEntry as PreparedAttachment
import unnamed.RemoteAttachmentFailureNotice
import unnamed.CaptureTarget as SourceHandle
import com.alibaba.dalrinia.core.ChatAttachmentSkipReason

internal class RemoteTaskAttachmentController(
    context: Context,
    private val sourceStore: RemoteAttachmentSourceStore,
    private val scope: CoroutineScope,
    private val enabled: () -> Boolean,
    private val available: () -> Boolean,
    private val actionsResolver: (String) -> RemoteAttachmentActions?,
    private var onChanged: () -> Unit,
    private var onMessage: (Int) -> Unit,
    private var onFailure: (RemoteAttachmentFailureNotice?) -> Unit,
) : AutoCloseable {
    private val appContext = context.applicationContext
    /**
     * The lambda reads the onFailure property each time it runs, so after close() replaces it with
     * a no-op, later notices from failures go nowhere.
     */
    private val failures = RemoteAttachmentFailurePresentation { onFailure(it) }
    /**
     * Set only by close() and never cleared, so a closed controller stays inert.
     */
    private var closed = false

    fun selection(
        actionsKey: String,
        composerEnabled: Boolean,
        remainingSlots: Int,
    ): RemoteAttachmentSelection? {
        // Zero remaining slots, a disabled composer or a controller that does not accept all yield
        // no selection, so the caller offers no picker.
        if (!accepts() || !composerEnabled || remainingSlots == 0) return null
        val actions = resolveActions(actionsKey) ?: return null
        // canDeliver is bound to accepts rather than a captured value, so the picker asks again at
        // delivery time. onStream wraps the capture handle as a single CAMERA source, whose handle
        // is closed once the import job ends.
        return RemoteAttachmentSelection(
            maxCount = remainingSlots.toUInt(),
            canDeliver = ::accepts,
            onDeliver = { uris, type -> addUris(uris, type, actions) },
            onCancel = ::sourceUnavailable,
            onStream = { handle ->
                importSources(
                    pending = listOf(
                        ImportSource(
                            uri = handle.uri,
                            type = ChatAttachmentType.CAMERA,
                            handle = handle,
                        ),
                    ),
                    actions = actions,
                )
            },
        )
    }

    /**
     * Any exception from the resolver is turned into a rejection notice plus null, and every
     * caller stops on null.
     */
    fun resolveActions(actionsKey: String): RemoteAttachmentActions? {
        return try {
            actionsResolver(actionsKey)
        } catch (_: Exception) {
            reportRejected()
            null
        }
    }

    private fun addUris(
        uris: List<Uri>,
        type: ChatAttachmentType,
        actions: RemoteAttachmentActions,
    ) {
        importSources(uris.map { ImportSource(uri = it, type = type) }, actions)
    }

    private fun sourceUnavailable() {
        if (!accepts()) return
        onMessage(R.string.chat_attachment_toast_local_source_unavailable)
    }

    /**
     * The toast and refresh are only shown while accepting, but the warning is logged in every
     * case.
     */
    private fun reportRejected() {
        if (accepts()) {
            onMessage(R.string.remote_delivery_rejected)
            onChanged()
        }
        Log.warn("remote attachment action unavailable", "remote")
    }

    fun showFailures(
        attachments: List<ChatComposerAttachment>,
        composerEnabled: Boolean,
    ) {
        // Closing, disabling or locking the composer clears the shown notices instead of
        // rebuilding them from the attachment list.
        if (!closed && enabled() && composerEnabled) {
            failures.updateFromAttachments(attachments)
        } else {
            failures.reset()
        }
    }

    fun clearFailures() = failures.reset()

    fun remove(actionsKey: String, id: String) {
        if (!accepts()) return
        val actions = resolveActions(actionsKey) ?: return
        // accepts() is checked again inside the coroutine because the launch may run after the
        // controller was closed or disabled.
        scope.launch {
            if (!accepts()) return@launch
            try {
                // The actions' select is the core's remove_attachment (names' mapping).
                actions.select(id)
                // The stored source is dropped only after select returns. If select throws, the
                // entry stays in sourceStore and only the rejection is reported.
                sourceStore.removeEntry(id)
            } catch (ex: CancellationException) {
                // Cancellation is rethrown so the coroutine ends as cancelled rather than showing
                // a rejection toast.
                throw ex
            } catch (_: Exception) {
                reportRejected()
            }
            // The refresh runs after both success and rejection, so the composer rereads its state
            // either way.
            if (accepts()) {
                onChanged()
            }
        }
    }

    fun retry(actionsKey: String, id: String) {
        if (!accepts()) return
        val actions = resolveActions(actionsKey) ?: return
        scope.launch {
            if (!accepts()) return@launch
            // With no stored source left for this id, the actions are never called, and only the
            // unavailable toast is shown.
            val attempt = sourceStore.openReader(id) ?: run {
                sourceUnavailable()
                return@launch
            }
            try {
                failures.retry(id) {
                    actions.attach(
                        id,
                        attempt.name,
                        attempt.open,
                        attempt.size,
                    )
                }
            } catch (ex: CancellationException) {
                throw ex
            } catch (_: Exception) {
                reportRejected()
            }
            if (accepts()) {
                onChanged()
            }
        }
    }

    /**
     * The scope is not cancelled here. Running imports stop at their next accepts() check, and any
     * that finish are silenced by the no-op callbacks.
     */
    override fun close() {
        closed = true
        failures.reset()
        onChanged = {}
        onMessage = {}
        onFailure = {}
    }

    private fun importSources(
        pending: List<ImportSource>,
        actions: RemoteAttachmentActions,
    ) {
        // Sources are processed one at a time in list order. A failed load moves on to the next
        // source, while losing accepts() abandons the rest.
        val job = scope.launch {
            for (source in pending) {
                if (!accepts()) return@launch
                val input = try {
                    withContext(Dispatchers.IO) {
                        val handle = source.handle
                        // A capture handle takes precedence over the URI, and the result is also
                        // kept on the source so its close() can release an unused candidate.
                        source.prepared = if (handle != null) {
                            sourceStore.loadFromSource(appContext, handle)
                        } else {
                            sourceStore.loadFromUri(appContext, source.uri, source.type)
                        }
                        source.prepared
                    }
                } catch (ex: CancellationException) {
                    throw ex
                } catch (_: Exception) {
                    sourceUnavailable()
                    continue
                } ?: continue
                if (!accepts()) return@launch
                // Marks the prepared data as handed to the store, so ImportSource.close() will not
                // release it or close its handle.
                source.committed = true
                val id = input.attachmentId
                // Stays false until just before loadList, telling the catch below whether the
                // actions could already hold this id.
                var submitted = false
                try {
                    sourceStore.putEntry(input)
                    val reader = sourceStore.openReader(id)
                    if (reader == null) {
                        sourceStore.removeEntry(id)
                        sourceUnavailable()
                        continue
                    }
                    val sourceAttachment = input.toAttachment()
                    submitted = true
                    val skipped = actions.loadList(
                        sourceAttachment,
                        reader.open,
                        reader.size,
                    )
                    // If loadList skipped anything, the store entry is dropped. Only the first
                    // skip reason is shown, so a two-item skip list gives one toast.
                    if (skipped.isNotEmpty()) {
                        sourceStore.removeEntry(id)
                    }
                    if (accepts()) {
                        skipped.firstOrNull()?.let { attachment ->
                            onMessage(attachment.reason.toStringResId())
                        }
                        onChanged()
                    }
                } catch (ex: CancellationException) {
                    throw ex
                } catch (_: Exception) {
                    val contains = try {
                        actions.hasAttachment(id)
                    } catch (_: Exception) {
                        // An unknown answer (null) counts as still held, so a submitted source is
                        // kept.
                        null
                    }
                    // Once handed to the actions, the stored source is only dropped if they no longer hold it.
                    if (!submitted || contains == false) {
                        sourceStore.removeEntry(id)
                    }
                    reportRejected()
                }
            }
        }
        // Runs on normal completion, failure and cancellation alike, so every pending source gets
        // a close() call.
        job.invokeOnCompletion {
            pending.forEach { it.close() }
        }
    }

    private fun accepts(): Boolean = !closed && enabled() && available()

    private class ImportSource(
        val uri: Uri,
        val type: ChatAttachmentType,
        val handle: SourceHandle? = null,
    ) : AutoCloseable {
        var prepared: PreparedAttachment? = null
        var committed = false

        // A committed source returns before the try, so both its prepared candidate and its
        // capture handle are left alone. An uncommitted one releases the candidate, and its handle
        // is closed even if the release throws.
        override fun close() {
            if (committed) return
            try {
                prepared?.candidate?.release?.invoke()
            } catch (_: Exception) {
                Log.warn("remote attachment unused source cleanup failed", "remote")
            } finally {
                handle?.close()
            }
        }
    }
}

/**
 * The notice for the first attachment the core skipped (chat's attachment strings). The file-too-large notice takes
 * the size limit as an argument the skip reason does not carry, so that case shows the combined size/count notice.
 */
private fun ChatAttachmentSkipReason.toStringResId(): Int =
    when (this) {
        ChatAttachmentSkipReason.TOO_MANY_ATTACHMENTS -> R.string.chat_attachment_notice_too_many
        ChatAttachmentSkipReason.FILE_TOO_LARGE -> R.string.chat_attachment_notice_size_and_count
        ChatAttachmentSkipReason.LOCAL_SOURCE_UNAVAILABLE -> R.string.chat_remote_status_attachment_unavailable
    }
