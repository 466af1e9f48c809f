/*
 * Implements the audio memo service on top of the DingerAiAssistantI RPC interface, covering
 * listing, creating, updating and deleting memos. Listing is cache-first: each query is
 * remembered, its cached JSON is read on the cache executor and delivered, and then the server
 * list is fetched, converted and written back. Creation is handed to AudioMemoCreateCoordinator,
 * which calls back into createAudioMemoFromCheckpoint to upload the audio, persist the returned
 * URL through onAudioMemoIdReady, and then create the memo remotely. Successful updates, deletes
 * and create tasks, as well as list pushes, drop the cached lists of remembered queries and notify
 * change listeners. A volatile closed flag, set by close, makes later calls fail or return early.
 */
package com.obtaren.qwnote.dinger.audiomemo

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.selrovel.idl.service.ResultError
import com.obtaren.qwnote.dinger.audiomemo.rpc.model.CreateAudioMemoReqModel
import com.obtaren.qwnote.dinger.audiomemo.rpc.model.CreateAudioMemoRspModel
import com.obtaren.qwnote.dinger.audiomemo.rpc.model.DeleteMissionReqModel
import com.obtaren.qwnote.dinger.audiomemo.rpc.model.DeleteMissionRspModel
import com.obtaren.qwnote.dinger.audiomemo.rpc.model.GetMissionListReqModel
import com.obtaren.qwnote.dinger.audiomemo.rpc.model.GetMissionListRspModel
import com.obtaren.qwnote.dinger.audiomemo.rpc.model.MissionInfoModel
import com.obtaren.qwnote.dinger.audiomemo.rpc.model.UpdateMissionReqModel
import com.obtaren.qwnote.dinger.audiomemo.rpc.model.UpdateMissionRspModel
import com.obtaren.qwnote.dinger.audiomemo.rpc.service.DingerAiAssistantI
import com.obtaren.qwnote.rpc.LiteRPC
import com.obtaren.qwnote.rpc.LiteRpcConnectionState
import com.obtaren.qwnote.rpc.LiteSubscription
import com.obtaren.qwnote.rpc.auth.AccountService
import com.obtaren.qwnote.rpc.upload.LiteRpcFileUploadCallback
import com.obtaren.qwnote.rpc.upload.LiteRpcFileUploadInfo

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import unnamed.ConnectAddressProvider

/**
 * 语音记忆的 RPC 服务实现。
 */
class RpcAudioMemoService private constructor(
    private val fileUploader: AudioMemoFileUploader,
    private val assistantService: DingerAiAssistantI,
    private val listCacheStore: AudioMemoListCacheStore,
    createTaskStore: AudioMemoUploadTaskStore,
    createTaskScheduler: AudioMemoTaskScheduler,
    createRetryDelay: (Int) -> Long,
    createRetryableFailure: (String) -> Boolean,
    private val cacheExecutor: Executor,
    private val observeListPush: Boolean
) : AudioMemoService {
    /**
     * Public constructor that wires the production collaborators: the LiteRPC assistant service,
     * database-backed list cache and upload task stores keyed through accountIdProvider, the
     * default scheduler and retry policy, the shared single-thread cache executor, and list push
     * observation.
     */
    constructor(
        aiAssistantService: DingerAiAssistantI = LiteRPC.getInstance()
            .getService(DingerAiAssistantI::class.java),
        accountIdProvider: () -> String = { AccountService.getInstance().currentAccountId() }
    ) : this(
        fileUploader = LiteRpcAudioMemoFileUploader.INSTANCE,
        assistantService = aiAssistantService,
        listCacheStore = DatabaseAudioMemoListCacheStore(accountIdProvider),
        createTaskStore = DatabaseAudioMemoUploadTaskStore(accountIdProvider),
        createTaskScheduler = DefaultAudioMemoTaskScheduler.INSTANCE,
        createRetryDelay = { attempt -> AudioMemoCreateCoordinator.defaultRetryDelayMs(attempt) },
        createRetryableFailure = { code -> AudioMemoCreateCoordinator.defaultIsRetryableFailure(code) },
        cacheExecutor = CACHE_EXECUTOR,
        observeListPush = true
    )

    /**
     * Change listeners are notified from RPC callbacks and push handlers; the copy-on-write list
     * lets notifyListChanged iterate while listeners are added or removed.
     */
    private val listeners = CopyOnWriteArrayList<AudioMemoChangeListener>()
    /**
     * Every distinct page size and excludeEmptyItems pair that has been loaded, so that
     * invalidateLoadedListCaches knows which cache entries to remove. A set keeps repeated loads
     * of the same query from adding duplicates.
     */
    private val loadedListQueries = CopyOnWriteArraySet<AudioMemoListQuery>()
    /**
     * Held in a field so that close passes the same instance to removeListener that init
     * registered; a fresh lambda there would not match the registered one.
     */
    private val listPushListener: () -> Unit = {
        onAudioMemoListPushed()
    }
    /**
     * The processor adapts a stored task back into a create request and uses task.mediaId as
     * localAudioMemoId, so a task whose upload URL was already checkpointed skips the upload. This
     * property must stay declared above the init block, because init can call
     * recoverPendingOnNetworkReady and property initializers run in declaration order.
     */
    private val createCoordinator = AudioMemoCreateCoordinator(
        store = createTaskStore,
        processor = AudioMemoCreateTaskProcessor { task, onAudioMemoIdReady, callback ->
            createAudioMemoFromCheckpoint(
                request = task.toCreateRequest(),
                localAudioMemoId = task.mediaId,
                onAudioMemoIdReady = onAudioMemoIdReady,
                callback = callback
            )
        },
        scheduler = createTaskScheduler,
        retryDelayMs = createRetryDelay,
        isRetryableFailure = createRetryableFailure,
        onTaskCompleted = ::onCreateTaskCompleted
    )
    /**
     * Only set when observeListPush is true; close unsubscribes it and clears it.
     */
    private var connectionStateSubscription: LiteSubscription? = null
    /**
     * Volatile because close may run on a different thread from the cache executor and RPC
     * callbacks that read the flag.
     */
    @Volatile
    private var closed = false

    /**
     * The test factory passes observeListPush = false, so test instances register no push listener
     * and no connection state listener.
     */
    init {
        if (observeListPush) {
            AudioMemoListPushDispatcher.INSTANCE.addListener(listPushListener)
            connectionStateSubscription = LiteRPC.getInstance()
                .addConnectionStateListener { state ->
                    if (state == LiteRpcConnectionState.READY) {
                        // Whenever the connection reaches READY, pending create tasks are handed
                        // back to the coordinator for another attempt.
                        createCoordinator.recoverPendingOnNetworkReady()
                    }
                }
        }
    }

    /**
     * List cache reads and writes run on the cache executor.
     */
    override fun loadAudioMemos(limit: Int, callback: AudioMemoListCallback) =
        loadAudioMemosInternal(
            pageSize = limit,
            excludeEmptyItems = null,
            callback = callback
        )

    /**
     * 使用首页默认条数加载。
     */
    override fun loadAudioMemos(callback: AudioMemoListCallback) {
        // Uses HOME_PAGE_SIZE (3) with excludeEmptyItems left null, through the two-argument
        // overload.
        loadAudioMemos(
            limit = HOME_PAGE_SIZE,
            callback = callback
        )
    }

    /**
     * excludeEmptyItems 随请求交给服务端处理。
     */
    override fun loadAudioMemos(
        limit: Int,
        excludeEmptyItems: Boolean,
        callback: AudioMemoListCallback
    ) = loadAudioMemosInternal(
        pageSize = limit,
        excludeEmptyItems = excludeEmptyItems,
        callback = callback
    )

    /**
     * realtime 请求附带 ASR 文本；offline 请求不带 ASR 文本。
     */
    override fun createAudioMemo(
        request: AudioMemoCreateRequest,
        callback: AudioMemoCreateCallback
    ) {
        // Validation, upload and the remote create all happen later, when the coordinator runs the
        // task through createAudioMemoFromCheckpoint.
        createCoordinator.create(request, callback)
    }

    /**
     * 恢复未完成的创建任务。
     */
    override fun recoverCreateAudioMemo() {
        // Unlike the READY listener, this lets the caller trigger recovery explicitly.
        createCoordinator.recoverPending()
    }

    /**
     * Creates the audio memo from a stored upload checkpoint.
     */
    internal fun createAudioMemoFromCheckpoint(
        request: AudioMemoCreateRequest,
        localAudioMemoId: String,
        onAudioMemoIdReady: (String) -> Boolean,
        callback: AudioMemoCreateCallback
    ) {
        // Both branches share the closed check and the duration check; a failure there reports
        // through the callback and stops.
        if (!validateCommonRequest(request, callback)) {
            return
        }
        // Realtime requests send their content as the ASR text with the realtime audio type.
        if (request is RealtimeAudioMemoCreateRequest) {
            createUploadedAudioMemo(
                request = request,
                contentType = request.contentType,
                asrText = request.content,
                audioType = AUDIO_TYPE_REALTIME_ASR,
                localAudioMemoId = localAudioMemoId,
                onAudioMemoIdReady = onAudioMemoIdReady,
                callback = callback
            )
            return
        }
        // Offline requests send no ASR text and use the offline audio type.
        if (request is OfflineAudioMemoCreateRequest) {
            createUploadedAudioMemo(
                request = request,
                contentType = request.contentType,
                asrText = null,
                audioType = AUDIO_TYPE_OFFLINE_AUDIO,
                localAudioMemoId = localAudioMemoId,
                onAudioMemoIdReady = onAudioMemoIdReady,
                callback = callback
            )
        }
    }

    /**
     * Ids are trimmed, blanks are dropped and duplicates are removed before the RPC. For example,
     * [" a", "a", " "] becomes ["a"], and input that reduces to nothing fails without a network
     * call.
     */
    override fun deleteAudioMemos(mediaIds: List<String>, callback: AudioMemoDeleteCallback) {
        if (closed) {
            callback.onFailure(ERROR_SERVICE_CLOSED, MESSAGE_SERVICE_CLOSED)
            return
        }
        val missionIds = mediaIds.asSequence()
            .map(String::trim)
            .filter(String::isNotEmpty)
            .distinct()
            .toList()
        if (missionIds.isEmpty()) {
            callback.onFailure(
                ERROR_INVALID_DELETE_REQUEST,
                MESSAGE_INVALID_DELETE_REQUEST
            )
            return
        }
        val request = DeleteMissionReqModel().apply {
            this.missionIds = missionIds
        }
        assistantService.deleteMission(request, object : RequestCallback<DeleteMissionRspModel>() {
            // A missing or negative deletedCount is treated as a failure. Zero counts as success
            // and still invalidates caches and notifies listeners.
            override fun onLoadSuccess(response: DeleteMissionRspModel?) {
                val deletedCount = response?.deletedCount
                if (deletedCount == null || deletedCount < 0) {
                    callback.onFailure(
                        ERROR_DELETE,
                        MESSAGE_INVALID_DELETE_RESPONSE
                    )
                    return
                }
                // Cached lists are dropped before the callback and before listeners are notified,
                // so any reload started from either one reads the server instead of stale cache.
                invalidateLoadedListCaches()
                callback.onSuccess(deletedCount)
                notifyListChanged()
            }

            // The code comes from the converted ResultError, falling back to ERROR_DELETE. The
            // message is the error reason, else the throwable message, else ERROR_DELETE itself.
            // For example, a blank reason and a null throwable give the pair (code,
            // "audio_memo_delete_failed").
            override fun onException(code: String, message: String, throwable: Throwable?) {
                val resultError = ConnectAddressProvider.toResultError(code, message, code, message)
                val failureCode = resultError.code.takeUnless(String?::isNullOrBlank)
                    ?: ERROR_DELETE
                val failureMessage = resultError.reason.takeUnless(String?::isNullOrBlank)
                if (failureMessage != null) {
                    callback.onFailure(failureCode, failureMessage)
                    return
                }
                callback.onFailure(
                    failureCode,
                    throwable?.message.takeUnless(String?::isNullOrBlank) ?: ERROR_DELETE
                )
            }
        })
    }

    /**
     * Only the id is trimmed and checked; content is sent as given, so an empty content string is
     * passed to the server.
     */
    override fun updateAudioMemo(
        mediaId: String,
        content: String,
        callback: AudioMemoUpdateCallback
    ) {
        if (closed) {
            callback.onFailure(ERROR_SERVICE_CLOSED, MESSAGE_SERVICE_CLOSED)
            return
        }
        val missionId = mediaId.trim()
        if (missionId.isEmpty()) {
            callback.onFailure(
                ERROR_INVALID_UPDATE_REQUEST,
                MESSAGE_INVALID_UPDATE_REQUEST
            )
            return
        }
        val request = UpdateMissionReqModel().apply {
            this.missionId = missionId
            this.content = content
        }
        assistantService.updateMission(request, object : RequestCallback<UpdateMissionRspModel>() {
            override fun onLoadSuccess(response: UpdateMissionRspModel?) {
                // The response's mission is converted with the same mapping as list items, so a
                // response without a mission or with a blank missionId fails with ERROR_UPDATE.
                val updatedItem = response?.missionInfo?.toAudioMemoItem()
                if (updatedItem == null) {
                    callback.onFailure(
                        ERROR_UPDATE,
                        MESSAGE_INVALID_UPDATE_RESPONSE
                    )
                    return
                }
                invalidateLoadedListCaches()
                callback.onSuccess(updatedItem)
                notifyListChanged()
            }

            // Same fallback chain as the delete path, with ERROR_UPDATE as the default code and
            // message.
            override fun onException(code: String, message: String, throwable: Throwable?) {
                val resultError = ConnectAddressProvider.toResultError(code, message, code, message)
                val failureCode = resultError.code.takeUnless(String?::isNullOrBlank)
                    ?: ERROR_UPDATE
                val failureMessage = resultError.reason.takeUnless(String?::isNullOrBlank)
                if (failureMessage != null) {
                    callback.onFailure(failureCode, failureMessage)
                    return
                }
                callback.onFailure(
                    failureCode,
                    throwable?.message.takeUnless(String?::isNullOrBlank) ?: ERROR_UPDATE
                )
            }
        })
    }

    /**
     * Returns immediately after queueing work on the cache executor. The callback may then receive
     * onSuccess twice, once from cache and once from the server, or a cached onSuccess followed by
     * nothing if the server call fails.
     */
    private fun loadAudioMemosInternal(
        pageSize: Int,
        excludeEmptyItems: Boolean?,
        callback: AudioMemoListCallback
    ) {
        if (closed) {
            callback.onFailure(IllegalStateException(MESSAGE_SERVICE_CLOSED))
            return
        }
        // Page sizes are clamped to 1..100, so 0 becomes 1 and 250 becomes 100. The clamped value
        // is part of the cache key.
        val normalizedPageSize = pageSize.coerceIn(MIN_PAGE_SIZE, MAX_PAGE_SIZE)
        val query = AudioMemoListQuery(normalizedPageSize, excludeEmptyItems)
        loadedListQueries.add(query)
        // The scope is read on the caller's thread, so the cache read and the later cache write
        // use the same scope even if currentScope changes before the queued task runs.
        val cacheScope = listCacheStore.currentScope()
        cacheExecutor.execute {
            // Deliver the cached list first, then refresh from the server.
            val cached = readCachedAudioMemos(cacheScope, query)
            // Remembers whether a cached list was delivered, so that later server failures are not
            // reported on top of it.
            val hasCachedResult = cached != null
            if (cached != null && !closed) {
                callback.onSuccess(cached)
            }
            if (!closed) {
                loadRemoteAudioMemos(
                    cacheScope = cacheScope,
                    query = query,
                    callback = callback,
                    hasCachedResult = hasCachedResult
                )
            }
        }
    }

    /**
     * This always fetches from the start of the list in descending order and does not use a cursor
     * from an earlier response.
     */
    private fun loadRemoteAudioMemos(
        cacheScope: String,
        query: AudioMemoListQuery,
        callback: AudioMemoListCallback,
        hasCachedResult: Boolean
    ) {
        val request = GetMissionListReqModel().apply {
            cursor = ""
            pageSize = query.pageSize
            direction = DIRECTION_DESCENDING
            excludeEmptyItems = query.excludeEmptyItems
        }
        assistantService.getMissionList(request, object : RequestCallback<GetMissionListRspModel>() {
            override fun onLoadSuccess(response: GetMissionListRspModel?) {
                // A null response is only an error when nothing was delivered from cache;
                // otherwise the cached list stands.
                if (response == null) {
                    if (!hasCachedResult && !closed) {
                        callback.onFailure(IllegalStateException(MESSAGE_EMPTY_LIST_RESPONSE))
                    }
                    return
                }
                // The response is cached even when the service has closed meanwhile; only delivery
                // to the callback is skipped.
                writeCachedAudioMemos(
                    cacheScope = cacheScope,
                    query = query,
                    response = response
                )
                if (!closed) {
                    callback.onSuccess(response.toAudioMemoItems())
                }
            }

            // Server errors are silent when the caller already has cached data. Otherwise they
            // arrive as an IllegalStateException built by toFailure.
            override fun onException(code: String, message: String, throwable: Throwable?) {
                val resultError = ConnectAddressProvider.toResultError(code, message, code, message)
                if (!hasCachedResult && !closed) {
                    callback.onFailure(toFailure(resultError, throwable, ERROR_LIST))
                }
            }
        })
    }

    /**
     * A zero duration passes; only negative durations are rejected.
     */
    private fun validateCommonRequest(
        request: AudioMemoCreateRequest,
        callback: AudioMemoCreateCallback
    ): Boolean {
        if (closed) {
            callback.onFailure(ERROR_SERVICE_CLOSED, MESSAGE_SERVICE_CLOSED)
            return false
        }
        if (request.durationMs < 0) {
            callback.onFailure(
                ERROR_INVALID_DURATION,
                MESSAGE_INVALID_DURATION
            )
            return false
        }
        return true
    }

    /**
     * A non-blank localAudioMemoId is a URL already persisted by an earlier attempt, so it is used
     * directly as the audio URL and the file is neither checked nor uploaded again.
     */
    private fun createUploadedAudioMemo(
        request: AudioMemoCreateRequest,
        contentType: String,
        asrText: String?,
        audioType: Int,
        localAudioMemoId: String,
        onAudioMemoIdReady: (String) -> Boolean,
        callback: AudioMemoCreateCallback
    ) {
        val uploadedUrl = localAudioMemoId.takeIf(String::isNotBlank)
        if (uploadedUrl != null) {
            createRemoteAudioMemo(
                request = request,
                localAudioMemoId = uploadedUrl,
                asrText = asrText,
                audioType = audioType,
                callback = callback
            )
            return
        }
        // The local file is required only when an upload is needed.
        val audioFile = validateAudio(request, callback) ?: return
        val attachmentModule = "qwennote_audiomemo"
        val attachmentName = audioFile.absolutePath
        val uploadName = audioFile.nameWithoutExtension
        // When the file name has no extension, the text after the last slash of contentType is
        // used, so "audio/mpeg" gives "mpeg". A contentType with no slash falls back to
        // MISSING_EXTENSION.
        val uploadExtension = audioFile.extension.ifBlank {
            contentType.substringAfterLast('/', MISSING_EXTENSION)
        }
        fileUploader.upload(
            attachmentModule,
            LiteRpcFileUploadInfo(
                path = attachmentName,
                fileName = uploadName,
                extension = uploadExtension
            ),
            object : LiteRpcFileUploadCallback {
                override fun onSuccess(url: String) {
                    if (url.isBlank()) {
                        callback.onFailure(
                            ERROR_UPLOAD,
                            MESSAGE_INVALID_UPLOAD_RESPONSE
                        )
                        return
                    }
                    // The uploaded URL must be checkpointed before the remote create is attempted;
                    // if it cannot be persisted, the create is reported as a checkpoint failure
                    // and no memo is created.
                    if (!onAudioMemoIdReady(url)) {
                        callback.onFailure(
                            ERROR_CHECKPOINT,
                            MESSAGE_CHECKPOINT_FAILED
                        )
                        return
                    }
                    createRemoteAudioMemo(
                        request = request,
                        localAudioMemoId = url,
                        asrText = asrText,
                        audioType = audioType,
                        callback = callback
                    )
                }

                // Blank codes or messages from the uploader are replaced by the upload defaults.
                override fun onFailure(code: String, message: String) {
                    callback.onFailure(
                        code.ifBlank { ERROR_UPLOAD },
                        message.ifBlank { MESSAGE_UPLOAD_FAILED }
                    )
                }
            }
        )
    }

    private fun createRemoteAudioMemo(
        request: AudioMemoCreateRequest,
        localAudioMemoId: String?,
        asrText: String?,
        audioType: Int,
        callback: AudioMemoCreateCallback
    ) {
        // The null checks leave the model's own defaults in place for the audio URL and ASR text
        // when no value is given.
        val remoteRequest = CreateAudioMemoReqModel().apply {
            localAudioMemoId?.let { this.audioUrl = it }
            asrText?.let { this.asrText = it }
            this.durationMs = request.durationMs
            this.audioType = audioType
        }
        assistantService.createAudioMemo(
            remoteRequest,
            object : RequestCallback<CreateAudioMemoRspModel>() {
                // Only the id comes from the response. Content, creation time, audio path and
                // duration in the returned item are taken from the original request.
                override fun onLoadSuccess(response: CreateAudioMemoRspModel?) {
                    val mediaId = response?.audioMemoId.orEmpty()
                    if (mediaId.isBlank()) {
                        callback.onFailure(
                            ERROR_CREATE,
                            MESSAGE_INVALID_CREATE_RESPONSE
                        )
                        return
                    }
                    callback.onSuccess(
                        AudioMemoItem(
                            audioMemoId = mediaId,
                            content = request.content,
                            createdAtMs = request.createdAtMs,
                            audioPath = request.audioPath,
                            durationMs = request.durationMs
                        )
                    )
                }

                override fun onException(code: String, message: String, throwable: Throwable?) {
                    onRpcFailure(
                        callback = callback,
                        error = ConnectAddressProvider.toResultError(code, message, code, message),
                        throwable = throwable,
                        errorCode = ERROR_CREATE
                    )
                }
            }
        )
    }

    /**
     * A path that is a directory, does not exist, or has a length of zero is rejected.
     */
    private fun validateAudio(
        request: AudioMemoCreateRequest,
        callback: AudioMemoCreateCallback
    ): File? {
        val audioFile = File(request.audioPath)
        return if (audioFile.isFile && audioFile.length() > 0L) {
            audioFile
        } else {
            callback.onFailure(ERROR_INVALID_AUDIO, MESSAGE_INVALID_AUDIO)
            null
        }
    }

    /**
     * Used by the create path. It applies the same code, reason and throwable-message fallback
     * chain that delete and update write inline.
     */
    private fun onRpcFailure(
        callback: AudioMemoCreateCallback,
        error: ResultError?,
        throwable: Throwable?,
        errorCode: String
    ) {
        val failureCode = error?.code?.takeUnless(String?::isNullOrBlank) ?: errorCode
        val failureMessage = error?.reason?.takeUnless(String?::isNullOrBlank)
        if (failureMessage != null) {
            callback.onFailure(failureCode, failureMessage)
            return
        }
        callback.onFailure(
            failureCode,
            throwable?.message.takeUnless(String?::isNullOrBlank) ?: errorCode
        )
    }

    /**
     * Registrations made after close are ignored, and addIfAbsent keeps a listener from being
     * notified twice.
     */
    override fun addChangeListener(listener: AudioMemoChangeListener) {
        if (closed) {
            return
        }
        listeners.addIfAbsent(listener)
    }

    override fun removeChangeListener(listener: AudioMemoChangeListener) {
        listeners.remove(listener)
    }

    /**
     * The flag is set first, so callbacks already in flight stop delivering and notifying before
     * teardown proceeds. The push listener is removed only when it was registered.
     */
    override fun close() {
        closed = true
        createCoordinator.close()
        connectionStateSubscription?.unsubscribe()
        connectionStateSubscription = null
        if (observeListPush) {
            AudioMemoListPushDispatcher.INSTANCE.removeListener(listPushListener)
        }
        listeners.clear()
    }

    private fun notifyListChanged() {
        if (closed) {
            return
        }
        // Listeners are notified on whichever thread delivered the RPC result or the push.
        listeners.forEach { listener -> listener.onAudioMemosChanged() }
    }

    private fun onAudioMemoListPushed() {
        if (closed) {
            return
        }
        invalidateLoadedListCaches()
        notifyListChanged()
    }

    private fun onCreateTaskCompleted() {
        if (closed) {
            return
        }
        // Invalidate the loaded list caches before notifying change listeners.
        invalidateLoadedListCaches()
        notifyListChanged()
    }

    /**
     * Entries are removed for the current scope only, for every query this instance has loaded.
     */
    private fun invalidateLoadedListCaches() {
        val cacheScope = listCacheStore.currentScope()
        loadedListQueries.forEach { query ->
            listCacheStore.remove(cacheScope, query.pageSize, query.excludeEmptyItems)
        }
    }

    private fun readCachedAudioMemos(
        cacheScope: String,
        query: AudioMemoListQuery
    ): List<AudioMemoItem>? {
        val rawCache = listCacheStore.read(cacheScope, query.pageSize, query.excludeEmptyItems)
            ?: return null
        return try {
            // A cache entry that fails to parse is deleted, so later loads do not keep parsing it
            // and go straight to the server.
            JSON.parseObject(rawCache, GetMissionListRspModel::class.java)?.toAudioMemoItems()
        } catch (exception: JSONException) {
            listCacheStore.remove(cacheScope, query.pageSize, query.excludeEmptyItems)
            null
        }
    }

    private fun writeCachedAudioMemos(
        cacheScope: String,
        query: AudioMemoListQuery,
        response: GetMissionListRspModel
    ) {
        // Serialization happens on the calling RPC thread; only the store write is queued on the
        // cache executor. If serialization throws, nothing is cached.
        val rawCache = try {
            JSON.toJSONString(response)
        } catch (exception: JSONException) {
            return
        }
        cacheExecutor.execute {
            listCacheStore.write(cacheScope, query.pageSize, query.excludeEmptyItems, rawCache)
        }
    }

    /**
     * Missions with a null type or MISSION_TYPE_AUDIO_MEMO are kept; missions with a blank
     * missionId are then dropped by toAudioMemoItem.
     */
    private fun GetMissionListRspModel.toAudioMemoItems(): List<AudioMemoItem> {
        return (missionList ?: emptyList())
            .asSequence()
            .filter { mission ->
                mission.type == null || mission.type == MISSION_TYPE_AUDIO_MEMO
            }
            .mapNotNull { mission -> mission.toAudioMemoItem() }
            .toList()
    }

    private fun MissionInfoModel.toAudioMemoItem(): AudioMemoItem? {
        val missionId = missionId.orEmpty()
        // The content field is tried first and the input field is used only when the text from
        // content is blank. Missing createTime and durationMs become 0 and a missing audioUrl
        // becomes empty.
        val readableText = extractMemoText(content).ifBlank { extractMemoText(input) }
        return if (missionId.isBlank()) {
            null
        } else {
            AudioMemoItem(
                audioMemoId = missionId,
                content = readableText,
                createdAtMs = createTime ?: 0L,
                audioUrl = audioUrl.orEmpty(),
                durationMs = durationMs ?: 0L
            )
        }
    }

    /**
     * For JSON text the "text" field is returned, or an empty string when that field is absent.
     * Text that throws JSONException is returned unchanged, so plain content is shown as is.
     */
    private fun extractMemoText(rawText: String?): String {
        val value = rawText.orEmpty()
        if (value.isBlank()) {
            return ""
        }
        return try {
            JSON.parseObject(value)
                ?.getString(MEMO_TEXT_FIELD)
                .orEmpty()
        } catch (exception: JSONException) {
            value
        }
    }

    /**
     * Builds the exception for list callbacks, keeping the throwable as the cause. The message is
     * the reason if present, else the throwable message, else errorCode.
     */
    private fun toFailure(error: ResultError?, throwable: Throwable?, errorCode: String): Throwable {
        val failureMessage = error?.reason?.takeUnless(String?::isNullOrBlank)
        if (failureMessage != null) {
            return IllegalStateException(failureMessage, throwable)
        }
        return IllegalStateException(
            throwable?.message?.takeUnless(String?::isNullOrBlank) ?: errorCode,
            throwable
        )
    }

    companion object {
        /**
         * Error codes are the stable identifiers passed to callbacks. The MESSAGE constants are
         * the fallback texts used when the server gives no reason.
         */
        private const val DIRECTION_DESCENDING = 0
        private const val HOME_PAGE_SIZE = 3
        private const val MIN_PAGE_SIZE = 1
        private const val MAX_PAGE_SIZE = 100
        private const val AUDIO_TYPE_REALTIME_ASR = 0
        private const val AUDIO_TYPE_OFFLINE_AUDIO = 1
        private const val MISSION_TYPE_AUDIO_MEMO = 0
        private const val MEMO_TEXT_FIELD = "text"
        private const val CACHE_THREAD_NAME = "AudioMemoListCache"
        private const val ERROR_CREATE = "audio_memo_create_failed"
        private const val ERROR_CHECKPOINT = "audio_memo_checkpoint_failed"
        private const val ERROR_DELETE = "audio_memo_delete_failed"
        private const val ERROR_INVALID_AUDIO = "audio_memo_invalid_audio"
        private const val ERROR_INVALID_DELETE_REQUEST = "audio_memo_delete_invalid_request"
        private const val ERROR_INVALID_DURATION = "audio_memo_invalid_duration"
        private const val ERROR_INVALID_UPDATE_REQUEST = "audio_memo_update_invalid_request"
        private const val ERROR_LIST = "audio_memo_list_failed"
        private const val ERROR_SERVICE_CLOSED = "audio_memo_service_closed"
        private const val ERROR_UPDATE = "audio_memo_update_failed"
        private const val ERROR_UPLOAD = "audio_memo_upload_failed"
        private const val MESSAGE_EMPTY_LIST_RESPONSE = "audio memo list rpc response is empty"
        private const val MESSAGE_CHECKPOINT_FAILED = "audio memo upload checkpoint cannot be persisted"
        private const val MESSAGE_INVALID_CREATE_RESPONSE =
            "createAudioMemo response has no audio memo id"
        private const val MESSAGE_INVALID_AUDIO = "audio memo file is missing or empty"
        private const val MESSAGE_INVALID_DELETE_REQUEST =
            "audio memo ids must not be empty"
        private const val MESSAGE_INVALID_DELETE_RESPONSE =
            "deleteMission response is invalid"
        private const val MESSAGE_INVALID_DURATION = "audio memo duration is invalid"
        private const val MESSAGE_INVALID_UPDATE_REQUEST =
            "audio memo id must not be empty"
        private const val MESSAGE_INVALID_UPDATE_RESPONSE =
            "updateMission response is invalid"
        private const val MESSAGE_INVALID_UPLOAD_RESPONSE =
            "audio memo upload response is invalid"
        private const val MESSAGE_SERVICE_CLOSED = "audio memo service is closed"
        private const val MESSAGE_UPLOAD_FAILED = "audio memo upload failed"
        private const val MISSING_EXTENSION = "ogg"
        /**
         * Runs each task on the calling thread, so tests see cache reads and writes happen
         * synchronously.
         */
        private val DIRECT_EXECUTOR: Executor = Executor { command -> command.run() }
        /**
         * A single named thread runs cache tasks one at a time, in the order they are submitted,
         * and is shared by every instance built with the public constructor.
         */
        private val CACHE_EXECUTOR: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, CACHE_THREAD_NAME)
        }

        /**
         * Test factory that skips the account lookup, the database-backed stores and push observation.
         */
        internal fun createForTesting(
            fileUploader: AudioMemoFileUploader,
            aiAssistantService: DingerAiAssistantI,
            listCacheStore: AudioMemoListCacheStore = EmptyAudioMemoListCacheStore.INSTANCE,
            createTaskStore: AudioMemoUploadTaskStore = VolatileAudioMemoUploadTaskStore(),
            createTaskScheduler: AudioMemoTaskScheduler = ImmediateAudioMemoTaskScheduler.INSTANCE,
            createRetryDelay: (Int) -> Long = { 30_000L },
            createRetryableFailure: (String) -> Boolean =
                { code -> AudioMemoCreateCoordinator.defaultIsRetryableFailure(code) },
            cacheExecutor: Executor = DIRECT_EXECUTOR
        ): RpcAudioMemoService = RpcAudioMemoService(
            fileUploader = fileUploader,
            assistantService = aiAssistantService,
            listCacheStore = listCacheStore,
            createTaskStore = createTaskStore,
            createTaskScheduler = createTaskScheduler,
            createRetryDelay = createRetryDelay,
            createRetryableFailure = createRetryableFailure,
            cacheExecutor = cacheExecutor,
            observeListPush = false
        )
    }
}
