/*
 * Loads the notes of the bound task and publishes them as a LiveData state: Loading, Empty,
 * Content or Error. onDetailChanged binds or unbinds a task by its uuid, and loadNotes sends the
 * request to the injected loader when it supports the detail, otherwise to the gateway. Both paths
 * share one callback, and publishNotesState drops any result whose generation or uuid no longer
 * matches. Note models are filtered to renderable types before display, and a timestamp tap seeks
 * playback to the note's relative time.
 */
package com.obtaren.qwnote.saas.detail.note

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.selrovel.protocol.media.MediaIdEncodingException
import com.selrovel.protocol.media.MediaIdManager
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.dinger.detail.DingerMinutesDetailNotesLoader
import com.obtaren.qwnote.paas.detail.data.MinutesDetailGateway
import com.obtaren.qwnote.paas.detail.model.MinutesDetail
import com.obtaren.qwnote.paas.record.idl.MinutesNoteDetailModel
import com.obtaren.qwnote.saas.detail.audio.MinutesPlaybackCoordinator

/**
 * SaaS 详情页笔记区轻 ViewModel。
 *
 * 备注：持有当前 [MinutesDetail] 引用供重试使用。
 */
class MinutesDetailNotesViewModel(
    private val gateway: MinutesDetailGateway,
    private val playback: MinutesPlaybackCoordinator,
    /**
     * 笔记加载器；supports(detail) 为真时优先使用，否则走 gateway。
     */
    private val a1NotesLoader: DingerMinutesDetailNotesLoader = DingerMinutesDetailNotesLoader(),
) : ViewModel() {
    private val mutableState = MutableLiveData<MinutesDetailNotesUiState>(MinutesDetailNotesUiState.Loading)
    val state: LiveData<MinutesDetailNotesUiState> = mutableState

    /**
     * Uuid of the bound task; blank means nothing is bound.
     */
    private var taskUuid: String = ""
    private var currentDetail: MinutesDetail? = null
    /**
     * Bumped on every load, unbind and clear, so late callbacks from earlier requests are ignored.
     */
    private var loadGeneration: Int = 0

    fun onDetailChanged(detail: MinutesDetail) {
        val uuid = detail.portalTaskModel.uuid.orEmpty()
        if (uuid.isBlank()) {
            unbindTask()
            return
        }
        bindTask(detail, uuid)
    }

    fun retry() {
        // Reloads with the last detail and skips bindTask's same-uuid check; does nothing while no
        // detail is held.
        currentDetail?.let(::loadNotes)
    }

    fun onTimestampClicked(note: MinutesDetailNote) {
        playback.navigateTo(note.relativeTimeMs)
    }

    private fun bindTask(detail: MinutesDetail, uuid: String) {
        // 始终刷新持有的详情引用；同 uuid 不重复加载。
        currentDetail = detail
        // A repeated detail for the same task only refreshes currentDetail, so retry uses the
        // newest object without starting a new request.
        val sameTask = uuid == taskUuid
        if (sameTask) return
        taskUuid = uuid
        loadNotes(detail)
    }

    private fun unbindTask() {
        // Repeated blank details skip this, so they neither bump the generation nor re-post
        // Loading.
        if (taskUuid.isBlank()) return
        taskUuid = ""
        currentDetail = null
        loadGeneration++
        mutableState.value = MinutesDetailNotesUiState.Loading
    }

    private fun loadNotes(detail: MinutesDetail) {
        val uuid = detail.portalTaskModel.uuid.orEmpty()
        // Pre-increment gives this request its own number: with loadGeneration at 3 this request
        // owns 4, and a retry moves it to 5, so replies tagged 4 are dropped.
        val generation = ++loadGeneration
        mutableState.value = MinutesDetailNotesUiState.Loading
        val callback = object : QNCallback<List<MinutesNoteDetailModel>> {
            override fun onSuccess(data: List<MinutesNoteDetailModel>) {
                publishNotesState(generation, uuid, data.toUiState())
            }

            override fun onException(error: QNError) {
                publishNotesState(
                    generation,
                    uuid,
                    MinutesDetailNotesUiState.Error(error),
                )
            }
        }
        if (a1NotesLoader.supports(detail)) {
            a1NotesLoader.loadNotes(detail, callback)
            return
        }
        gateway.loadNotes(uuid, callback)
    }

    private fun publishNotesState(
        generation: Int,
        uuid: String,
        state: MinutesDetailNotesUiState,
    ) {
        // The generation check rejects an older request for the same task; the uuid check rejects
        // a reply that arrives after the task changed.
        if (generation != loadGeneration || uuid != taskUuid) return
        mutableState.value = state
    }

    private fun List<MinutesNoteDetailModel>.toUiState(): MinutesDetailNotesUiState {
        val notes = asSequence()
            .mapNotNull { model ->
                val type = model.type ?: NOTE_TYPE_MARK
                val content = resolveContent(model, type)
                // Marks may have blank content, but image and text notes need non-blank content;
                // null content, from a failed image decode, drops the note.
                val renderable = content != null &&
                    type in setOf(NOTE_TYPE_MARK, NOTE_TYPE_IMAGE, NOTE_TYPE_TEXT) &&
                    (content.isNotBlank() || type == NOTE_TYPE_MARK)
                if (!renderable) return@mapNotNull null
                MinutesDetailNote(
                    noteId = model.noteId ?: 0L,
                    type = type,
                    content = content,
                    relativeTimeMs = resolveRelativeTimeMs(model),
                )
            }
            .toList()

        // When every model is filtered out, the state is Empty rather than Content with an empty
        // list.
        return if (notes.isEmpty()) {
            MinutesDetailNotesUiState.Empty
        } else {
            MinutesDetailNotesUiState.Content(notes)
        }
    }

    private fun resolveContent(
        model: MinutesNoteDetailModel,
        type: Int,
    ): String? {
        val raw = model.content.orEmpty().trim()
        // Only image notes are decoded; an empty image id is returned as is, and the filter then
        // drops it.
        if (type != NOTE_TYPE_IMAGE) return raw
        if (raw.isEmpty()) return raw
        return try {
            MediaIdManager.decodeWithOptions(raw, null, false)
        } catch (e: MediaIdEncodingException) {
            Log.w(TAG, "failed to convert image note mediaId, noteId=${model.noteId}", e)
            null
        }
    }

    private fun resolveRelativeTimeMs(model: MinutesNoteDetailModel): Long {
        val relativeTimeMs = model.relativeTimeMs
        // An explicit relative time takes precedence and is clamped at zero.
        if (relativeTimeMs != null) return relativeTimeMs.toLong().coerceAtLeast(0L)

        val noteTime = model.noteTime
        val audioStartTime = model.audioStartTime
        if (noteTime == null || audioStartTime == null) return 0L
        // Example: noteTime 5000 and audioStartTime 3000 give 2000 ms; 1000 against 3000 gives
        // -2000, which is clamped to 0.
        val elapsedTimeMs = noteTime - audioStartTime.toLong()
        return elapsedTimeMs.coerceAtLeast(0L)
    }

    private companion object {
        const val NOTE_TYPE_MARK = 0
        const val NOTE_TYPE_IMAGE = 1
        const val NOTE_TYPE_TEXT = 2
        const val TAG = "MinutesDetailNotes"
    }

    override fun onCleared() {
        // Invalidates any in-flight request so that its callback cannot publish after clearing.
        loadGeneration++
        super.onCleared()
    }
}
