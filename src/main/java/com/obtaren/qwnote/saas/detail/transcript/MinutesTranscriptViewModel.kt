/*
 * Turns one minutes task's detail into transcript UI state. It pages transcript paragraphs, loads
 * chapters, translated chapters and per-target feedback through the gateway, then publishes
 * Loading, WaitingTranscript, Content, Empty or Error, and a separate feedback state. The request
 * LiveData inputs are change counters, observed forever from init and removed again in onCleared.
 * Each async load takes a fresh number from its generation counter and passes it to its callback;
 * loadFeedbackTarget, publishFeedbackSelection and the speaker-dialog steps stop when that number
 * no longer matches. Playback position and locate requests select the highlighted word and
 * paragraph through a timeline and highlighter that buildContent rebuilds on every publish.
 */
package com.obtaren.qwnote.saas.detail.transcript

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.saas.detail.transcript.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.detail.data.MinutesDetailGateway
import com.obtaren.qwnote.paas.detail.edit.MinutesTextData
import com.obtaren.qwnote.paas.detail.model.MinutesChapter
import com.obtaren.qwnote.paas.detail.model.MinutesDetail
import com.obtaren.qwnote.paas.detail.model.MinutesFeedbackSubmission
import com.obtaren.qwnote.paas.detail.model.MinutesTranscriptPage
import com.obtaren.qwnote.paas.detail.model.MinutesFeedbackTarget
import com.obtaren.qwnote.paas.detail.model.MinutesParagraph
import com.obtaren.qwnote.paas.detail.model.MinutesRoleType
import com.obtaren.qwnote.paas.detail.model.MinutesSpeakerAudioPreview
import com.obtaren.qwnote.paas.detail.model.MinutesTranscriptFeedback
import com.obtaren.qwnote.paas.detail.model.MinutesWord
import com.obtaren.qwnote.saas.detail.audio.MinutesPlaybackCoordinator
import com.obtaren.qwnote.saas.detail.audio.MinutesPlaybackLocateRequest
import com.obtaren.qwnote.saas.detail.audio.MinutesPlaybackState
import com.obtaren.qwnote.saas.home.MinutesItemViewModel

/**
 * Each LiveData<Int> request is treated as a counter: its handler acts only when the value differs
 * from the last one it saw. rollbackTranslateSelection receives the translate service's language
 * and bilingual flag after a failed change. The two trailing callbacks default to doing nothing,
 * and onCleared calls both with false.
 */
class MinutesTranscriptViewModel(
    private val gateway: MinutesDetailGateway,
    private val itemViewModel: MinutesItemViewModel,
    internal val textData: MinutesTextData,
    private val playback: MinutesPlaybackCoordinator,
    private val editRequest: LiveData<Int>,
    private val editExitRequest: LiveData<Int>,
    private val reTranscribeStartRequest: LiveData<Int>,
    private val voicePrintIdentifyCompletedRequest: LiveData<Int>,
    private val speakerListUpdatedRequest: LiveData<Int>,
    private val selectedTabId: LiveData<String>,
    private val translateSelection: LiveData<MinutesTranslateSelection>,
    private val rollbackTranslateSelection: (MinutesTranslateSelection) -> Unit,
    private val onTranslatingChanged: (Boolean) -> Unit = {},
    private val onEditingChanged: (Boolean) -> Unit = {}
) : ViewModel() {

    // Written with postValue on the load paths and with value on the immediate paths. A posted
    // value is dispatched later, so it replaces any value set directly in the meantime.
    internal val mutableState = MutableLiveData<MinutesTranscriptUiState>(MinutesTranscriptUiState.Loading)
    val state: LiveData<MinutesTranscriptUiState> = mutableState

    // Carries the locate request's id and the paragraph it resolved to. The view can check and
    // mark each id through isLocateRequestConsumed and consumeLocateRequest.
    private val mutableLocateRequest = MutableLiveData<MinutesTranscriptLocateRequest>()
    internal val locateRequest: LiveData<MinutesTranscriptLocateRequest> = mutableLocateRequest
    val resumeAutoFollowRequest: LiveData<Int> = playback.resumeAutoFollowRequest

    // Stays Hidden while no feedback item is loaded; Ready always carries the whole current map.
    private val mutableFeedbackState =
        MutableLiveData<MinutesTranscriptFeedbackUiState>(MinutesTranscriptFeedbackUiState.Hidden)
    val feedbackState: LiveData<MinutesTranscriptFeedbackUiState> = mutableFeedbackState

    // Kept in fields because removeObserver in onCleared must receive the same instances that init
    // passed to observeForever.
    private val playbackPositionObserver = Observer<Long> { updatePlayback(it) }
    private val locateRequestObserver = Observer<MinutesPlaybackLocateRequest?> { request -> request?.let { updateNavigation(it) } }
    private val editRequestObserver = Observer<Int> { onEditRequested() }
    private val editExitRequestObserver = Observer<Int> { onEditExitRequested() }
    private val reTranscribeStartObserver = Observer<Int> { onReTranscribeStartRequested() }
    private val voicePrintIdentifyCompletedObserver = Observer<Int> { onVoicePrintIdentifyCompletedRequested() }
    private val speakerListUpdatedObserver = Observer<Int> { onSpeakerListUpdatedRequested() }
    private val translateSelectionObserver = Observer<MinutesTranslateSelection> { applyTranslateSelection() }
    private val editingObserver = Observer<Boolean> { onEditingChanged(it) }

    // Blank means no task is bound. retry, canEdit, the feedback actions and the speaker refreshes
    // all stop on a blank value.
    internal var taskUuid = ""
    internal var contentMode = MinutesTranscriptContentMode.STANDARD
    private var loadedParagraphs = emptyList<MinutesParagraph>()
    internal val feedbackLock = Any()
    // Read and replaced only under feedbackLock. Every change builds a new map rather than editing
    // the current one.
    internal var feedbackItems = emptyMap<MinutesFeedbackTarget, MinutesFeedbackItemUiState>()
    // Counts submissions per target. Only the result of the latest submission for a target may set
    // that target's selection.
    private val feedbackSubmissionGenerations = mutableMapOf<MinutesFeedbackTarget, Int>()
    // Generation counters for paragraph pages, chapters, chapter translation and feedback. They
    // are bumped when a load starts, when a re-transcribe begins and in onCleared.
    internal var loadGeneration = 0
    internal var chapterLoadGeneration = 0
    internal var chapterTranslationGeneration = 0
    internal var feedbackGeneration = 0
    internal var chapters = emptyList<MinutesChapter>()
    internal var translatedChapters: List<MinutesChapter>? = null
    // "zh" is the source language. When translatedChapters is null, the untranslated chapters are
    // shown.
    internal var translatedChapterLang = "zh"
    private var timeline = MinutesTranscriptTimeline(emptyList())
    private var highlighter = MinutesTranscriptHighlighter(emptyList())
    // Set by a playback locate request and cleared by the next playback update or word click.
    // Until then, buildContent applies it again whenever content is rebuilt.
    private var navigationRequest: MinutesPlaybackLocateRequest? = null
    // The whole second of the last clicked word. The first playback update landing in that second
    // is skipped, so the click highlight stays.
    private var pendingClickedSeekSecond: Long? = null
    // True from loadAllPages until endProgressiveLoading. While it is true, currentParagraphs
    // returns the partial list, and entering edit, apply-to-all speaker changes and paragraph
    // translation are held back.
    private var paragraphsLoading = false
    private var speakerDialogGeneration = 0
    private var editableByPolicy = false
    private var latestDetail: MinutesDetail? = null
    // Last signal handed to bindTask. bindDetail skips rebinding when the new signal equals it,
    // and a re-transcribe clears it so the next detail rebinds.
    private var boundSignal: TranscriptTaskSignal? = null
    internal val serviceManager = MinutesTranscriptServiceManager(textData, gateway)
    private var lastEditRequest = 0
    private var lastEditExitRequest = 0
    private var lastReTranscribeStartRequest = 0
    private var lastVoicePrintIdentifyCompletedRequest = 0
    private var lastSpeakerListUpdatedRequest = 0
    // Set when a speaker refresh arrives during editing. exitEdit runs the reload once editing
    // ends.
    private var pendingSpeakerDataRefresh = false
    private val locateRequestConsumer = MinutesTranscriptLocateRequestConsumer()

    // Each of these event counters goes up by one per event, for example 0 to 1 to 2. A repeated
    // failure therefore still produces a new value.
    private val mutableEditEnterFailed = MutableLiveData(0)
    val editEnterFailed: LiveData<Int> = mutableEditEnterFailed
    private val mutableTranslateDisplay = MutableLiveData(MinutesTranslateSelection())
    val translateDisplay: LiveData<MinutesTranslateSelection> = mutableTranslateDisplay
    private val mutableTranslateFailed = MutableLiveData(0)
    val translateFailed: LiveData<Int> = mutableTranslateFailed
    private val mutableTranslateEditBlocked = MutableLiveData(0)
    val translateEditBlocked: LiveData<Int> = mutableTranslateEditBlocked
    private val mutableLoadingOperationBlocked = MutableLiveData(0)
    val loadingOperationBlocked: LiveData<Int> = mutableLoadingOperationBlocked
    private val mutableTranslateDataVersion = MutableLiveData(0)
    val translateDataVersion: LiveData<Int> = mutableTranslateDataVersion

    val editService get() = serviceManager.edit
    val searchService get() = serviceManager.search

    // True only for translation without bilingual, for example a non-"zh" language with bilingual
    // false. Timeline and highlighter are then built in their pure-translate form.
    fun isPureTranslateDisplay(): Boolean = mutableTranslateDisplay.value.let {
        it != null && it.translating() && !it.bilingual
    }

    // Replace is allowed only when editing is allowed and the translate service shows the source
    // language "zh".
    fun canReplace(): Boolean = canEdit() && serviceManager.translate.selectLan == "zh"

    // Each request's current value is stored before observing it. When observeForever delivers
    // that value at once, the handler sees it as equal to the last value and ignores it.
    init {
        playback.positionMs.observeForever(playbackPositionObserver)
        playback.locateRequest.observeForever(locateRequestObserver)
        lastEditRequest = editRequest.value ?: 0
        editRequest.observeForever(editRequestObserver)
        lastEditExitRequest = editExitRequest.value ?: 0
        editExitRequest.observeForever(editExitRequestObserver)
        lastReTranscribeStartRequest = reTranscribeStartRequest.value ?: 0
        reTranscribeStartRequest.observeForever(reTranscribeStartObserver)
        lastVoicePrintIdentifyCompletedRequest = voicePrintIdentifyCompletedRequest.value ?: 0
        voicePrintIdentifyCompletedRequest.observeForever(voicePrintIdentifyCompletedObserver)
        lastSpeakerListUpdatedRequest = speakerListUpdatedRequest.value ?: 0
        speakerListUpdatedRequest.observeForever(speakerListUpdatedObserver)
        translateSelection.observeForever(translateSelectionObserver)
        serviceManager.translate.onTranslatingChanged = onTranslatingChanged
        serviceManager.edit.editing.observeForever(editingObserver)
    }

    // The detail is kept so that onItemStateChanged can rebind with fresh item flags without a new
    // detail.
    fun onDetailChanged(detail: MinutesDetail) {
        latestDetail = detail
        bindDetail(detail)
    }

    fun onItemStateChanged() {
        latestDetail?.let(::bindDetail)
    }

    // Reloads chapters together with the loads that match the content mode. Transcript modes
    // reload pages and all feedback targets; other modes reload only chapter feedback.
    fun retry() {
        if (taskUuid.isBlank()) return
        loadChapters(taskUuid)
        if (contentMode.showsTranscriptContent) {
            loadAllPages(taskUuid)
            loadFeedback(taskUuid)
        } else {
            loadFeedback(taskUuid, listOf(MinutesFeedbackTarget.CHAPTER))
        }
    }

    fun onChapterClicked(chapter: MinutesChapter) {
        if (!contentMode.allowsChapterNavigation) return
        playback.navigateTo(chapter.startMs)
    }

    // Clearing navigationRequest stops a rebuild from snapping back to an older locate position.
    // For example, a word at 12_345 ms records second 12 before the seek, so the first position
    // update inside second 12 keeps this highlight.
    fun onWordClicked(word: MinutesWord) {
        navigationRequest = null
        (mutableState.value as? MinutesTranscriptUiState.Content)?.let {
            publishHighlightImmediate(it, highlighter.selectByClick(word))
        }
        pendingClickedSeekSecond = word.startMs.timelineSecond()
        playback.seekTo(word.startMs)
    }

    // Returns a dialog request only when DISLIKE is picked on an item that is not yet disliked, so
    // the user can choose tags. Otherwise the request toggles. LIKE on a liked item submits NONE,
    // LIKE on NONE submits LIKE, and DISLIKE on a disliked item submits NONE. Returns null when
    // the target has no item, is already submitting or no task is bound.
    fun onFeedbackClicked(
        target: MinutesFeedbackTarget,
        requestedSelection: MinutesTranscriptFeedback
    ): MinutesFeedbackDialogRequest? {
        val item = synchronized(feedbackLock) { feedbackItems[target] } ?: return null
        if (item.submitting || taskUuid.isBlank()) return null
        if (requestedSelection == MinutesTranscriptFeedback.DISLIKE && item.selection != MinutesTranscriptFeedback.DISLIKE) {
            return MinutesFeedbackDialogRequest(target, item.tags)
        }
        submitFeedback(
            target = target,
            submission = MinutesFeedbackSubmission(
                feedback = if (item.selection == requestedSelection) {
                    MinutesTranscriptFeedback.NONE
                } else {
                    requestedSelection
                }
            ),
            previous = item.selection
        )
        return null
    }

    // Only tags the item already offers are sent; keys not among them are ignored. Free text is
    // trimmed, and the previous selection is kept for restoring if the request fails.
    fun submitDislikeFeedback(
        target: MinutesFeedbackTarget,
        selectedTagKeys: Set<String>,
        freeText: String,
        photosIncluded: Boolean
    ) {
        val item = synchronized(feedbackLock) { feedbackItems[target] } ?: return
        if (item.submitting || taskUuid.isBlank()) return
        val selectedTags = item.tags.filter { it.key in selectedTagKeys }
        submitFeedback(
            target,
            MinutesFeedbackSubmission(
                feedback = MinutesTranscriptFeedback.DISLIKE,
                tags = selectedTags,
                remarks = freeText.trim(),
                shareChecked = photosIncluded
            ),
            item.selection
        )
    }

    // The generation is bumped before the canEdit check, so even a rejected click invalidates any
    // dialog still loading. The chain then runs audio preview, marked speaker names and delivery,
    // and each step re-checks this generation.
    fun onSpeakerClicked(
        paragraph: MinutesParagraph,
        onPreviewLoaded: (MinutesParagraph, MinutesSpeakerAudioPreview, List<String>) -> Unit
    ) {
        val generation = ++speakerDialogGeneration
        if (!canEdit()) return
        val speakerId = paragraph.originModel?.speakerId.orEmpty()
        val originalSpeakerId = paragraph.originModel?.originalSpeakerId.orEmpty()
        loadSpeakerAudioPreview(
            originalSpeakerId,
            SpeakerClickCallback(generation, this, speakerId, onPreviewLoaded, paragraph)
        )
    }

    /** After the audio preview (null when it failed to load): the marked speakers' names. */
    internal fun onSpeakerClickedLoadNames(
        generation: Int,
        viewModel: MinutesTranscriptViewModel,
        speakerUid: String,
        onReady: (MinutesParagraph, MinutesSpeakerAudioPreview, List<String>) -> Unit,
        paragraph: MinutesParagraph,
        audio: MinutesSpeakerAudioPreview?
    ) {
        // A newer click or cancelPendingSpeakerDialog has moved the generation on, so this chain
        // stops before loading names.
        if (generation != speakerDialogGeneration) return
        viewModel.loadMarkedSpeakers(SpeakerNamesCallback(generation, viewModel, speakerUid, onReady, audio, paragraph))
    }

    /** Only opens the dialog if the paragraph still has the speaker that was clicked. */
    internal fun onSpeakerClickedLoadNamesDeliver(
        generation: Int,
        viewModel: MinutesTranscriptViewModel,
        speakerUid: String,
        onReady: (MinutesParagraph, MinutesSpeakerAudioPreview, List<String>) -> Unit,
        audio: MinutesSpeakerAudioPreview?,
        paragraph: MinutesParagraph,
        names: List<String>
    ) {
        // The paragraph is looked up again in textData by id, so the dialog opens on current data.
        // A missing preview is replaced by an empty source with zero times.
        if (generation != speakerDialogGeneration || !viewModel.canEdit()) return
        val freshParagraph = textData.paragraphs.firstOrNull {
            it.paragraphId == paragraph.paragraphId
        } ?: return
        if (freshParagraph.originModel?.speakerId.orEmpty() != speakerUid) return
        onReady(freshParagraph, audio ?: MinutesSpeakerAudioPreview("", 0L, 0L), names)
    }

    // Bumping the generation makes every speaker-dialog step still in flight stop at its next
    // check.
    fun cancelPendingSpeakerDialog() {
        speakerDialogGeneration++
    }

    fun onTranscriptPageClosed() {
        if (editService.isEditing) exitEdit()
    }

    fun supportsTranscriptContent(): Boolean = contentMode.showsTranscriptContent

    // Requires transcript content, an editing role from the detail's policy and a bound task.
    fun canEdit(): Boolean =
        contentMode.showsTranscriptContent && editableByPolicy && taskUuid.isNotBlank()

    fun changeSpeaker(
        paragraphId: Long,
        newSpeakerName: String,
        applySpeakerNameToAll: Boolean,
        block: (Boolean, List<Long>) -> Unit
    ) {
        // An apply-to-all change is refused while pages are still arriving; the blocked counter
        // goes up instead. A change limited to one paragraph still proceeds.
        if (applySpeakerNameToAll && paragraphsLoading) {
            mutableLoadingOperationBlocked.value = (mutableLoadingOperationBlocked.value ?: 0) + 1
            return
        }
        serviceManager.speaker.changeSpeaker(paragraphId, newSpeakerName, applySpeakerNameToAll, block)
    }

    fun loadMarkedSpeakers(callback: QNCallback<List<String>>) {
        val detail = latestDetail
        // Before any detail arrives, the task id is null and the creator uid is empty.
        val taskModel = detail?.portalTaskModel
        serviceManager.speaker.loadMarkedSpeakers(
            taskModel?.taskId,
            taskModel?.creator?.uid.orEmpty(),
            callback
        )
    }

    internal fun isLocateRequestConsumed(requestId: Long): Boolean = locateRequestConsumer.isConsumed(requestId)

    internal fun consumeLocateRequest(requestId: Long): Boolean = locateRequestConsumer.consume(requestId)

    fun loadSpeakerAudioPreview(originalSpeakerId: String, callback: QNCallback<MinutesSpeakerAudioPreview?>) {
        serviceManager.speaker.loadSpeakerAudioPreview(originalSpeakerId, callback)
    }

    fun seekPlayback(positionMs: Long) {
        playback.seekTo(positionMs)
    }

    fun pausePlayback() {
        playback.pause()
    }

    fun exitEdit() {
        // The returned list is published only when a task is still bound. The deferred speaker
        // reload runs after that publish.
        editService.exitEdit { list ->
            if (taskUuid.isNotBlank()) publishContentImmediate(list)
            refreshSpeakerDataAfterEditIfNeeded()
        }
    }

    fun refreshAfterReplace() {
        if (mutableState.value is MinutesTranscriptUiState.Content) {
            publishContentImmediate(textData.paragraphs)
        }
    }

    // Translates chapters and then paragraphs for the selected language. While pages load, or when
    // there are no paragraphs, only chapters are translated; finishLoading calls this method again
    // once paragraphs exist. A selection that equals the service's current one changes nothing,
    // but republishes content when nothing is translating and the state is not Content.
    internal fun applyTranslateSelection() {
        val selection = translateSelection.value ?: return
        if (paragraphsLoading) {
            applyChapterTranslation(selection.selectLan)
            return
        }
        if (textData.paragraphs.isEmpty()) {
            applyChapterTranslation(selection.selectLan)
            return
        }
        val translate = serviceManager.translate
        if (selection.selectLan == translate.selectLan && selection.bilingual == translate.bilingual) {
            if (!translate.isTranslating && mutableState.value !is MinutesTranscriptUiState.Content) {
                publishContent(textData.paragraphs)
            }
            return
        }
        // Saved so that a failed paragraph translation can restore the chapter translation it
        // replaced.
        val previousChapters = translatedChapters
        val previousChapterLang = translatedChapterLang
        applyChapterTranslation(selection.selectLan)
        translate.changeTranslate(
            selection.selectLan, selection.bilingual, onPage = {
                updateTranslateDisplay(MinutesTranslateSelection(translate.selectLan, translate.bilingual))
                mutableTranslateDataVersion.value = (mutableTranslateDataVersion.value ?: 0) + 1
                if ((mutableState.value as? MinutesTranscriptUiState.Content)?.paragraphs?.size != textData.paragraphs.size) {
                    publishContentImmediate(textData.paragraphs)
                }
            }
        ) { result ->
            if (result == MinutesTranslateChangeResult.NOT_READY) return@changeTranslate
            if (result == MinutesTranslateChangeResult.APPLIED) {
                updateTranslateDisplay(MinutesTranslateSelection(translate.selectLan, translate.bilingual))
            } else if (result == MinutesTranslateChangeResult.FAILED) {
                rollbackTranslateSelection(
                    MinutesTranslateSelection(translate.selectLan, translate.bilingual)
                )
                updateTranslateDisplay(MinutesTranslateSelection(translate.selectLan, translate.bilingual))
                translatedChapters = previousChapters
                translatedChapterLang = previousChapterLang
                mutableTranslateFailed.value = (mutableTranslateFailed.value ?: 0) + 1
            }
            if (!translate.isTranslating && mutableState.value !is MinutesTranscriptUiState.Content) {
                publishContentImmediate(textData.paragraphs)
            }
        }
    }

    private fun updateTranslateDisplay(selection: MinutesTranslateSelection) {
        mutableTranslateDisplay.value = selection
        // Content is rebuilt because buildContent reads the display selection to choose the
        // timeline form and the chapters.
        if (mutableState.value is MinutesTranscriptUiState.Content) publishContentImmediate(currentParagraphs())
    }

    // True when no tab is selected, the detail has no tabs, or the selected tab's id is "content".
    // For example, tab "summary" gives false and updatePlayback stops before highlighting.
    private fun isTranscriptTabSelected(): Boolean {
        val currentTabId = selectedTabId.value.orEmpty()
        val tabs = latestDetail?.tabs.orEmpty()
        return currentTabId.isBlank() || tabs.isEmpty() || tabs.any { it.tabId == currentTabId && it.tabId == "content" }
    }

    private fun bindDetail(detail: MinutesDetail) {
        val nextTaskUuid = itemViewModel.taskUuid()
        // The edit policy and serviceManager.bind are refreshed on every call, even when the
        // signal check below skips bindTask.
        editableByPolicy = MinutesRoleType.canEdit(detail.portalTaskModel.policyId)
        serviceManager.bind(nextTaskUuid)
        val signal = TranscriptTaskSignal(
            taskUuid = nextTaskUuid,
            notGenerated = itemViewModel.isNotGenerated(),
            transcribing = itemViewModel.isTranscribing(),
            completed = itemViewModel.isTranscriptionCompleted(),
            failed = itemViewModel.isTranscriptionFailed(),
            contentMode = transcriptContentMode(detail)
        )
        if (boundSignal == signal) return
        boundSignal = signal
        bindTask(signal)
    }

    // A new task or a new content mode clears chapters, translated chapters, navigation and
    // feedback, and resets the state to Loading. Modes without transcript content load only
    // chapters and chapter feedback, or publish empty content when no task is bound.
    private fun bindTask(signal: TranscriptTaskSignal) {
        val nextTaskUuid = signal.taskUuid
        val contentModeChanged = contentMode != signal.contentMode
        contentMode = signal.contentMode
        if (taskUuid != nextTaskUuid || contentModeChanged) {
            pendingSpeakerDataRefresh = false
            chapters = emptyList()
            translatedChapters = null
            translatedChapterLang = "zh"
            navigationRequest = null
            synchronized(feedbackLock) { feedbackItems = emptyMap(); feedbackSubmissionGenerations.clear() }
            mutableFeedbackState.postValue(MinutesTranscriptFeedbackUiState.Hidden)
            mutableState.postValue(MinutesTranscriptUiState.Loading)
        }
        taskUuid = nextTaskUuid
        endProgressiveLoading()
        if (!contentMode.showsTranscriptContent) {
            loadGeneration++
            chapterTranslationGeneration++
            serviceManager.translate.resetForSourceReload()
            mutableTranslateDisplay.postValue(MinutesTranslateSelection())
            if (nextTaskUuid.isBlank()) {
                publishContent(emptyList())
            } else {
                mutableState.postValue(MinutesTranscriptUiState.Loading)
                loadChapters(nextTaskUuid)
                loadFeedback(nextTaskUuid, listOf(MinutesFeedbackTarget.CHAPTER))
            }
            return
        }
        when {
            signal.notGenerated -> mutableState.postValue(MinutesTranscriptUiState.Loading)
            signal.transcribing -> mutableState.postValue(MinutesTranscriptUiState.WaitingTranscript)
            signal.completed -> {
                loadChapters(nextTaskUuid)
                loadAllPages(nextTaskUuid)
                loadFeedback(nextTaskUuid)
            }
            signal.failed -> mutableState.postValue(MinutesTranscriptUiState.Error(QNError("-1", "transcript generation failed")))
            else -> mutableState.postValue(MinutesTranscriptUiState.Loading)
        }
    }

    // A new generation makes the page callbacks of any earlier load stale. Translation is reset
    // because the source paragraphs are reloaded. Content already on screen stays visible instead
    // of falling back to Loading.
    private fun loadAllPages(nextTaskUuid: String) {
        val generation = ++loadGeneration
        serviceManager.translate.resetForSourceReload()
        mutableTranslateDisplay.postValue(MinutesTranslateSelection())
        paragraphsLoading = true
        loadedParagraphs = emptyList()
        if (mutableState.value !is MinutesTranscriptUiState.Content) mutableState.postValue(MinutesTranscriptUiState.Loading)
        // Starts with an empty accumulator, no pagination key, start time 0 and an empty seen-key
        // set.
        loadPage(nextTaskUuid, generation, ArrayList(), null, 0L, HashSet())
    }

    // Hands the shared accumulator, seen-key set and generation to TranscriptPageCallback for one
    // page request.
    internal fun loadPage(
        nextTaskUuid: String,
        generation: Int,
        loadedParagraphs: ArrayList<MinutesParagraph>,
        paginationKey: Long?,
        startTimeMs: Long,
        seenKeys: MutableSet<Long>
    ) {
        gateway.loadTranscript(
            nextTaskUuid, paginationKey, startTimeMs,
            callback = TranscriptPageCallback(generation, this, loadedParagraphs, startTimeMs, seenKeys, nextTaskUuid)
        )
    }

    // Empty lists are skipped. Pages are published only while the state is Loading or Content, so
    // a later Empty or Error state is never overwritten by a partial page.
    internal fun publishPartialParagraphs(paragraphs: List<MinutesParagraph>) {
        if (paragraphs.isEmpty() || !canPublishProgressively()) return
        loadedParagraphs = paragraphs.toList()
        editService.setPartialParagraphs(loadedParagraphs)
        publishContent(loadedParagraphs)
    }

    private fun canPublishProgressively(): Boolean =
        contentMode.showsTranscriptContent && (
            mutableState.value == MinutesTranscriptUiState.Loading ||
                mutableState.value is MinutesTranscriptUiState.Content
            )

    // Chapters alone justify showing content while paragraphs are still loading.
    internal fun canPublishOutlineNow(): Boolean =
        contentMode.showsTranscriptContent && chapters.isNotEmpty() && (
            mutableState.value == MinutesTranscriptUiState.Loading ||
                mutableState.value is MinutesTranscriptUiState.Content
            )

    internal fun currentParagraphs(): List<MinutesParagraph> =
        if (paragraphsLoading) loadedParagraphs else textData.paragraphs

    internal fun endProgressiveLoading() {
        paragraphsLoading = false
        loadedParagraphs = emptyList()
    }

    // Content is rebuilt from the current paragraphs. Loading switches to content only when
    // chapters can be shown. Any other state is left alone.
    internal fun publishContentIfNeeded() {
        val paragraphs = when (mutableState.value) {
            is MinutesTranscriptUiState.Content -> currentParagraphs()
            MinutesTranscriptUiState.Loading -> currentParagraphs().takeIf { canPublishOutlineNow() }
            else -> null
        } ?: return
        publishContent(paragraphs)
    }

    // With no paragraphs, the result is Empty when there are also no chapters, and chapters-only
    // Content when there are. The translation selection deferred during loading is applied
    // afterwards.
    internal fun finishLoading(paragraphs: List<MinutesParagraph>) {
        endProgressiveLoading()
        editService.setPreloadedParagraphs(paragraphs)
        if (paragraphs.isEmpty()) {
            timeline = MinutesTranscriptTimeline(emptyList())
            highlighter = MinutesTranscriptHighlighter(emptyList())
            if (chapters.isEmpty()) mutableState.postValue(MinutesTranscriptUiState.Empty) else publishContent(emptyList())
        } else {
            publishContent(paragraphs)
        }
        applyTranslateSelection()
    }

    private fun loadChapters(nextTaskUuid: String) {
        val generation = ++chapterLoadGeneration
        // A stale chapter result is dropped (ChapterLoadCallback).
        gateway.loadChapters(
            nextTaskUuid,
            ChapterLoadCallback(generation, this, nextTaskUuid)
        )
    }

    // Clears every item first, so feedback stays Hidden until all the listed targets have loaded.
    private fun loadFeedback(
        nextTaskUuid: String,
        targets: List<MinutesFeedbackTarget> = MinutesFeedbackTarget.entries
    ) {
        val generation = ++feedbackGeneration
        synchronized(feedbackLock) { feedbackItems = emptyMap(); feedbackSubmissionGenerations.clear() }
        mutableFeedbackState.postValue(MinutesTranscriptFeedbackUiState.Hidden)
        loadFeedbackTarget(nextTaskUuid, generation, targets, 0, linkedMapOf())
    }

    // Loads targets one at a time in list order, each callback continuing with the next index.
    // Past the last target, the collected map replaces feedbackItems. A newer feedback load or a
    // changed task stops the chain.
    internal fun loadFeedbackTarget(
        nextTaskUuid: String,
        generation: Int,
        targets: List<MinutesFeedbackTarget>,
        targetIndex: Int,
        loadedItems: LinkedHashMap<MinutesFeedbackTarget, MinutesFeedbackItemUiState>
    ) {
        if (generation != feedbackGeneration || nextTaskUuid != taskUuid) return
        val target = targets.getOrNull(targetIndex) ?: run {
            synchronized(feedbackLock) {
                feedbackItems = loadedItems.toMap()
                publishFeedbackItemsLocked()
            }
            return
        }
        gateway.loadFeedback(
            nextTaskUuid, target,
            FeedbackTargetCallback(generation, this, nextTaskUuid, loadedItems, target, targets, targetIndex)
        )
    }

    // The caller must hold feedbackLock. An empty map shows Hidden.
    internal fun publishFeedbackItemsLocked() {
        mutableFeedbackState.postValue(
            if (feedbackItems.isEmpty()) MinutesTranscriptFeedbackUiState.Hidden
            else MinutesTranscriptFeedbackUiState.Ready(feedbackItems)
        )
    }

    // Marks the item submitting and takes the next per-target number, both under the lock. Success
    // sets the submitted feedback, and failure restores the previous selection. For example, two
    // submissions numbered 1 and 2: when the result of 1 arrives, the stored 2 no longer matches,
    // so it is dropped.
    private fun submitFeedback(
        target: MinutesFeedbackTarget,
        submission: MinutesFeedbackSubmission,
        previous: MinutesTranscriptFeedback
    ) {
        val nextTaskUuid = taskUuid
        val generation = feedbackGeneration
        val submissionGeneration = synchronized(feedbackLock) {
            val nextGeneration = (feedbackSubmissionGenerations[target] ?: 0) + 1
            feedbackSubmissionGenerations[target] = nextGeneration
            updateFeedbackItemLocked(target) { it.copy(submitting = true) }
            nextGeneration
        }
        gateway.submitFeedback(nextTaskUuid, target, submission, object : QNCallback<Unit> {
            override fun onSuccess(result: Unit) {
                publishFeedbackSelection(generation, submissionGeneration, nextTaskUuid, target, submission.feedback)
            }

            override fun onException(error: QNError) {
                publishFeedbackSelection(generation, submissionGeneration, nextTaskUuid, target, previous)
            }
        })
    }

    private fun publishFeedbackSelection(
        generation: Int,
        submissionGeneration: Int,
        nextTaskUuid: String,
        target: MinutesFeedbackTarget,
        selection: MinutesTranscriptFeedback
    ) {
        synchronized(feedbackLock) {
            if (generation != feedbackGeneration || nextTaskUuid != taskUuid || feedbackSubmissionGenerations[target] != submissionGeneration) return
            updateFeedbackItemLocked(target) { it.copy(selection = selection) }
        }
    }

    private fun updateFeedbackItemLocked(
        target: MinutesFeedbackTarget,
        transform: (MinutesFeedbackItemUiState) -> MinutesFeedbackItemUiState
    ) {
        val item = feedbackItems[target] ?: return
        feedbackItems = feedbackItems + (target to transform(item))
        publishFeedbackItemsLocked()
    }

    // Playback that has ended always clears the highlight. Otherwise, highlighting follows
    // playback only while the transcript tab is shown and no edit or translation is running.
    private fun updatePlayback(positionMs: Long) {
        val pendingSeconds = pendingClickedSeekSecond
        val positionSeconds = positionMs.timelineSecond()
        // The first position update in the clicked second keeps the click highlight.
        if (pendingSeconds != null && pendingSeconds == positionSeconds) {
            pendingClickedSeekSecond = null
            return
        }
        val content = mutableState.value as? MinutesTranscriptUiState.Content ?: return
        if (playback.currentState == MinutesPlaybackState.ENDED) {
            navigationRequest = null
            publishHighlight(content, highlighter.reset())
            return
        }
        if (!isTranscriptTabSelected() || editService.isEditing || serviceManager.translate.isTranslating) return
        navigationRequest = null
        publishHighlight(content, selectPlaybackPosition(positionMs, timeline, highlighter))
    }

    // The request is stored before the Content check, so buildContent applies it once content
    // exists. With preferStartTimeEqualSeekTime, the paragraph starting exactly at the position is
    // chosen.
    private fun updateNavigation(request: MinutesPlaybackLocateRequest) {
        navigationRequest = request
        val content = mutableState.value as? MinutesTranscriptUiState.Content ?: return
        val paragraph = paragraphForTimelinePosition(
            content.paragraphs,
            request.positionMs,
            request.preferStartTimeEqualSeekTime
        )
        val selection = selectPlaybackPosition(
            request.positionMs,
            timeline,
            highlighter,
            selectedParagraphId = paragraph?.paragraphId
                ?.takeIf { request.preferStartTimeEqualSeekTime }
        )
        mutableLocateRequest.value = MinutesTranscriptLocateRequest(
            requestId = request.requestId,
            paragraphId = paragraph?.paragraphId
        )
        publishHighlightImmediate(content, selection)
    }

    // Checks run in this order: a new counter value, edit permission, no page load running, and no
    // pure translation. For example, language "en" without bilingual bumps translateEditBlocked
    // instead of entering edit.
    private fun onEditRequested() {
        val request = editRequest.value ?: 0
        if (request == lastEditRequest) return
        lastEditRequest = request
        if (!canEdit()) return
        if (paragraphsLoading) {
            mutableLoadingOperationBlocked.value = (mutableLoadingOperationBlocked.value ?: 0) + 1
            return
        }
        val translate = serviceManager.translate
        if (translate.selectLan != "zh" && !translate.bilingual) {
            mutableTranslateEditBlocked.value = (mutableTranslateEditBlocked.value ?: 0) + 1
            return
        }
        editService.enterEdit {
            mutableEditEnterFailed.value = (mutableEditEnterFailed.value ?: 0) + 1
        }
    }

    private fun onEditExitRequested() {
        val request = editExitRequest.value ?: 0
        if (request == lastEditExitRequest) return
        lastEditExitRequest = request
        if (editService.isEditing) exitEdit()
    }

    // Bumps every load generation so that in-flight results are dropped. Chapters, feedback,
    // translation, highlight data and edit paragraphs are cleared. boundSignal is reset so the
    // next detail rebinds even if its flags are unchanged.
    private fun onReTranscribeStartRequested() {
        val request = reTranscribeStartRequest.value ?: 0
        if (request == lastReTranscribeStartRequest) return
        lastReTranscribeStartRequest = request
        pendingSpeakerDataRefresh = false
        loadGeneration++
        chapterLoadGeneration++
        chapterTranslationGeneration++
        feedbackGeneration++
        endProgressiveLoading()
        chapters = emptyList()
        translatedChapters = null
        translatedChapterLang = "zh"
        timeline = MinutesTranscriptTimeline(emptyList())
        highlighter = MinutesTranscriptHighlighter(emptyList())
        navigationRequest = null
        synchronized(feedbackLock) {
            feedbackItems = emptyMap()
            feedbackSubmissionGenerations.clear()
        }
        mutableFeedbackState.value = MinutesTranscriptFeedbackUiState.Hidden
        serviceManager.translate.resetForSourceReload()
        mutableTranslateDisplay.value = MinutesTranslateSelection()
        editService.discardParagraphs()
        boundSignal = null
        mutableState.value = MinutesTranscriptUiState.Loading
    }

    // After voiceprint identification on a completed transcript, pages are reloaded at once, or
    // after editing ends when an edit is running.
    private fun onVoicePrintIdentifyCompletedRequested() {
        val request = voicePrintIdentifyCompletedRequest.value ?: 0
        if (request == lastVoicePrintIdentifyCompletedRequest) return
        lastVoicePrintIdentifyCompletedRequest = request
        val nextTaskUuid = taskUuid
        if (
            nextTaskUuid.isNotBlank() &&
            contentMode.showsTranscriptContent &&
            itemViewModel.isTranscriptionCompleted()
        ) {
            if (editService.isEditing) {
                pendingSpeakerDataRefresh = true
            } else {
                loadAllPages(nextTaskUuid)
            }
        }
    }

    // Same rule as the voiceprint handler, triggered by a changed speaker list.
    private fun onSpeakerListUpdatedRequested() {
        val request = speakerListUpdatedRequest.value ?: 0
        if (request == lastSpeakerListUpdatedRequest) return
        lastSpeakerListUpdatedRequest = request
        val nextTaskUuid = taskUuid
        if (
            nextTaskUuid.isNotBlank() &&
            contentMode.showsTranscriptContent &&
            itemViewModel.isTranscriptionCompleted()
        ) {
            if (editService.isEditing) {
                pendingSpeakerDataRefresh = true
            } else {
                loadAllPages(nextTaskUuid)
            }
        }
    }

    // Runs at most once per deferral, and only if the task is still bound and completed.
    private fun refreshSpeakerDataAfterEditIfNeeded() {
        if (!pendingSpeakerDataRefresh) return
        pendingSpeakerDataRefresh = false
        val nextTaskUuid = taskUuid
        if (
            nextTaskUuid.isNotBlank() &&
            contentMode.showsTranscriptContent &&
            itemViewModel.isTranscriptionCompleted()
        ) {
            loadAllPages(nextTaskUuid)
        }
    }

    // Rebuilds the timeline and highlighter from these paragraphs. The highlight comes first from
    // a pending locate request, then a reset when playback has ended, and otherwise the current
    // playback position.
    private fun buildContent(paragraphs: List<MinutesParagraph>): MinutesTranscriptUiState.Content {
        val selection = mutableTranslateDisplay.value ?: MinutesTranslateSelection()
        timeline = MinutesTranscriptTimeline(paragraphs, selection.translating() && !selection.bilingual)
        highlighter = MinutesTranscriptHighlighter(paragraphs, selection.translating() && !selection.bilingual)
        val request = navigationRequest
        val highlight = when {
            request != null -> {
                val paragraph = paragraphForTimelinePosition(
                    paragraphs,
                    request.positionMs,
                    request.preferStartTimeEqualSeekTime
                )
                selectPlaybackPosition(
                    timelineMs = request.positionMs,
                    timeline = timeline,
                    highlighter = highlighter,
                    selectedParagraphId = paragraph?.paragraphId
                        ?.takeIf { request.preferStartTimeEqualSeekTime }
                )
            }
            playback.currentState == MinutesPlaybackState.ENDED -> highlighter.reset()
            else -> selectPlaybackPosition(playback.currentPositionMs, timeline, highlighter)
        }
        // Translated chapters are used while translating or when there are no paragraphs, falling
        // back to the source chapters when none are loaded.
        val availableChapters = if (selection.translating() || paragraphs.isEmpty()) translatedChapters ?: chapters else chapters
        return MinutesTranscriptUiState.Content(
            chapters = availableChapters,
            paragraphs = paragraphs.toList(),
            currentWordId = highlight.currentWordId,
            currentParagraphId = highlight.paragraphId,
            highlightedWordIds = highlight.highlightedWordIds,
            loadingMore = paragraphsLoading
        )
    }

    // "zh" drops the translation. The language already loaded is reused. Any other language starts
    // a new chapter-translation generation for the bound task.
    private fun applyChapterTranslation(selectedLang: String) {
        if (selectedLang == "zh") {
            translatedChapters = null
            translatedChapterLang = "zh"
            publishContentIfNeeded()
            return
        }
        if (selectedLang == translatedChapterLang && translatedChapters != null) {
            publishContentIfNeeded()
            return
        }
        val nextTaskUuid = taskUuid
        if (nextTaskUuid.isBlank()) return
        val generation = ++chapterTranslationGeneration
        gateway.loadTranslatedChapters(
            nextTaskUuid,
            selectedLang,
            summaryKey = latestDetail?.portalTaskModel?.summaryKey,
            callback = ChapterTranslationCallback(generation, this, nextTaskUuid, selectedLang)
        )
    }

    // Identical highlights are not posted, which avoids a state emission on every position tick.
    private fun publishHighlight(
        content: MinutesTranscriptUiState.Content,
        selection: MinutesTranscriptHighlightSelection
    ) {
        if (content.currentWordId == selection.currentWordId &&
            content.currentParagraphId == selection.paragraphId &&
            content.highlightedWordIds == selection.highlightedWordIds
        ) return
        mutableState.postValue(content.withHighlight(selection))
    }

    // Same check as publishHighlight, but sets the value at once for click and locate actions on
    // the main thread.
    private fun publishHighlightImmediate(content: MinutesTranscriptUiState.Content, selection: MinutesTranscriptHighlightSelection) {
        if (content.currentWordId == selection.currentWordId && content.currentParagraphId == selection.paragraphId && content.highlightedWordIds == selection.highlightedWordIds) return
        mutableState.value = content.withHighlight(selection)
    }

    internal fun publishContent(paragraphs: List<MinutesParagraph>) {
        mutableState.postValue(buildContent(paragraphs))
    }

    private fun publishContentImmediate(paragraphs: List<MinutesParagraph>) {
        mutableState.value = buildContent(paragraphs)
    }

    // Bumps every generation so pending callbacks are dropped, removes each observer added in
    // init, and reports translating and editing as false before releasing the services.
    override fun onCleared() {
        cancelPendingSpeakerDialog()
        loadGeneration++
        chapterLoadGeneration++
        chapterTranslationGeneration++
        feedbackGeneration++
        playback.positionMs.removeObserver(playbackPositionObserver)
        playback.locateRequest.removeObserver(locateRequestObserver)
        editRequest.removeObserver(editRequestObserver)
        editExitRequest.removeObserver(editExitRequestObserver)
        reTranscribeStartRequest.removeObserver(reTranscribeStartObserver)
        voicePrintIdentifyCompletedRequest.removeObserver(voicePrintIdentifyCompletedObserver)
        speakerListUpdatedRequest.removeObserver(speakerListUpdatedObserver)
        translateSelection.removeObserver(translateSelectionObserver)
        serviceManager.edit.editing.removeObserver(editingObserver)
        onTranslatingChanged(false)
        onEditingChanged(false)
        serviceManager.release()
        super.onCleared()
    }
}

/**
 * Drops chapters with blank titles and keeps the first of each key. The key is the chapter id, or
 * "startMs:title" when the id is blank. The result is sorted by whole second. For example, two
 * blank-id chapters at 5_000 ms titled "A" collapse into one.
 */
fun normalizeChapters(chapters: List<MinutesChapter>): List<MinutesChapter> {
    return chapters
        .filter { it.title.isNotBlank() }
        .distinctBy { it.chapterId.ifBlank { "${it.startMs}:${it.title}" } }
        .sortedBy { it.startMs.timelineSecond() }
}

/**
 * With preferExactStart, the first paragraph in list order starting exactly at the position wins.
 * Otherwise, each paragraph covers [start second, end second), with its end capped at the next
 * start. For example, A 0–10_500 and B 10_000–20_000 at 10_200 ms: A ends at second 10, so B is
 * returned. If nothing covers the position, the last paragraph starting at or before it is
 * returned, else the first; an empty list returns null.
 */
fun paragraphForTimelinePosition(
    paragraphs: List<MinutesParagraph>,
    timelineMs: Long,
    preferExactStart: Boolean = false,
): MinutesParagraph? {
    if (preferExactStart) {
        paragraphs.firstOrNull { it.startMs == timelineMs }?.let { return it }
    }
    val ordered = paragraphs.sortedBy { it.startMs.timelineSecond() }
    val positionSecond = timelineMs.timelineSecond()
    ordered.forEachIndexed { index, paragraph ->
        // A paragraph ends no later than the start of the next one.
        val nextStartMs = ordered.getOrNull(index + 1)?.startMs
        val endMs = if (nextStartMs != null) minOf(paragraph.endMs, nextStartMs) else paragraph.endMs
        val startSecond = paragraph.startMs.timelineSecond()
        val endSecond = endMs.timelineSecond()
        if (endSecond > startSecond && positionSecond >= startSecond && positionSecond < endSecond) {
            return paragraph
        }
    }
    return ordered.lastOrNull { it.startMs.timelineSecond() <= positionSecond } ?: ordered.firstOrNull()
}

/**
 * The highlighter decides first. When it finds no paragraph, the timeline's nearest paragraph is
 * filled in, and the word ids are kept.
 */
fun selectPlaybackPosition(
    timelineMs: Long,
    timeline: MinutesTranscriptTimeline,
    highlighter: MinutesTranscriptHighlighter,
    selectedParagraphId: String? = null,
): MinutesTranscriptHighlightSelection {
    val selection = highlighter.selectByPlayback(timelineMs, selectedParagraphId)
    if (selection.paragraphId != null) return selection
    return timeline.findNearest(timelineMs)?.paragraphId?.let { paragraphId ->
        selection.copy(paragraphId = paragraphId)
    } ?: selection
}

/**
 * Replaces only the three highlight fields; chapters, paragraphs and loadingMore stay as they are.
 */
private fun MinutesTranscriptUiState.Content.withHighlight(
    selection: MinutesTranscriptHighlightSelection,
): MinutesTranscriptUiState.Content =
    copy(
        currentWordId = selection.currentWordId,
        currentParagraphId = selection.paragraphId,
        highlightedWordIds = selection.highlightedWordIds,
    )

/**
 * Negative times count as 0, and division truncates: 1_999 ms gives 1 and -500 ms gives 0.
 */
internal fun Long.timelineSecond(): Long = maxOf(this, 0L) / 1_000L

/** Argument form of [timelineSecond], as the timeline and highlighter call it. */
@JvmName("timelineSecondOf")
internal fun timelineSecond(timelineMs: Long): Long = timelineMs.timelineSecond()

private const val LOCAL_FAILURE_CODE = "-1"
