/*
 * Holds the feedback screen's UI state and keeps it in step with a FeedbackSession. Local edits to
 * the description, contact and images pass through guarded methods. Each builds a FeedbackItem
 * draft from the state, asks the session's removeItem for a flag, and publishes a new state to
 * subscribed listeners. Snapshots pushed by the session through acceptRustSnapshot rebuild the
 * state from their stage, progress and failure. submit and retry go through runCommand, which runs
 * one command at a time, records the caller's Job so cancel can stop it, and turns exceptions into
 * failure values.
 */
package cn.dalrinia.mobile.android.biz.settings

import android.content.ContentResolver
import android.net.Uri
import androidx.lifecycle.ViewModel
import com.alibaba.dalrinia.core.FeedbackFailure
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import unnamed.FeedbackItem
import unnamed.FeedbackSession
import unnamed.UserFeedbackDescriptionEditResult
import unnamed.UserFeedbackImage
import unnamed.closeQuietly

/**
 * Serves as a ViewModel and as an AutoCloseable; onCleared only calls close, and the closed flag
 * makes teardown happen once whichever path comes first.
 */
internal class UserFeedbackStateHolder(
    private val feedbackService: FeedbackSession,
) : ViewModel(), AutoCloseable {

    /**
     * Keys come from nextCallbackId, so each handle returned by subscribe removes only its own
     * listener, and the LinkedHashMap notifies in subscription order.
     */
    private val listeners = LinkedHashMap<Long, (UserFeedbackUiState) -> Unit>()
    /**
     * Image id to content Uri, rolled back by addAttachment when an image is refused, and passed
     * to AndroidFeedbackFileReader.from by createFileReader.
     */
    private val attachments = LinkedHashMap<String, Uri>()
    private var nextCallbackId = 0L

    var uiState: UserFeedbackUiState = UserFeedbackUiState()
        private set
    private var closed = false
    /**
     * True while runCommand is running a command; it blocks a second command and makes
     * acceptRustSnapshot drop EDITING snapshots meanwhile.
     */
    private var submitting = false
    /**
     * The Job of the coroutine inside runCommand, kept so cancel can cancel it; cleared in
     * runCommand's finally.
     */
    private var job: Job? = null

    init {
        // From here on the session can replace uiState at any time through acceptRustSnapshot.
        feedbackService.setListener(::acceptRustSnapshot)
    }

    fun subscribe(listener: (UserFeedbackUiState) -> Unit): AutoCloseable {
        val callbackId = nextCallbackId
        nextCallbackId += 1
        listeners[callbackId] = listener
        // The new listener gets the current state at once instead of waiting for the next change.
        listener(uiState)
        // Removing a missing key does nothing, so closing the handle twice is harmless.
        return AutoCloseable { listeners.remove(callbackId) }
    }

    fun validateInput(
        text: String,
        selectionStart: Int,
        selectionEnd: Int,
        replacement: String,
    ): UserFeedbackDescriptionEditResult? {
        // Null tells the caller the edit was not accepted: the holder is closed, already succeeded
        // or loading.
        if (closed || uiState.success == true || uiState.isLoading) return null
        // An edit built on text other than the current description is refused, so stale input
        // never overwrites newer state.
        if (text != uiState.description) return null
        val result = feedbackService.createRequest(
            text,
            selectionStart,
            selectionEnd,
            replacement,
        ) ?: return null
        // The draft carries the new text, so the removeItem flag below reflects the edited
        // description rather than the old one.
        val draft = createDraft().copy(description = result.text)
        // Success and failure are set to null, so any edit dismisses an earlier result or error.
        publishState(
            uiState.copy(
                result.text,
                result.utf16Count,
                result.limit,
                uiState.contact,
                uiState.images,
                uiState.isLoading,
                uiState.isNotifying,
                feedbackService.removeItem(draft),
                uiState.uploadPercent,
                uiState.confirmedBytes,
                null,
                null,
                uiState.reportId,
                uiState.notificationResultUnknown,
            ),
        )
        return result
    }

    fun setContact(value: String) {
        updateWithDefaults(contact = value)
    }

    fun saveDraft() {
        if (!closed) feedbackService.flush()
    }

    fun addAttachment(image: UserFeedbackImage, uri: Uri): Boolean {
        attachments[image.id] = uri
        // The Uri is stored before addItem runs. It is removed again if addItem refuses, so a
        // refused image leaves no Uri behind.
        val added = addItem(image)
        if (!added) attachments.remove(image.id)
        return added
    }

    fun addItem(image: UserFeedbackImage): Boolean {
        if (closed || uiState.success == true || uiState.isLoading) return false
        // The new image goes at the end of the list; ids are not checked against the images
        // already there.
        val images = uiState.images + image
        val draft = FeedbackItem(
            description = uiState.description,
            contact = uiState.contact,
            images = images,
        )
        // The image is published only when removeItem accepts the draft with the longer list;
        // otherwise state is unchanged and false is returned.
        return if (feedbackService.removeItem(draft)) {
            publishState(
                uiState.copy(
                    uiState.description,
                    uiState.descriptionCount,
                    uiState.descriptionLimit,
                    uiState.contact,
                    images,
                    uiState.isLoading,
                    uiState.isNotifying,
                    true,
                    uiState.uploadPercent,
                    uiState.confirmedBytes,
                    null,
                    null,
                    uiState.reportId,
                    uiState.notificationResultUnknown,
                ),
            )
            true
        } else {
            false
        }
    }

    fun getAttachmentUri(imageId: String): Uri? {
        return if (closed) null else attachments[imageId]
    }

    fun removeAttachment(imageId: String) {
        if (closed || uiState.success == true || uiState.isLoading) return
        attachments.remove(imageId)
        // Drops every image carrying this id, then republishes through updateWithDefaults, which
        // keeps the other fields.
        updateWithDefaults(images = uiState.images.filterNot { it.id == imageId })
    }

    fun createFileReader(resolver: ContentResolver): AndroidFeedbackFileReader {
        return AndroidFeedbackFileReader.from(resolver, attachments)
    }

    suspend fun submit(
        deviceContext: UserFeedbackDeviceContext,
        fileReader: AndroidFeedbackFileReader,
    ) {
        // The draft is taken from the state at entry, before the guard and before runCommand sets
        // loading.
        val draft = createDraft()
        if (closed || uiState.success == true || uiState.isLoading) return
        runCommand { feedbackService.submitFeedback(draft, deviceContext, fileReader) }
    }

    suspend fun retry() {
        if (!closed && uiState.success != true && !uiState.isLoading) {
            // Retry asks the session for a snapshot instead of resubmitting the draft.
            runCommand { feedbackService.fetchSnapshot() }
        }
    }

    fun submitDraft() {
        if (!closed && uiState.success != true && !uiState.isLoading) {
            // Unlike submit, this bypasses runCommand, so no loading state is shown and exceptions
            // reach the caller.
            feedbackService.addItem(createDraft())
        }
    }

    fun cancel() {
        if (!closed && uiState.isLoading) {
            // Cancelling the recorded Job surfaces in runCommand as a CancellationException, which
            // resets loading and is rethrown.
            job?.cancel()
            feedbackService.cancel()
        }
    }

    override fun onCleared() {
        close()
    }

    override fun close() {
        if (closed) return
        closed = true
        job?.cancel()
        listeners.clear()
        attachments.clear()
        feedbackService.closeQuietly()
    }

    private fun acceptRustSnapshot(snapshot: UserFeedbackRustSnapshot) {
        // Snapshots are ignored after close or success. While a command runs, EDITING snapshots
        // are dropped so they cannot clear the loading state runCommand set.
        if (closed || uiState.success == true || submitting && snapshot.stage == UserFeedbackRustSnapshot.Stage.EDITING) return
        // While editing, the local draft wins over the draft in the snapshot.
        val draft = if (snapshot.stage == UserFeedbackRustSnapshot.Stage.EDITING) {
            createDraft()
        } else {
            snapshot.draft
        }
        val working = snapshot.stage == UserFeedbackRustSnapshot.Stage.PREPARING ||
            snapshot.stage == UserFeedbackRustSnapshot.Stage.UPLOADING ||
            snapshot.stage == UserFeedbackRustSnapshot.Stage.NOTIFYING
        // Only a changed description is re-run through createRequest, as if it replaced empty text
        // at 0..0. For example, state "" and snapshot "abc" give createRequest("", 0, 0, "abc")
        // with its text, count and limit. A null result keeps the old description.
        val descriptionEdit = if (draft.description == uiState.description) {
            null
        } else {
            feedbackService.createRequest(
                "",
                0,
                0,
                draft.description,
            )
        }
        val description = descriptionEdit?.text ?: uiState.description
        val rustDraft = draft.copy(description = description)
        // A fresh state is built. Because && short-circuits, removeItem is called only when the
        // stage is neither working nor SUCCEEDED. success is true only for SUCCEEDED and null
        // otherwise.
        publishState(
            UserFeedbackUiState(
                description,
                descriptionEdit?.utf16Count ?: uiState.descriptionCount,
                descriptionEdit?.limit ?: uiState.descriptionLimit,
                draft.contact,
                draft.images,
                working,
                snapshot.stage == UserFeedbackRustSnapshot.Stage.NOTIFYING,
                !working
                    && snapshot.stage != UserFeedbackRustSnapshot.Stage.SUCCEEDED
                    && feedbackService.removeItem(rustDraft),
                snapshot.uploadPercent,
                snapshot.confirmedBytes,
                if (snapshot.stage == UserFeedbackRustSnapshot.Stage.SUCCEEDED) true else null,
                snapshot.failure,
                snapshot.reportId,
                snapshot.notificationResultUnknown,
            ),
        )
    }

    private suspend fun runCommand(command: suspend () -> Unit) {
        if (closed) return
        if (submitting) return
        submitting = true
        // Records the caller's Job; cancel depends on this being set before the command suspends.
        job = coroutineContext[Job]
        // Shows loading and clears the flag, success, failure and notificationResultUnknown. A
        // normal return publishes nothing, so loading ends only with a later snapshot.
        publishState(
            uiState.copy(
                uiState.description,
                uiState.descriptionCount,
                uiState.descriptionLimit,
                uiState.contact,
                uiState.images,
                true,
                uiState.isNotifying,
                false,
                uiState.uploadPercent,
                uiState.confirmedBytes,
                null,
                null,
                uiState.reportId,
                false,
            ),
        )
        // Catch order matters: CancellationException and DescriptionTooLong must come before
        // Exception, or they would be swallowed as SUBMISSION_FAILED.
        try {
            command()
        } catch (error: CancellationException) {
            if (!closed) {
                // Clears loading, notifying and uploadPercent but keeps any failure; the rethrow
                // below lets cancellation keep propagating.
                publishState(uiState.copy(uiState.description, uiState.descriptionCount, uiState.descriptionLimit, uiState.contact, uiState.images, false, false, feedbackService.removeItem(createDraft()), null, uiState.confirmedBytes, uiState.success, uiState.failure, uiState.reportId, uiState.notificationResultUnknown))
            }
            throw error
        } catch (_: FeedbackFailure.DescriptionTooLong) {
            if (!closed) {
                publishState(
                    uiState.copy(
                        uiState.description,
                        uiState.descriptionCount,
                        uiState.descriptionLimit,
                        uiState.contact,
                        uiState.images,
                        false,
                        false,
                        feedbackService.removeItem(createDraft()),
                        null,
                        uiState.confirmedBytes,
                        uiState.success,
                        UserFeedbackRustSnapshot.Failure.DESCRIPTION_TOO_LONG,
                        uiState.reportId,
                        uiState.notificationResultUnknown,
                    ),
                )
            }
        } catch (_: Exception) {
            // Any other exception becomes SUBMISSION_FAILED, with progress reset as in the other
            // branches.
            if (!closed) {
                publishState(
                    uiState.copy(
                        uiState.description,
                        uiState.descriptionCount,
                        uiState.descriptionLimit,
                        uiState.contact,
                        uiState.images,
                        false,
                        false,
                        feedbackService.removeItem(createDraft()),
                        null,
                        uiState.confirmedBytes,
                        uiState.success,
                        UserFeedbackRustSnapshot.Failure.SUBMISSION_FAILED,
                        uiState.reportId,
                        uiState.notificationResultUnknown,
                    ),
                )
            }
        } finally {
            // Runs on every path, so a later submit or retry can start.
            submitting = false
            job = null
        }
    }

    /**
     * Each argument defaults to its current value, so callers name only the field they change.
     */
    private fun updateWithDefaults(
        description: String = uiState.description,
        contact: String = uiState.contact,
        images: List<UserFeedbackImage> = uiState.images,
    ) {
        if (closed || uiState.success == true || uiState.isLoading) return
        publishState(uiState.copy(
        description,
        uiState.descriptionCount,
        uiState.descriptionLimit,
        contact,
        images,
        uiState.isLoading,
        uiState.isNotifying,
        feedbackService.removeItem(
            FeedbackItem(
                description = description,
                contact = contact,
                images = images,
            ),
        ),
        uiState.uploadPercent,
        uiState.confirmedBytes,
        null,
        null,
        uiState.reportId,
        uiState.notificationResultUnknown,
        ))
    }

    private fun createDraft(): FeedbackItem {
        return FeedbackItem(
            description = uiState.description,
            contact = uiState.contact,
            images = uiState.images,
        )
    }

    private fun publishState(value: UserFeedbackUiState) {
        uiState = value
        // Iterating a copy lets a listener unsubscribe during notification without changing the
        // map being iterated.
        listeners.values.toList().forEach { it(value) }
    }
}
