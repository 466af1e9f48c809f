/*
 * Drives the minutes detail page by loading a task's detail through a gateway and publishing it,
 * the page state and many small page requests as LiveData. It reacts to changes that arrive from
 * the item view model, the web channel bus, the push dispatcher and the PaaS item observer, and
 * most of that work is routed through runOnMain so LiveData is written on the main looper.
 * Generation counters for detail loads, language loads and audio export are passed into callbacks
 * and actions, so a result can be checked against the newest request. One-shot page requests are
 * integer counters that only go up, and consume methods remember the last value already handled.
 * The init block registers every listener and starts the first load, and onCleared removes those
 * registrations, bumps the generations and drops queued main-thread work.
 */
package com.obtaren.qwnote.saas.detail

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.obtaren.qwnote.base.api.QNTrace
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNCallbackUtils
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.dinger.Dinger
import com.obtaren.qwnote.dinger.DingerCloudMinutesFileTarget
import com.obtaren.qwnote.dinger.DingerFileIdentity
import com.obtaren.qwnote.dinger.DingerFileOperation
import com.obtaren.qwnote.dinger.detail.DingerMinutesDetailNotesLoader
import com.obtaren.qwnote.dinger.detail.DingerMinutesLocalAudioSource
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.paas.MinutesItemObserver
import com.obtaren.qwnote.paas.QNPaaS
import com.obtaren.qwnote.paas.detail.data.MinutesAudioExportHandle
import com.obtaren.qwnote.paas.detail.data.MinutesAudioExportLoader
import com.obtaren.qwnote.paas.detail.data.MinutesContentCopyLoader
import com.obtaren.qwnote.paas.detail.data.MinutesCopyContentType
import com.obtaren.qwnote.paas.detail.data.MinutesDetailGateway
import com.obtaren.qwnote.paas.detail.data.MinutesExportFileLoader
import com.obtaren.qwnote.paas.detail.data.MinutesLocalAudioSource
import com.obtaren.qwnote.paas.detail.data.MockMinutesLocalAudioSource
import com.obtaren.qwnote.paas.detail.data.RpcMinutesDetailGateway
import com.obtaren.qwnote.paas.detail.edit.MinutesTextData
import com.obtaren.qwnote.paas.detail.model.MinutesDetail
import com.obtaren.qwnote.paas.detail.model.MinutesDetailEntry
import com.obtaren.qwnote.paas.detail.model.MinutesTranslateLanguages
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel
import com.obtaren.qwnote.paas.home.model.MinutesListStatus
import com.obtaren.qwnote.paas.home.sync.MinutesStatusPushDispatcher
import com.obtaren.qwnote.paas.model.MinutesItem
import com.obtaren.qwnote.paas.record.idl.MinutesNoteDetailModel
import com.obtaren.qwnote.saas.QNSaaS
import com.obtaren.qwnote.saas.detail.audio.MinutesPlaybackCoordinator
import com.obtaren.qwnote.saas.detail.jsbridge.CurrentTimeChangeData
import com.obtaren.qwnote.saas.detail.jsbridge.FlashDetailChannel
import com.obtaren.qwnote.saas.detail.transcript.MinutesTranslateSelection
import com.obtaren.qwnote.saas.home.MinutesItemViewModel
import com.obtaren.qwnote.webview.channel.ChannelEventListener
import com.obtaren.qwnote.webview.channel.LiteChannelBus

import java.io.File

import org.json.JSONException
import org.json.JSONObject
import com.obtaren.qwnote.paas.detail.model.MinutesDetailModelsKt

/**
 * entry is the load key until a task uuid is known. initialTabId seeds the selected tab.
 * initialPortalTaskModel, when given, is shown at once as a detail and is a fallback source of
 * hardware file info.
 */
class MinutesDetailViewModel(
    private val entry: MinutesDetailEntry,
    initialTabId: String,
    private val initialPortalTaskModel: PortalTaskModel? = null
) : ViewModel() {
    /**
     * The copy, export and audio export loaders are all built on this one gateway, so every server
     * call from this class goes through the same instance.
     */
    internal val gateway: MinutesDetailGateway = RpcMinutesDetailGateway()
    /**
     * loadUnfinishedNotes uses this loader only for details it reports it supports; other details
     * load their notes through the gateway.
     */
    private val a1NotesLoader = DingerMinutesDetailNotesLoader()
    private val copyLoader = MinutesContentCopyLoader(gateway)
    private val exportLoader = MinutesExportFileLoader(gateway)
    private val audioExportLoader = MinutesAudioExportLoader(gateway)
    internal val textData = MinutesTextData()
    /**
     * Captured once at construction; deleteDingerFile reads QNSaaS.dinger again at call time
     * instead of using this field.
     */
    internal val dinger: Dinger? = QNSaaS.dinger
    internal val itemViewModel = MinutesItemViewModel(ItemViewModelProvider())
    /**
     * Without a dinger instance the mock audio source is used, so this property is never null.
     */
    internal val localAudioSource: MinutesLocalAudioSource =
        dinger?.let { DingerMinutesLocalAudioSource(it, null, 2, null) } ?: MockMinutesLocalAudioSource()
    /**
     * Target of runOnMain posts; onCleared removes everything still queued on it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Starts at LOADING; loadDetail posts LOADING again only while no detail is held, and
     * onDetailLoaded switches to CONTENT.
     */
    internal val mutablePageState = MutableLiveData(MinutesDetailPageState.LOADING)
    private val mutableDetail = MutableLiveData<MinutesDetail?>()
    private val mutableSelectedTabId = MutableLiveData(initialTabId)
    /**
     * Request counters: each request adds one, so observers see a new value even when the same
     * request repeats; 0 means no request yet.
     */
    private val mutableTranscriptEditRequest = MutableLiveData(0)
    private val mutableTranscriptEditExitRequest = MutableLiveData(0)
    private val mutableTranscriptSearchRequest = MutableLiveData(0)
    internal val mutableReTranscribeStartRequest = MutableLiveData(0)
    internal val mutableVoicePrintIdentifyCompletedRequest = MutableLiveData(0)
    internal val mutableSpeakerListUpdatedRequest = MutableLiveData(0)
    /**
     * Holds the latest time-change request; its id is checked with consumeCurrentTimeChangeRequest
     * so the page handles each one only once.
     */
    internal val mutableCurrentTimeChangeRequest = MutableLiveData<MinutesCurrentTimeChangeRequest?>()
    private val mutableSummarySearchRequest = MutableLiveData(0)
    internal val mutableTranslateSelection = MutableLiveData(MinutesTranslateSelection())
    private val mutableSummaryEditing = MutableLiveData(false)
    private val mutableNativeNavButtonsMode = MutableLiveData(MinutesDetailNavButtonsMode.ALL)
    private val mutableTranscriptEditing = MutableLiveData(false)
    /**
     * Replaced by an entry built from the uuid of each loaded detail that has a non-blank uuid;
     * loadDetail falls back to it only while the item view model has no task uuid.
     */
    private var resolvedEntry = entry
    /**
     * Updates for any uuid other than the one registered in observeMinutesItemUpdates are ignored;
     * matching updates trigger a reload on the main thread.
     */
    private val minutesItemObserver = MinutesItemObserver { uuid ->
        if (uuid != observedMinutesItemUuid) return@MinutesItemObserver
        runOnMain(MinutesItemReload(uuid, this@MinutesDetailViewModel))
    }
    val pageState: LiveData<MinutesDetailPageState> = mutablePageState
    internal val detail: LiveData<MinutesDetail?> = mutableDetail
    internal val selectedTabId: LiveData<String> = mutableSelectedTabId
    internal val transcriptEditRequest: LiveData<Int> = mutableTranscriptEditRequest
    internal val transcriptEditExitRequest: LiveData<Int> = mutableTranscriptEditExitRequest
    internal val reTranscribeStartRequest: LiveData<Int> = mutableReTranscribeStartRequest
    internal val voicePrintIdentifyCompletedRequest: LiveData<Int> = mutableVoicePrintIdentifyCompletedRequest
    internal val speakerListUpdatedRequest: LiveData<Int> = mutableSpeakerListUpdatedRequest
    internal val currentTimeChangeRequest: LiveData<MinutesCurrentTimeChangeRequest?> = mutableCurrentTimeChangeRequest
    internal val summaryEditing: LiveData<Boolean> = mutableSummaryEditing
    internal val nativeNavButtonsMode: LiveData<MinutesDetailNavButtonsMode> = mutableNativeNavButtonsMode
    internal val transcriptEditing: LiveData<Boolean> = mutableTranscriptEditing
    internal val transcriptSearchRequest: LiveData<Int> = mutableTranscriptSearchRequest
    internal val summarySearchRequest: LiveData<Int> = mutableSummarySearchRequest
    internal val translateSelection: LiveData<MinutesTranslateSelection> = mutableTranslateSelection
    /**
     * Its controller is detached in onCleared.
     */
    internal val playback = MinutesPlaybackCoordinator()

    /**
     * Written at once by updateDetail, while mutableDetail is set later on the main thread, so
     * readers on any thread see the newest detail before the LiveData dispatch.
     */
    @Volatile
    internal var currentDetail: MinutesDetail? = null
        private set

    /**
     * Synchronous mirror of selectedTabId so that selectTab's duplicate check works before the
     * posted LiveData update lands; it starts from initialTabId.
     */
    @Volatile
    internal var currentSelectedTabId: String = selectedTabId.value.orEmpty()
        private set

    /**
     * Created by the first onDetailLoaded and then updated in place by later loads.
     */
    @Volatile
    internal var currentMinutesItem: MinutesItem? = null
        private set

    /**
     * The previous status, which the status observer compares with the new one.
     */
    private var lastObservedItemStatus: MinutesListStatus? = null
    /**
     * The single uuid currently registered with QNPaaS; registering the same uuid again is
     * skipped.
     */
    internal var observedMinutesItemUuid: String? = null
    /**
     * Incremented by every loadDetail and by onCleared, so older load results carry a smaller
     * generation.
     */
    internal var loadGeneration = 0
    internal var languageLoadGeneration = 0
    /**
     * True while a language request is in flight; other callers wait in pendingLanguageCallbacks
     * instead of starting a second request.
     */
    internal var loadingLanguages = false
    internal var cachedLanguages: MinutesTranslateLanguages? = null
    /**
     * Task uuid for which the status observer already queued a full load; onDetailLoaded clears
     * it, so repeated status changes for the same new uuid queue only one load.
     */
    internal var localTaskUuidLoadRequested: String? = null

    /**
     * Volatile because push and channel handlers set it while other threads read it through
     * canUpdateTranslation.
     */
    @Volatile
    private var summaryGenerating = false
    internal var translating = false
        private set
    /**
     * Increasing id for time-change requests; consumedCurrentTimeChangeRequestId keeps the highest
     * id already handled.
     */
    internal var currentTimeChangeRequestId = 0L
    private var consumedCurrentTimeChangeRequestId = 0L
    /**
     * Last counter values the page has handled; they are compared with the LiveData counters in
     * the consume methods.
     */
    private var consumedTranscriptSearchRequest = 0
    private var consumedSummarySearchRequest = 0
    /**
     * Bumped by each export start and by each cancel; callbacks holding an older value are
     * ignored.
     */
    internal var audioExportGeneration = 0
    private var audioExportHandle: MinutesAudioExportHandle? = null
    /**
     * Replaced on every exportAudio call, even while an export runs, so the newest caller receives
     * progress and the result.
     */
    internal var audioExportProgress: ((Int) -> Unit)? = null
    private var audioExportResult: QNCallback<File>? = null
    /**
     * Guards against starting a second audio or content export while one is running.
     */
    private var exportingAudio = false
    private var exportingContent = false
    internal var togglingCollected = false

    /**
     * Models that arrive before the first detail are ignored; after that, only the task model is
     * swapped and the rest of the detail is kept.
     */
    private val portalTaskObserver = Observer<PortalTaskModel> { model ->
        val detail = currentDetail ?: return@Observer
        updateDetail(detail.copy(portalTaskModel = model))
    }

    /**
     * Needs a non-blank task uuid. Example: the detail belongs to "a" and the item now reports
     * "b", which is not yet requested, so shouldLoad is true and "b" is recorded; a second status
     * change for "b" before the load finishes then queues a reload only if the status transition
     * itself calls for a transcript refresh.
     */
    private val itemStatusObserver = Observer<MinutesListStatus> { status ->
        val previousStatus = lastObservedItemStatus
        lastObservedItemStatus = status
        val taskUuid = itemViewModel.taskUuid()
        if (taskUuid.isBlank()) return@Observer
        // A task uuid that the current detail does not belong to needs a full load.
        val shouldLoad = taskUuid != currentDetail?.portalTaskModel?.uuid &&
            taskUuid != localTaskUuidLoadRequested
        val shouldRefreshTranscript = shouldRefreshTranscriptAfterStatusChange(previousStatus, status)
        if (!shouldLoad && !shouldRefreshTranscript) return@Observer
        if (shouldLoad) {
            localTaskUuidLoadRequested = taskUuid
        }
        runOnMain(ItemStatusReload(this@MinutesDetailViewModel))
    }
    /**
     * optString returns "" for a missing key, and the expected uuid must be non-blank, so an event
     * without taskUuid never matches.
     */
    private val transcribeStartedListener = object : ChannelEventListener {
        override fun onEvent(json: JSONObject) {
            val expectedTaskUuid = itemViewModel.taskUuid().takeIf { it.isNotBlank() } ?: return
            if (json.optString("taskUuid") != expectedTaskUuid) return
            runOnMain(TranscribeStartedAction(this@MinutesDetailViewModel))
        }
    }
    /**
     * The status goes to FlashDetailChannel on the calling thread, and the local flag is updated
     * on main; optBoolean reads a missing value as false.
     */
    private val generateSummaryStatusChangeListener = object : ChannelEventListener {
        @Throws(JSONException::class)
        override fun onEvent(json: JSONObject) {
            val taskUuid = json.optString("taskUuid")
            if (taskUuid != itemViewModel.taskUuid()) return
            val generating = json.optBoolean("generating")
            FlashDetailChannel.notifyGenerateSummaryStatusChange(taskUuid, generating)
            runOnMain(SummaryGeneratingUpdate(this@MinutesDetailViewModel, generating))
        }
    }
    /**
     * Drops events that the parser rejects for this task, as well as changes that carry neither a
     * time nor the jump-to-transcript flag.
     */
    private val currentTimeChangeListener = object : ChannelEventListener {
        override fun onEvent(json: JSONObject) {
            val change: CurrentTimeChangeData = FlashDetailChannel.parseCurrentTimeChange(json, itemViewModel.taskUuid())
                ?: return
            if (change.currentTimeMs == null && !change.isJumpTranscribeText) return
            runOnMain(CurrentTimeChangeAction(this@MinutesDetailViewModel, change))
        }
    }
    private val pushDispatcherListener = object : MinutesStatusPushDispatcher.Listener {
        override fun onSummaryGenerated(taskUuid: String) {
            if (taskUuid.isBlank() || taskUuid != itemViewModel.taskUuid()) return
            // The flag is cleared before the reload; onDetailLoaded then computes it again from
            // the new detail.
            runOnMain {
                summaryGenerating = false
                loadDetail()
            }
        }

        override fun onTranscribeCompleted(taskUuid: String) {
            if (taskUuid.isBlank() || taskUuid != itemViewModel.taskUuid()) return
            runOnMain { loadDetail() }
        }

        // Unlike the other handlers, this one does not compare the uuid with the current task; the
        // uuid and task id are handed to the action.
        override fun onSpeakerListUpdated(taskId: Long, taskUuid: String) {
            if (taskUuid.isBlank()) return
            runOnMain(SpeakerListUpdatedAction(this@MinutesDetailViewModel, taskUuid, taskId))
        }

        override fun onVoicePrintIdentifyCompleted(taskUuid: String) {
            if (taskUuid.isBlank() || taskUuid != itemViewModel.taskUuid()) return
            runOnMain(VoicePrintIdentifyCompletedAction(this@MinutesDetailViewModel))
        }
    }

    /**
     * Order matters: observers are attached first, then the initial model is shown, and only then
     * does loadDetail run. Because the initial model makes currentDetail non-null, loadDetail
     * keeps that content visible instead of posting LOADING.
     */
    init {
        itemViewModel.portalTaskModel.observeForever(portalTaskObserver)
        itemViewModel.status.observeForever(itemStatusObserver)
        observeMinutesItemUpdates(entry.taskUuid)
        initialPortalTaskModel?.let { onDetailLoaded(MinutesDetail(portalTaskModel = it)) }
        loadDetail()
        LiteChannelBus.observe(
            CHANNEL_NAMESPACE_FLASH,
            EVENT_TRANSCRIBE_STARTED,
            transcribeStartedListener
        )
        LiteChannelBus.observe(
            CHANNEL_NAMESPACE_FLASH,
            EVENT_GENERATE_SUMMARY_STATUS_CHANGE,
            generateSummaryStatusChangeListener
        )
        LiteChannelBus.observe(
            CHANNEL_NAMESPACE_FLASH,
            "currentTimeChange",
            currentTimeChangeListener
        )
        MinutesStatusPushDispatcher.INSTANCE.addListener(pushDispatcherListener)
    }

    /**
     * Callers waiting for the in-flight language request; onCleared clears the list.
     */
    internal val pendingLanguageCallbacks = ArrayList<QNCallback<MinutesTranslateLanguages>>()

    /**
     * Translation updates are blocked while a summary is being generated.
     */
    internal fun canUpdateTranslation(): Boolean = !summaryGenerating

    internal fun isSummaryGenerating(): Boolean = summaryGenerating

    internal fun setSummaryGenerating(summaryGenerating: Boolean) {
        this.summaryGenerating = summaryGenerating
    }

    /**
     * Blank ids and the tab already selected are ignored; the mirror is set at once and the
     * LiveData is set on main.
     */
    internal fun selectTab(tabId: String) {
        if (tabId.isBlank() || currentSelectedTabId == tabId) return
        currentSelectedTabId = tabId
        runOnMain { mutableSelectedTabId.value = tabId }
    }

    internal fun requestTranscriptEdit() {
        // A null counter value counts as 0.
        runOnMain { mutableTranscriptEditRequest.value = (mutableTranscriptEditRequest.value ?: 0) + 1 }
    }

    internal fun requestTranscriptEditExit() {
        runOnMain { mutableTranscriptEditExitRequest.value = (mutableTranscriptEditExitRequest.value ?: 0) + 1 }
    }

    internal fun requestTranscriptSearch() {
        runOnMain { mutableTranscriptSearchRequest.value = (mutableTranscriptSearchRequest.value ?: 0) + 1 }
    }

    /**
     * Returns true once for each new counter value. Example: counter 3 and consumed 2 gives true
     * and stores 3; later calls return false until a request raises the counter to 4.
     */
    internal fun consumeTranscriptSearchRequest(): Boolean {
        val request = mutableTranscriptSearchRequest.value ?: 0
        if (request == consumedTranscriptSearchRequest) return false
        consumedTranscriptSearchRequest = request
        return true
    }

    /**
     * Accepts only ids above the last one handled. Example: with 5 consumed, ids 4 and 5 return
     * false and id 6 returns true.
     */
    internal fun consumeCurrentTimeChangeRequest(requestId: Long): Boolean {
        if (requestId <= consumedCurrentTimeChangeRequestId) return false
        consumedCurrentTimeChangeRequestId = requestId
        return true
    }

    internal fun requestSummarySearch() {
        runOnMain { mutableSummarySearchRequest.value = (mutableSummarySearchRequest.value ?: 0) + 1 }
    }

    internal fun consumeSummarySearchRequest(): Boolean {
        val request = mutableSummarySearchRequest.value ?: 0
        if (request == consumedSummarySearchRequest) return false
        consumedSummarySearchRequest = request
        return true
    }

    /**
     * Sets the LiveData with setValue directly, which LiveData allows only on the main thread; the
     * equality check avoids emitting an identical selection. The page and the server are told only
     * when a task uuid is known.
     */
    internal fun resetTranslateSelectionForReTranscribe() {
        val selection = MinutesTranslateSelection()
        val taskUuid = itemViewModel.taskUuid()
        if (mutableTranslateSelection.value != selection) {
            mutableTranslateSelection.value = selection
        }
        if (taskUuid.isBlank()) return
        FlashDetailChannel.notifyTranslateChange(selection.selectLan, selection.bilingual, taskUuid)
        gateway.updateTranslateLanguage(taskUuid, selection.selectLan, selection.bilingual, ResetTranslateSelectionCallback())
    }

    /**
     * Inside the main-thread block, an unchanged state returns early, so the page is notified only
     * on a real change.
     */
    internal fun setSummaryEditing(editing: Boolean) {
        val taskUuid = itemViewModel.taskUuid()
        if (taskUuid.isBlank()) return
        runOnMain {
            if (mutableSummaryEditing.value == editing) return@runOnMain
            mutableSummaryEditing.value = editing
            FlashDetailChannel.notifyEditStateChange(editing, "summary", taskUuid)
        }
    }

    internal fun setNativeNavButtonsMode(mode: MinutesDetailNavButtonsMode) {
        runOnMain {
            if (mutableNativeNavButtonsMode.value == mode) return@runOnMain
            mutableNativeNavButtonsMode.value = mode
        }
    }

    internal fun setTranscriptEditing(editing: Boolean) {
        runOnMain { mutableTranscriptEditing.value = editing }
    }

    internal fun setTranslating(translating: Boolean) {
        // Written on main so that it is ordered with the other main-thread updates.
        runOnMain { this.translating = translating }
    }

    fun retry() = loadDetail()

    /**
     * Does nothing before the first detail. It reloads when the loaded detail has no uuid but the
     * item now has one, or while the item is still transcribing.
     */
    fun onPageForeground() {
        val detail = currentDetail ?: return
        if (
            (detail.portalTaskModel.uuid.isNullOrBlank() && itemViewModel.taskUuid().isNotBlank()) ||
            itemViewModel.isTranscribing()
        ) {
            loadDetail()
        }
    }

    fun copyContent(type: MinutesCopyContentType, callback: QNCallback<String>) {
        val taskUuid = itemViewModel.taskUuid()
        if (taskUuid.isBlank()) {
            callback.onException(QNError(INVALID_ARGUMENT_CODE, "taskUuid is empty"))
            return
        }
        // A language is passed only when the selection is translating; null asks for the original
        // text.
        val loadTranslated = translateSelection.value?.takeIf { it.translating() }?.selectLan
        copyLoader.load(taskUuid, type, loadTranslated, callback)
    }

    fun exportContent(
        type: MinutesCopyContentType,
        format: String,
        changeSpeaker: Boolean,
        translate: Boolean,
        translateLan: String?,
        bilingual: Boolean,
        destination: File,
        progress: (Int) -> Unit = {},
        callback: QNCallback<File>
    ) {
        val taskUuid = itemViewModel.taskUuid()
        if (taskUuid.isBlank()) {
            callback.onException(QNError(INVALID_ARGUMENT_CODE, "taskUuid is empty"))
            return
        }
        // A call made while a content export runs returns without calling its callback.
        if (exportingContent) return
        exportingContent = true
        exportLoader.load(
            taskUuid,
            type,
            format,
            destination,
            changeSpeaker,
            translate,
            translateLan,
            bilingual,
            progress,
            object : QNCallback<File> {
                override fun onException(exception: QNError) {
                    // The flag is cleared before forwarding, so the callback can start another
                    // export.
                    exportingContent = false
                    QNCallbackUtils.onFail(callback, exception)
                }

                override fun onSuccess(value: File) {
                    exportingContent = false
                    QNCallbackUtils.onSuccess(callback, value)
                }
            }
        )
    }

    /**
     * target is the inverse of the current flag: a null collected value counts as not collected,
     * so the target is true. A toggle made while another is running is ignored, and the result is
     * applied on main by the action classes.
     */
    fun toggleCollected(callback: QNCallback<Boolean>) {
        val detail = currentDetail
        val taskUuid = itemViewModel.taskUuid()
        if (detail == null || taskUuid.isBlank()) {
            callback.onException(QNError(INVALID_ARGUMENT_CODE, "taskUuid is empty"))
            return
        }
        if (togglingCollected) return
        val target = detail.portalTaskModel.collected != true
        togglingCollected = true
        gateway.setCollected(taskUuid, target, object : QNCallback<Unit> {
            override fun onException(exception: QNError) {
                runOnMain(ToggleCollectedFailureAction(this@MinutesDetailViewModel, callback, exception))
            }

            override fun onSuccess(values: Unit) {
                runOnMain(ToggleCollectedSuccessAction(this@MinutesDetailViewModel, callback, target))
            }
        })
    }

    fun deleteMinutes(callback: QNCallback<Unit>) {
        val taskUuid = itemViewModel.taskUuid()
        // On the dinger path, a missing file identity fails with the dinger-unavailable code
        // instead of falling back to the gateway.
        if (shouldDeleteDingerFile(taskUuid)) {
            itemViewModel.currentFileIdentity()?.let { identity ->
                deleteDingerFile(identity, callback)
                // Returns from deleteMinutes itself, out of the inline let block, so the gateway
                // delete below is skipped.
                return
            }
            runOnMain { callback.onException(QNError(DINGER_UNAVAILABLE_CODE, "dinger unavailable")) }
            return
        }
        val detail = currentDetail
        // The task model comes from the loaded detail when there is one, and otherwise from the
        // item view model.
        val model = detail?.portalTaskModel ?: itemViewModel.portalTaskModel.value
        gateway.deleteTask(
            taskUuid,
            model?.taskId,
            model?.businessType,
            object : QNCallback<Unit> {
                override fun onException(exception: QNError) {
                    runOnMain { callback.onException(exception) }
                }

                override fun onSuccess(values: Unit) {
                    runOnMain { callback.onSuccess(Unit) }
                }
            }
        )
    }

    /**
     * Reads QNSaaS.dinger at call time, so a dinger that became unavailable is reported through
     * the callback.
     */
    private fun deleteDingerFile(identity: DingerFileIdentity, callback: QNCallback<Unit>) {
        val dinger = QNSaaS.dinger
        if (dinger == null) {
            runOnMain { callback.onException(QNError(DINGER_UNAVAILABLE_CODE, "dinger unavailable")) }
            return
        }
        operateDingerFileDelete(dinger, identity, callback)
    }

    /**
     * Deletes one target permanently; the returned identity list is ignored and success is
     * reported as Unit on main.
     */
    private fun operateDingerFileDelete(dinger: Dinger, identity: DingerFileIdentity, callback: QNCallback<Unit>) {
        dinger.operateCloudFiles(
            DingerFileOperation.DELETE_PERMANENTLY,
            listOf(
                DingerCloudMinutesFileTarget(
                    identity.deviceId,
                    identity.fid,
                    itemViewModel.fileId(),
                    itemViewModel.accountType(),
                    itemViewModel.accountId()
                )
            ),
            callback = object : Callback<List<DingerFileIdentity>> {
                override fun onException(code: String, message: String) {
                    runOnMain { callback.onException(QNError(code, message)) }
                }

                override fun onSuccess(result: List<DingerFileIdentity>) {
                    runOnMain { callback.onSuccess(Unit) }
                }
            }
        )
    }

    fun exportAudio(
        destination: File,
        progress: (Int) -> Unit,
        callback: QNCallback<File>
    ) {
        val detail = currentDetail
        val taskUuid = itemViewModel.taskUuid()
        if (detail == null || taskUuid.isBlank()) {
            callback.onException(QNError(INVALID_ARGUMENT_CODE, "taskUuid is empty"))
            return
        }
        // The callbacks are stored before the running check, so a second call while exporting
        // takes over the running export's progress and result, and its own destination is not
        // used.
        audioExportProgress = progress
        audioExportResult = callback
        if (exportingAudio) return
        exportingAudio = true
        // Example: the first export runs with generation 1; a cancel raises the counter to 2, so
        // late progress and completion from generation 1 are dropped.
        val generation = ++audioExportGeneration
        audioExportHandle = audioExportLoader.load(
            taskUuid,
            MinutesDetailModelsKt.remoteAudioUrl(detail),
            destination,
            { percent: Int ->
                runOnMain {
                    // Progress from a cancelled or superseded export no longer matches the counter
                    // and is dropped.
                    if (generation == audioExportGeneration) {
                        audioExportProgress?.invoke(percent)
                    }
                }
            },
            object : QNCallback<File> {
                override fun onException(exception: QNError) {
                    finishAudioExport(generation) { it.onException(exception) }
                }

                override fun onSuccess(value: File) {
                    finishAudioExport(generation) { it.onSuccess(value) }
                }
            }
        )
    }

    /**
     * Bumps the generation so in-flight callbacks are ignored; the stored callback is cleared
     * without being invoked.
     */
    fun cancelAudioExport() {
        if (!exportingAudio) return
        audioExportGeneration++
        audioExportHandle?.cancel()
        audioExportHandle = null
        exportingAudio = false
        audioExportProgress = null
        audioExportResult = null
    }

    /**
     * Stale generations are ignored. The state is cleared before the callback runs, so the
     * callback can start a new export.
     */
    private fun finishAudioExport(
        generation: Int,
        finish: (QNCallback<File>) -> Unit
    ) {
        if (generation != audioExportGeneration) return
        exportingAudio = false
        audioExportHandle = null
        val callback = audioExportResult
        audioExportProgress = null
        audioExportResult = null
        callback?.let(finish)
    }

    /** Asks the page to translate again into the current selection (the page is told even when unchanged). */
    internal fun retranslate() {
        runOnMain {
            val current = mutableTranslateSelection.value ?: MinutesTranslateSelection()
            val taskUuid = itemViewModel.taskUuid()
            if (taskUuid.isNotBlank()) {
                FlashDetailChannel.notifyTranslateChange(current.selectLan, current.bilingual, taskUuid)
            }
        }
    }

    /** Back to the original text: the default selection, told to the page and the server. */
    internal fun closeTranslation() = resetTranslateSelectionForReTranscribe()

    /** persist: the choice is also saved on the server (the translate submit actions pass true). */
    internal fun updateTranslateSelection(selectLan: String?, bilingual: Boolean?, persist: Boolean = false) {
        // Applied on main by the action, which receives the persist flag along with the selection.
        runOnMain(UpdateTranslateSelectionAction(this, selectLan, bilingual, persist))
    }

    /**
     * A cached result is delivered on main. Otherwise the cache is checked again on main, because
     * a load may have finished between the first check and the post; the callback is then queued,
     * and only the first waiter starts a request, tagged with a new generation.
     */
    internal fun loadSupportLanguages(callback: QNCallback<MinutesTranslateLanguages>) {
        val cached = cachedLanguages
        if (cached != null) {
            runOnMain(LoadSupportLanguagesCached(callback, cached))
            return
        }
        runOnMain {
            val lateCache = cachedLanguages
            if (lateCache != null) {
                callback.onSuccess(lateCache)
                return@runOnMain
            }
            pendingLanguageCallbacks.add(callback)
            if (loadingLanguages) return@runOnMain
            loadingLanguages = true
            val generation = ++languageLoadGeneration
            gateway.loadSupportLanguages(itemViewModel.taskUuid(), LoadSupportLanguagesCallback(this@MinutesDetailViewModel, generation))
        }
    }

    /**
     * Both finishers hop to main and pass the generation on, so a result from a request made
     * before onCleared carries an outdated value.
     */
    internal fun finishLanguageLoadSuccess(generation: Int, languages: MinutesTranslateLanguages) =
        runOnMain(FinishLanguageLoadSuccess(generation, this, languages))

    internal fun finishLanguageLoadFailure(generation: Int, exception: QNError) =
        runOnMain(FinishLanguageLoadFailure(generation, this, exception))

    /**
     * Each call raises the generation, so only the newest load counts as current. The item's task
     * uuid is preferred; if it is blank, resolvedEntry is used, which is the constructor entry or
     * the uuid of the last loaded detail.
     */
    internal fun loadDetail() {
        val generation = ++loadGeneration
        val keepDetailContentVisible = currentDetail != null
        if (!keepDetailContentVisible) {
            // postValue because loadDetail may be called off the main thread.
            mutablePageState.postValue(MinutesDetailPageState.LOADING)
        }
        val taskUuid = itemViewModel.taskUuid().takeIf { it.isNotBlank() }
        val currentEntry = if (taskUuid != null) MinutesDetailEntry(taskUuid) else resolvedEntry
        gateway.loadDetail(currentEntry, object : QNCallback<MinutesDetail> {
            override fun onException(exception: QNError) {
                runOnMain(
                    LoadDetailFailure(
                        generation,
                        this@MinutesDetailViewModel,
                        currentEntry,
                        keepDetailContentVisible,
                        exception,
                    )
                )
            }

            override fun onSuccess(value: MinutesDetail) {
                runOnMain(LoadDetailSuccess(generation, this@MinutesDetailViewModel, value))
            }
        }, LoadUnfinishedNotesReference(this@MinutesDetailViewModel))
    }

    /**
     * Hardware file info is restored in place first, so whichever loader is chosen receives the
     * model with it filled in.
     */
    internal fun loadUnfinishedNotes(detail: MinutesDetail, callback: QNCallback<List<MinutesNoteDetailModel>>) {
        restoreHardwareFileInfo(detail.portalTaskModel)
        if (a1NotesLoader.supports(detail)) {
            a1NotesLoader.loadNotes(detail, callback)
            return
        }
        gateway.loadNotes(detail.portalTaskModel.uuid.orEmpty(), callback)
    }

    /**
     * Called for the initial model and for loaded results. The first call creates the item and
     * attaches it to the item view model, and later calls update that same item. The detail is
     * then republished with the item's model, the tab and summary flag are recomputed, and the
     * translate selection is applied only when both language and bilingual are present.
     */
    internal fun onDetailLoaded(detail: MinutesDetail) {
        val portalTaskModel = detail.portalTaskModel
        val uuid = portalTaskModel.uuid.orEmpty().takeIf { it.isNotBlank() }
        if (uuid != null) {
            resolvedEntry = MinutesDetailEntry(uuid)
        }
        restoreHardwareFileInfo(portalTaskModel)
        val existingItem = currentMinutesItem
        val item = if (existingItem != null) {
            existingItem.update(portalTaskModel)
            existingItem
        } else {
            MinutesItem(portalTaskModel).also { currentMinutesItem = it }
        }
        observeMinutesItemUpdates(item.uuid)
        localTaskUuidLoadRequested = null
        if (existingItem == null) {
            itemViewModel.attach(item)
        }
        // Publishes the item's model so that the detail and the item view model show the same task
        // state.
        val updatedDetail = detail.copy(portalTaskModel = item.portalTaskModel())
        updateDetail(updatedDetail)
        ensureSelectedTab(updatedDetail)
        summaryGenerating = MinutesDetailModelsKt.isSummaryTabGenerating(updatedDetail)
        val translateLanguage = portalTaskModel.translateLanguage
        if (translateLanguage != null) {
            val translateEnableBilingual = portalTaskModel.translateEnableBilingual
            if (translateEnableBilingual != null) {
                updateTranslateSelection(translateLanguage, translateEnableBilingual)
            }
        }
        runOnMain { mutablePageState.value = MinutesDetailPageState.CONTENT }
    }

    /**
     * Keeps "content" while a transcript tab exists and "note" while notes exist. Example: "note"
     * with no notes switches to the page's entry tab, and nothing changes if there is no entry
     * tab.
     */
    private fun ensureSelectedTab(detail: MinutesDetail) {
        val tabId = currentSelectedTabId
        if (tabId == "content" && hasTranscriptTab(detail) || tabId == "note" && detail.hasNotes) return
        val entryTabId = originalPageEntryTabId(detail) ?: return
        selectTab(entryTabId)
    }

    /**
     * Mutates the given model in place. A missing value is taken from the current detail, or
     * failing that from the initial model. The trace records the value before and after the
     * restore.
     */
    private fun restoreHardwareFileInfo(model: PortalTaskModel) {
        val fromServer = describeHardwareFileInfo(model.hardwareFileInfoModel)
        // Server results may omit the hardware file info; keep the one already known.
        if (model.hardwareFileInfoModel == null) {
            model.hardwareFileInfoModel = currentDetail?.portalTaskModel?.hardwareFileInfoModel
                ?: initialPortalTaskModel?.hardwareFileInfoModel
        }
        QNTrace.i(
            TRACE_MODULE,
            TRACE_TAG_HARDWARE_FILE,
            "[bug86562077] restoreHardwareFileInfo uuid=" + model.uuid.orEmpty() +
                " status=" + model.status +
                " fromServer={" + fromServer +
                "} afterRestore={" + describeHardwareFileInfo(model.hardwareFileInfoModel) +
                "} listFallback={" + describeHardwareFileInfo(initialPortalTaskModel?.hardwareFileInfoModel) +
                '}'
        )
    }

    /**
     * The volatile mirror is set at once, and the LiveData is set on main.
     */
    internal fun updateDetail(detail: MinutesDetail) {
        currentDetail = detail
        runOnMain { mutableDetail.value = detail }
    }

    /**
     * Runs inline on the main thread, which keeps ordering with the caller; from other threads it
     * posts to the end of the main queue.
     */
    private fun runOnMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
            return
        }
        mainHandler.post { action() }
    }

    /**
     * Raising the load and language generations marks in-flight results as outdated, and each
     * registration made in init is removed here.
     */
    public override fun onCleared() {
        loadGeneration++
        cancelAudioExport()
        LiteChannelBus.unobserve(
            CHANNEL_NAMESPACE_FLASH,
            EVENT_TRANSCRIBE_STARTED,
            transcribeStartedListener
        )
        LiteChannelBus.unobserve(
            CHANNEL_NAMESPACE_FLASH,
            EVENT_GENERATE_SUMMARY_STATUS_CHANGE,
            generateSummaryStatusChangeListener
        )
        LiteChannelBus.unobserve(
            CHANNEL_NAMESPACE_FLASH,
            "currentTimeChange",
            currentTimeChangeListener
        )
        MinutesStatusPushDispatcher.INSTANCE.removeListener(pushDispatcherListener)
        QNPaaS.removeMinutesItemObserver(minutesItemObserver)
        itemViewModel.portalTaskModel.removeObserver(portalTaskObserver)
        itemViewModel.status.removeObserver(itemStatusObserver)
        itemViewModel.detach()
        languageLoadGeneration++
        pendingLanguageCallbacks.clear()
        // Drops queued runOnMain actions, including those already posted by callbacks.
        mainHandler.removeCallbacksAndMessages(null)
        playback.detachController()
        super.onCleared()
    }

    /**
     * Trims the uuid and skips an empty value or the uuid already registered.
     */
    private fun observeMinutesItemUpdates(taskUuid: String) {
        val uuid = taskUuid.trim()
        if (uuid.isEmpty() || uuid == observedMinutesItemUuid) return
        observedMinutesItemUuid = uuid
        QNPaaS.addMinutesItemObserver(uuid, minutesItemObserver)
    }

    /**
     * The code constants are the error codes passed to callbacks for a blank task uuid and for a
     * missing dinger instance.
     */
    private companion object {
        const val CHANNEL_NAMESPACE_FLASH = "flash_minutes"
        const val DINGER_UNAVAILABLE_CODE = "-4"
        const val EVENT_GENERATE_SUMMARY_STATUS_CHANGE = "generateSummaryStatusChange"
        const val EVENT_TRANSCRIBE_STARTED = "transcribeStarted"
        const val INVALID_ARGUMENT_CODE = "-3"
        const val TRACE_MODULE = "QNSaaS"
        const val TRACE_TAG = "MinutesTranslate"
        const val TRACE_TAG_HARDWARE_FILE = "MinutesHardwareFile"
    }
}
