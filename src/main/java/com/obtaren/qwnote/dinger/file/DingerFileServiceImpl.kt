/*
 * Keeps audio recordings from Dinger devices in step between a local record store and their cloud
 * copies, and runs audio jobs on them such as clipping, merging, exporting and waveform
 * extraction. Local reads and writes go through a new DingerLocalFileRepository built from the
 * current app context, remote calls go through DingerServer, and the native audio work runs on one
 * single-thread executor. Uploads, cloud-file creation, minutes generation, merge, export and clip
 * each guard against duplicate runs with a key set, a queue or an atomic flag, and that guard has
 * to be released when the job ends. Changes go out through notifyFileListChanged and
 * notifyCloudFileChanged to global cloud-file observers and to per-file observers. Server file
 * events come back in through handleFileEvent.
 */
package com.obtaren.qwnote.dinger.file

import com.android.dingersdk.nativeInterface.AudioClipParam
import com.android.dingersdk.nativeInterface.AudioFileAttr
import com.android.dingersdk.nativeInterface.AudioFileParam
import com.android.dingersdk.nativeInterface.AudioFrameBuffer
import com.android.dingersdk.nativeInterface.DingerAudioTools
import com.obtaren.qwnote.base.api.QNRuntime
import com.obtaren.qwnote.dinger.BoundDevice
import com.obtaren.qwnote.dinger.BoundDeviceStorage
import com.obtaren.qwnote.dinger.CloudFileChangeEvent
import com.obtaren.qwnote.dinger.CloudFileObserver
import com.obtaren.qwnote.dinger.CloudFileTranscriptionState
import com.obtaren.qwnote.dinger.DingerClipListener
import com.obtaren.qwnote.dinger.DingerClipRequest
import com.obtaren.qwnote.dinger.DingerClipResult
import com.obtaren.qwnote.dinger.DingerClipSource
import com.obtaren.qwnote.dinger.DingerClipWaveform
import com.obtaren.qwnote.dinger.DingerCloudExportRequest
import com.obtaren.qwnote.dinger.DingerCloudMinutesFileDownloadInfo
import com.obtaren.qwnote.dinger.DingerCloudMinutesFileGroup
import com.obtaren.qwnote.dinger.DingerCloudMinutesFileGroupList
import com.obtaren.qwnote.dinger.DingerCloudMinutesFilePage
import com.obtaren.qwnote.dinger.DingerCloudMinutesFileTarget
import com.obtaren.qwnote.dinger.DingerDeviceFile
import com.obtaren.qwnote.dinger.DingerFileExportListener
import com.obtaren.qwnote.dinger.DingerFileExportSizes
import com.obtaren.qwnote.dinger.DingerFileIdentity
import com.obtaren.qwnote.dinger.DingerFileMergeListener
import com.obtaren.qwnote.dinger.DingerFileObserver
import com.obtaren.qwnote.dinger.DingerFileOperation
import com.obtaren.qwnote.dinger.DingerFilePage
import com.obtaren.qwnote.dinger.DingerFileQuery
import com.obtaren.qwnote.dinger.DingerFileUploadTaskSnapshot
import com.obtaren.qwnote.dinger.DingerFileUploadTaskStateListener
import com.obtaren.qwnote.dinger.DingerGenerateMinutesConfig
import com.obtaren.qwnote.dinger.DingerGenerateMinutesConfigRequest
import com.obtaren.qwnote.dinger.DingerGenerateMinutesRequest
import com.obtaren.qwnote.dinger.DingerGenerateMinutesResult
import com.obtaren.qwnote.dinger.DingerGenerateMinutesTaskSnapshot
import com.obtaren.qwnote.dinger.DingerGenerateMinutesTaskState
import com.obtaren.qwnote.dinger.DingerGenerateMinutesTaskStateListener
import com.obtaren.qwnote.dinger.DingerKnowledgeSyncConfig
import com.obtaren.qwnote.dinger.DingerLocalMinutesFile
import com.obtaren.qwnote.dinger.DingerManagedMinutesFile
import com.obtaren.qwnote.dinger.DingerMergedFile
import com.obtaren.qwnote.dinger.DingerMinutesAudioPath
import com.obtaren.qwnote.dinger.DingerServer
import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.dinger.DingerSessionImpl
import com.obtaren.qwnote.dinger.DingerSyncedFile
import com.obtaren.qwnote.dinger.DingerUploadRequest
import com.obtaren.qwnote.dinger.FileUploadObserver
import com.obtaren.qwnote.dinger.FileUploadState
import com.obtaren.qwnote.dinger.audiomemo.DingerAudioMemoFileStore
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileDTO
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileEventDTO
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.MinutesDTO
import com.obtaren.qwnote.dinger.utils.DingerDigest
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.connection.ConnectionEnv
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import com.obtaren.qwnote.paas.upload.MinutesUploadService
import unnamed.FidRange
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlin.math.min
import com.obtaren.qwnote.dinger.file.DingerFileServiceKt.correctClipRange
import com.obtaren.qwnote.dinger.file.DingerFileServiceKt.estimateMp3ExportBytes
import com.obtaren.qwnote.dinger.file.DingerFileServiceKt.estimateWavExportBytes
import com.obtaren.qwnote.dinger.file.DingerFileServiceKt.isExportableAudio
import com.obtaren.qwnote.dinger.file.DingerFileServiceKt.isLocalFileAndNotExist
import com.obtaren.qwnote.dinger.file.DingerFileServiceKt.mergeKey
import com.obtaren.qwnote.dinger.file.DingerFileServiceKt.requiresIncognitoCleanup
import com.obtaren.qwnote.dinger.file.DingerFileServiceKt.resolveCloudFileTranscriptionState
import com.obtaren.qwnote.dinger.file.DingerFileServiceKt.resolveFileUploadState
import com.obtaren.qwnote.dinger.file.DingerFileServiceKt.toFileIdentity
import com.obtaren.qwnote.iot.connection.DingerAccountService
import com.obtaren.qwnote.dinger.file.DingerFileServiceKt.isCloudFileCreatedEvent

/**
 * The constructor takes the server client, a provider for the currently connected device session
 * and a registrar that receives the file-event listener once during init. The provider returns
 * null by default, so device-side steps fail or wait: syncing for minutes fails with 1101,
 * incognito device deletes wait, and device deletes on a permanent delete are skipped. The default
 * registrar discards the listener.
 */
class DingerFileServiceImpl internal constructor(
    private val server: DingerServer,
    private val activeSessionProvider: () -> DingerSessionImpl? = { null },
    private val fileEventListenerRegistrar: ((FileEventDTO) -> Unit) -> Unit = {},
) : DingerFileService {
    // uploadA1File reads this once into a local. A later configureMinutesUpload swap therefore
    // affects only uploads that have not yet reached that point. A null service makes an upload
    // fail with ERROR_UPLOAD_SERVICE and marks the record upload-failed.
    @Volatile
    private var minutesUploadService: MinutesUploadService? = null

    // Holds "deviceId:fid" keys for incognito cleanups in flight. cleanupIncognitoFile adds the
    // key before any work, and each end of that flow removes it again (waiting, device delete
    // failure, cloud update success or failure). The set therefore blocks only concurrent repeats,
    // not later retries.
    private val incognitoCleanupKeys = ConcurrentHashMap.newKeySet<String>()
    // Holds identities whose cloud-file creation request is outstanding. While an identity is
    // here, ensureCloudFile rejects a second creation for it with ERROR_CREATE_FILE_RUNNING. This
    // class only adds to the set, in ensureCloudFile, which passes the same identity on to
    // EnsureCloudFileCallback.
    internal val cloudFileCreationKeys = ConcurrentHashMap.newKeySet<DingerFileIdentity>()
    // The set is copy-on-write, so notifyCloudFileChanged can iterate while observers add or
    // remove themselves from inside a callback. Adding an observer that is already present has no
    // effect.
    private val cloudFileObservers = CopyOnWriteArraySet<CloudFileObserver>()
    // Tracks per-identity upload tasks, progress and failures for listeners. getFileUploadState
    // combines its active and failed state with the dentryUuid stored in the local record.
    internal val fileUploadState = FileUploadObservableState()
    // Holds per-identity minutes-generation task state. start refuses an identity that is already
    // running. restore and finish are called both by this class's own requests and by cloud
    // updates in updateCloudFilesAndCleanup.
    internal val generateMinutesState = GenerateMinutesObservableState()
    // Maps each observer to its latest subscription. A new observeFile call for the same observer
    // replaces the value. Deliveries still queued for the old subscription are then dropped by the
    // reference check in notifyObservedFile.
    private val fileObservers = ConcurrentHashMap<DingerFileObserver, DingerFileSubscription>()
    // At most one merge, one export and one clip can run at a time. The entry point takes the
    // matching flag with compareAndSet, and the matching end path clears it: failMerge or
    // runMerge, failExport or runExport, onAudioClipFinished or onSmartClipCallback.
    private val mergeInProgress = AtomicBoolean(false)
    private val exportInProgress = AtomicBoolean(false)
    private val clipInProgress = AtomicBoolean(false)
    // Deduplicates uploads by their "deviceId:fid" key. configureMinutesUpload clears whatever is
    // still pending in it.
    private val uploadQueue = DingerFileUploadQueue()

    // Single daemon worker for local store, native audio and recovery work.
    internal val recoveryExecutor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "dinger-file-recovery").apply { isDaemon = true }
    }
    // Built with a reference to this service before the init block runs. Property initializers
    // execute in declaration order, so this field is ready when init registers it.
    private val fileEventListener: (FileEventDTO) -> Unit = FileEventReceiver(this)

    init {
        // Registration happens during construction. If the registrar delivers events
        // synchronously, the listener can run before the constructor has returned.
        fileEventListenerRegistrar(fileEventListener)
    }

    // Last step of an incognito cleanup, after the device copy has been deleted. A record that
    // never reached the cloud (blank fileId) is only marked locally. Otherwise the cloud record is
    // updated with isIncognito set to 2, and only a successful server answer stores the returned
    // DTO and marks the local audio deleted. The cleanup key is released on every outcome, so a
    // failed cloud update can be retried by a later cleanup pass.
    private fun updateIncognitoCleanupStatus(
        repository: DingerLocalFileRepository,
        entry: DingerFileEntry,
        cleanupKey: String,
    ) {
        if (entry.fileId.isBlank()) {
            repository.markIncognitoAudioDeleted(entry.deviceId, entry.fid)
            incognitoCleanupKeys.remove(cleanupKey)
            return
        }
        val file = entry.copy(isIncognito = 2)
        server.updateCloudFile(file, object : Callback<FileDTO> {
            override fun onSuccess(result: FileDTO) {
                updateCloudFile(entry.deviceId, entry.fid, result)
                repository.markIncognitoAudioDeleted(entry.deviceId, entry.fid)
                incognitoCleanupKeys.remove(cleanupKey)
                DingerTraceUtils.i(TAG, "[incognitoCleanup] complete deviceId=${entry.deviceId} fid=${entry.fid}")
            }

            override fun onException(code: String, msg: String) {
                incognitoCleanupKeys.remove(cleanupKey)
                DingerTraceUtils.w(
                    TAG,
                    "[incognitoCleanup] update cloud failed deviceId=${entry.deviceId} fid=${entry.fid} code=$code msg=$msg",
                )
            }
        })
    }

    fun addFileUploadTaskStateListener(listener: DingerFileUploadTaskStateListener) {
        fileUploadState.addTaskStateListener(listener)
    }

    fun addFileUploadObserver(observer: FileUploadObserver) {
        fileUploadState.addObserver(observer)
    }

    fun removeFileUploadTaskStateListener(listener: DingerFileUploadTaskStateListener) {
        fileUploadState.removeTaskStateListener(listener)
    }

    fun removeFileUploadObserver(observer: FileUploadObserver) {
        fileUploadState.removeObserver(observer)
    }

    // A record counts as uploaded only when its stored dentryUuid is non-blank. A missing store or
    // a missing record therefore gives false. resolveFileUploadState then weighs that against the
    // in-memory active task and failure flag.
    fun getFileUploadState(identity: DingerFileIdentity): FileUploadState {
        val entry = localFileRepository()?.fileEntry(identity.deviceId, identity.fid)
        val uploaded = !entry?.dentryUuid.isNullOrBlank()
        return resolveFileUploadState(
            uploaded,
            fileUploadState.activeState(identity),
            fileUploadState.isUploadFailed(identity),
        )
    }

    fun fileUploadTasks(): List<DingerFileUploadTaskSnapshot> {
        return fileUploadState.tasks()
    }

    fun addGenerateMinutesTaskStateListener(listener: DingerGenerateMinutesTaskStateListener) {
        generateMinutesState.addListener(listener)
    }

    fun removeGenerateMinutesTaskStateListener(listener: DingerGenerateMinutesTaskStateListener) {
        generateMinutesState.removeListener(listener)
    }

    fun isGenerating(identity: DingerFileIdentity): Boolean {
        return generateMinutesState.isGenerating(identity)
    }

    fun isGenerationFailed(identity: DingerFileIdentity): Boolean {
        return generateMinutesState.isGenerationFailed(identity)
    }

    fun generateMinutesTasks(): List<DingerGenerateMinutesTaskSnapshot> {
        return generateMinutesState.tasks()
    }

    // Reads the stored minutes status. When there is no store or no record, the resolver receives
    // null.
    fun getCloudFileTranscriptionState(identity: DingerFileIdentity): CloudFileTranscriptionState {
        val minutesStatus = localFileRepository()
            ?.fileEntry(identity.deviceId, identity.fid)
            ?.minutesStatus
        return resolveCloudFileTranscriptionState(minutesStatus)
    }

    fun localFileByTaskUuid(taskUuid: String): DingerLocalMinutesFile? {
        return localFileRepository()?.localFileByTaskUuid(taskUuid)
    }

    fun addCloudFileObserver(observer: CloudFileObserver) {
        cloudFileObservers.add(observer)
    }

    fun removeCloudFileObserver(observer: CloudFileObserver) {
        cloudFileObservers.remove(observer)
    }

    // The observer is registered first, and the current record is then delivered asynchronously on
    // the recovery executor. A blank deviceId or a fid of zero or less is not watched. The
    // subscription is removed again on the executor, and the observer receives null once, unless
    // it was re-subscribed in the meantime.
    fun observeFile(deviceId: String, fid: Long, observer: DingerFileObserver) {
        val subscription = DingerFileSubscription(DingerFileIdentity(deviceId, fid))
        fileObservers[observer] = subscription
        if (deviceId.isBlank() || fid <= 0) {
            recoveryExecutor.execute { unobserveFileNow(observer, subscription) }
            return
        }
        notifyObservedFile(observer, subscription)
    }

    // remove(key, value) succeeds only while this exact subscription is still current, so a newer
    // observeFile call for the same observer is not cancelled.
    private fun unobserveFileNow(observer: DingerFileObserver, subscription: DingerFileSubscription) {
        if (fileObservers.remove(observer, subscription)) {
            observer.onFileChanged(null)
        }
    }

    // The record is read on the executor, so per-file observers are called back on the recovery
    // thread. The callback receives null when the record or the local store is missing.
    private fun notifyObservedFile(observer: DingerFileObserver, subscription: DingerFileSubscription) {
        recoveryExecutor.execute {
            val identity = subscription.identity
            val file = fileInfo(identity.deviceId, identity.fid)
            // Only deliver if the observer is still bound to this subscription.
            if (fileObservers[observer] === subscription) {
                observer.onFileChanged(file)
            }
        }
    }

    // After removal, any delivery still queued fails the reference check, so nothing more reaches
    // this observer.
    fun removeFileObserver(observer: DingerFileObserver) {
        fileObservers.remove(observer)
    }

    // The four query methods below move to the recovery executor and answer through the callback
    // from there. Each one reports ERROR_LOCAL_STORE_UNAVAILABLE when there is no app context.
    override fun queryLocalFileEntry(identity: DingerFileIdentity, callback: Callback<DingerFileEntry?>) {
        recoveryExecutor.execute { queryLocalFileEntryNow(callback, identity) }
    }

    override fun queryNotCreatedFileEntries(callback: Callback<List<DingerFileEntry>>) {
        recoveryExecutor.execute { listNotCreatedFiles(callback) }
    }

    override fun queryNotUploadedEntries(deviceId: String?, callback: Callback<List<DingerFileEntry>>) {
        recoveryExecutor.execute { queryNotUploadedNow(callback, deviceId) }
    }

    override fun queryNotGeneratedEntries(onlyAutoGenerate: Boolean, deviceId: String?, callback: Callback<List<DingerFileEntry>>) {
        recoveryExecutor.execute { queryNotGeneratedNow(callback, onlyAutoGenerate, deviceId) }
    }

    private fun queryLocalFileEntryNow(callback: Callback<DingerFileEntry?>, identity: DingerFileIdentity) {
        val repository = localFileRepository()
        if (repository == null) {
            callback.onException(ERROR_LOCAL_STORE_UNAVAILABLE, "local file store is unavailable")
            return
        }
        // A missing record is reported as a success with null, not as an error.
        callback.onSuccess(repository.fileEntry(identity.deviceId, identity.fid))
    }

    private fun queryNotUploadedNow(callback: Callback<List<DingerFileEntry>>, deviceId: String?) {
        val repository = localFileRepository()
        if (repository == null) {
            callback.onException(ERROR_LOCAL_STORE_UNAVAILABLE, "local file store is unavailable")
            return
        }
        callback.onSuccess(repository.notUploadedEntries(deviceId))
    }

    private fun queryNotGeneratedNow(
        callback: Callback<List<DingerFileEntry>>,
        onlyAutoGenerate: Boolean,
        deviceId: String?,
    ) {
        val repository = localFileRepository()
        if (repository == null) {
            callback.onException(ERROR_LOCAL_STORE_UNAVAILABLE, "local file store is unavailable")
            return
        }
        callback.onSuccess(repository.notGeneratedEntries(onlyAutoGenerate, deviceId))
    }

    // Only the first identity with a non-blank deviceId and a positive fid is refreshed; the rest
    // of the list is ignored. An empty or all-invalid list completes successfully without a server
    // call, and so does a record that has no cloud fileId.
    fun queryFileListRemote(identities: List<DingerFileIdentity>, callback: Callback<Unit>) {
        val identity = identities.firstOrNull { it.deviceId.isNotBlank() && it.fid > 0 }
        if (identity == null) {
            callback.onSuccess(Unit)
            return
        }
        val repository = localFileRepository()
        if (repository == null) {
            callback.onException(ERROR_LOCAL_STORE_UNAVAILABLE, "local file store is unavailable")
            return
        }
        val entry = repository.fileEntry(identity.deviceId, identity.fid)
        if (entry == null || entry.fileId.isBlank()) {
            DingerTraceUtils.i(
                TAG,
                "[queryFileListRemote] no queryable file deviceId=${identity.deviceId} fid=${identity.fid}",
            )
            callback.onSuccess(Unit)
            return
        }
        server.queryCloudFile(entry.fileId, entry.accountType, entry.accountId, object : Callback<FileDTO> {
            override fun onSuccess(result: FileDTO) {
                // Passing the identity makes updateCloudFilesAndCleanup store the DTO against this
                // exact record, instead of matching it by the DTO's own fields.
                updateCloudFilesAndCleanup(repository, listOf(result), identity)
                DingerTraceUtils.i(
                    TAG,
                    "[queryFileListRemote] deviceId=${identity.deviceId} fid=${identity.fid} minutesStatus=${result.minutes?.state}",
                )
                callback.onSuccess(Unit)
            }

            override fun onException(code: String, msg: String) {
                DingerTraceUtils.w(
                    TAG,
                    "[queryFileListRemote] failed deviceId=${identity.deviceId} fid=${identity.fid} code=$code msg=$msg",
                )
                callback.onException(code, msg)
            }
        })
    }

    // Swapping the upload service, or clearing it with null, also clears the queue's pending
    // entries and the pending tasks in the upload state. An upload already inside uploadA1File
    // keeps the service it read.
    fun configureMinutesUpload(service: MinutesUploadService?) {
        minutesUploadService = service
        uploadQueue.clearPending()
        fileUploadState.clearPendingTasks()
    }

    fun unboundCloudFiles(
        cursor: Long?,
        pageSize: Int,
        excludeMinutes: Boolean,
        accountType: Int?,
        accountId: String?,
        callback: Callback<DingerCloudMinutesFilePage>,
    ) {
        // Bound device ids that parse to a positive Long are excluded from the history query.
        // Non-numeric or non-positive ids are left out of the exclusion list rather than failing
        // the call. For example, devices "42", "abc" and "0" exclude only 42.
        val deviceIds = BoundDeviceStorage.devices().mapNotNull { it.devId.toLongOrNull()?.takeIf { id -> id > 0 } }
        server.loadCloudFileHistory(
            device = null,
            cursor = cursor,
            excludeDeviceIds = deviceIds,
            excludeMinutes = excludeMinutes,
            accountType = accountType,
            accountId = accountId,
            pageSize = pageSize,
            callback = UnboundCloudFilesCallback(callback),
        )
    }

    fun cloudFiles(deviceId: String, callback: Callback<List<DingerCloudMinutesFile>>) {
        server.listCloudFiles(object : Callback<List<FileDTO>> {
            override fun onSuccess(result: List<FileDTO>) {
                // The server returns files for all devices. Only files whose numeric deviceId
                // prints as the requested string are kept, so a requested "0042" does not match a
                // DTO deviceId of 42.
                val files = result.filter { it.deviceId?.toString() == deviceId }
                // Storage and cleanup run before the caller is answered, so observers can receive
                // FileInfoChanged events first. With no local store, the filtered list is still
                // returned.
                localFileRepository()?.let { repository -> updateCloudFilesAndCleanup(repository, files, null) }
                DingerTraceUtils.i(TAG, "[cloudFiles] success deviceId=$deviceId count=${files.size}")
                callback.onSuccess(files.map { DingerCloudMinutesFile(it) })
            }

            override fun onException(code: String, msg: String) {
                DingerTraceUtils.w(TAG, "[cloudFiles] failed deviceId=$deviceId code=$code msg=$msg")
                callback.onException(code, msg)
            }
        })
    }

    fun fileInfo(deviceId: String, fid: Long): DingerManagedMinutesFile? {
        val entry = localFileRepository()?.fileEntry(deviceId, fid) ?: return null
        return DingerFileEntryKt.toManagedFile(entry)
    }

    fun fileInfoByMinutesId(minutesId: String): DingerManagedMinutesFile? {
        val entry = localFileRepository()?.fileEntryByMinutesId(minutesId) ?: return null
        return DingerFileEntryKt.toManagedFile(entry)
    }

    // A record with no stored file path gives null. audioPath and path both carry the same
    // filePath.
    fun queryPathByMinutesId(minutesId: String): DingerMinutesAudioPath? {
        val entry = localFileRepository()?.fileEntryByMinutesId(minutesId) ?: return null
        return if (entry.filePath.isBlank()) {
            null
        } else {
            DingerMinutesAudioPath(
                minutesId = entry.minutesId,
                audioPath = entry.filePath,
                path = entry.filePath,
                doaPath = entry.doaPath,
            )
        }
    }

    // The name is trimmed first, so "  " is rejected and " a.ogg " is saved as "a.ogg". A record
    // with no cloud fileId is renamed locally only. Otherwise the local record changes only
    // through the DTO the server returns, and a server failure leaves it untouched.
    fun renameFile(
        deviceId: String,
        fid: Long,
        fileName: String,
        callback: Callback<DingerManagedMinutesFile>,
    ) {
        val name = fileName.trim()
        if (name.isEmpty()) {
            callback.onException(ERROR_INVALID_FILE_OPERATION, "file name is empty")
            return
        }
        val repository = localFileRepository()
        val current = repository?.fileEntry(deviceId, fid)
        if (repository == null) {
            callback.onException(ERROR_LOCAL_STORE_UNAVAILABLE, "local file store is unavailable")
            return
        }
        if (current == null) {
            callback.onException(ERROR_INVALID_FILE_OPERATION, "file does not exist")
            return
        }
        val updated = current.copy(fileName = name)
        if (updated.fileId.isBlank()) {
            repository.updateLocalFile(updated)
            notifyFileListChanged(deviceId, fid)
            callback.onSuccess(DingerFileEntryKt.toManagedFile(updated))
            return
        }
        server.updateCloudFile(updated, object : Callback<FileDTO> {
            override fun onSuccess(result: FileDTO) {
                val remoteEntry = updateCloudFile(deviceId, fid, result)
                // The change is announced even when the server result cannot be written back, and
                // this happens before the caller learns of that error.
                notifyFileListChanged(deviceId, fid, result.fileId.orEmpty())
                if (remoteEntry == null) {
                    callback.onException(ERROR_LOCAL_STORE_UNAVAILABLE, "renamed file cannot be read")
                } else {
                    callback.onSuccess(DingerFileEntryKt.toManagedFile(remoteEntry))
                }
            }

            override fun onException(code: String, msg: String) {
                callback.onException(code, msg)
            }
        })
    }

    // With no local store this returns an empty page with cursor -1 and hasMore false, rather than
    // an error.
    fun filePage(query: DingerFileQuery): DingerFilePage {
        return localFileRepository()?.filePage(query) ?: DingerFilePage(
            files = emptyList(),
            cursor = -1L,
            hasMore = false,
        )
    }

    fun localFiles(deviceId: String): List<DingerLocalMinutesFile> {
        return localFileRepository()?.localFiles(deviceId).orEmpty()
    }

    fun localFids(deviceId: String): Set<Long> {
        return localFileRepository()?.localFids(deviceId).orEmpty()
    }

    // A blank deviceId, fid <= 0, no store or no record each return false before isExportableAudio
    // is consulted.
    fun isFileExportable(deviceId: String, fid: Long): Boolean {
        if (deviceId.isBlank() || fid <= 0) {
            return false
        }
        val entry = localFileRepository()?.fileEntry(deviceId, fid) ?: return false
        return isExportableAudio(entry)
    }

    // Asks the AudioMemo store of the current account whether it holds this device, fid and path.
    // Without a context the file is treated as not an AudioMemo file. createCloudFile and
    // startUpload skip the files for which this returns true.
    private fun isAudioMemoFile(entry: DingerFileEntry): Boolean {
        val context = ConnectionEnv.context() ?: return false
        return DingerAudioMemoFileStore(context, DingerAccountService.accountId()).contains(entry.deviceId, entry.fid, entry.filePath)
    }

    // The repository writes the record before the size check, so a zero-byte synced file is still
    // stored. It is only left unannounced, and the caller receives null, the same value returned
    // when there is no store.
    fun saveSyncedFile(
        lastSyncFid: String,
        file: DingerSyncedFile,
        transferInProgress: Boolean = false,
    ): DingerFileEntry? {
        val repository = localFileRepository() ?: return null
        DingerTraceUtils.i(TAG, "[fileSync] saveSyncedFile fid=${file.fid} audioPath=${file.audioPath}")
        val entry = repository.saveSyncedFile(lastSyncFid, file, transferInProgress)
        if (entry.fileSize <= 0L) {
            DingerTraceUtils.i(TAG, "[saveSyncedFile] skip empty file fid=${entry.fid} path=${entry.filePath}")
            return null
        }
        notifyFileListChanged(entry.deviceId, entry.fid, entry.fileId)
        return entry
    }

    // Builds a new repository on each call from the current context. It returns null whenever
    // ConnectionEnv has no context, and callers here turn that into ERROR_LOCAL_STORE_UNAVAILABLE,
    // an empty result or a silent no-op.
    internal fun localFileRepository(): DingerLocalFileRepository? {
        val context = ConnectionEnv.context() ?: return null
        return DingerLocalFileRepository(context = context)
    }

    fun deleteLocalFile(deviceId: String, fid: Long): Boolean {
        val repository = localFileRepository() ?: return false
        return repository.deleteLocalFile(deviceId, fid).also { success ->
            if (success) {
                notifyFileListChanged(deviceId, fid)
            }
        }
    }

    // Invalid identities are dropped, and duplicates with the same deviceId and fid collapse to
    // the first. The result lists, in input order, only the identities whose audio the repository
    // reports as deleted.
    fun deleteLocalAudioFiles(identities: List<DingerFileIdentity>): List<DingerFileIdentity> {
        val repository = localFileRepository() ?: return emptyList()
        return identities
            .filter { it.deviceId.isNotBlank() && it.fid > 0 }
            .distinctBy { "${it.deviceId}:${it.fid}" }
            .mapNotNull { identity ->
                val deleted = repository.deleteAudioOnly(identity.deviceId, identity.fid)
                if (deleted) {
                    notifyFileListChanged(identity.deviceId, identity.fid)
                }
                identity.takeIf { deleted }
            }
    }

    fun markDeviceUnbound(deviceId: String) {
        localFileRepository()?.markDeviceUnbound(deviceId)
    }

    // The checks run on the caller's thread: the source record must exist, and the clip output
    // must be a non-empty regular file. Copying it into the store runs on the recovery executor.
    // An IOException there is reported as ERROR_CLIP_FAILED.
    fun saveClippedFile(
        source: DingerClipSource,
        result: DingerClipResult,
        callback: Callback<DingerManagedMinutesFile>,
    ) {
        val repository = localFileRepository()
        if (repository == null) {
            callback.onException(ERROR_LOCAL_STORE_UNAVAILABLE, "clip source metadata is unavailable")
            return
        }
        val sourceEntry = repository.fileEntry(source.deviceId, source.fid)
        if (sourceEntry == null) {
            callback.onException(ERROR_INVALID_FILE_OPERATION, "clip source does not exist")
            return
        }
        val output = File(result.outputPath)
        if (!output.isFile || output.length() <= 0L) {
            callback.onException(ERROR_CLIP_FAILED, "clip result is empty")
            return
        }
        recoveryExecutor.execute {
            val saved = try {
                repository.saveClippedRecord(sourceEntry, output, result.durationMs, result.smart)
            } catch (error: IOException) {
                callback.onException(ERROR_CLIP_FAILED, error.message.orEmpty())
                return@execute
            }
            notifyFileListChanged(saved.deviceId, saved.fid)
            callback.onSuccess(DingerFileEntryKt.toManagedFile(saved))
        }
    }

    // Stores the fid locally first, then reports it to the server. The report is sent even when
    // there is no local store.
    fun completeSyncRecord(deviceId: String, fid: Long) {
        localFileRepository()?.updateLastSyncFid(deviceId, fid)
        reportLastSyncFid(deviceId, fid)
    }

    override fun updateCloudFile(deviceId: String, fid: Long, fileDTO: FileDTO): DingerFileEntry? {
        return localFileRepository()?.updateCloudFile(deviceId, fid, fileDTO)
    }

    fun lastSyncFid(deviceId: String): Long {
        return localFileRepository()?.lastSyncFid(deviceId) ?: 0L
    }

    fun pendingSyncFids(deviceId: String): List<Long> {
        return localFileRepository()?.pendingSyncFids(deviceId).orEmpty()
    }

    fun updatePendingSyncFids(deviceId: String, fids: List<Long>) {
        localFileRepository()?.updatePendingSyncFids(deviceId, fids)
    }

    fun removePendingSyncFid(deviceId: String, fid: Long) {
        localFileRepository()?.removePendingSyncFid(deviceId, fid)
    }

    // For each bound device, the device's value is written into the store and then read back. When
    // the stored value is still larger, it is reported to the server. For example, if the device
    // says 10 and the store reads 15 after the update, 15 is reported; if it reads 10, nothing is
    // sent.
    fun reconcileLastSyncFids(devices: List<BoundDevice>) {
        val repository = localFileRepository() ?: return
        devices.forEach { device ->
            repository.updateLastSyncFid(device.devId, device.lastSyncFid)
            val lastSyncFid = repository.lastSyncFid(device.devId)
            if (lastSyncFid > device.lastSyncFid) {
                reportLastSyncFid(device.devId, lastSyncFid)
            }
        }
    }

    private fun reportLastSyncFid(deviceId: String, fid: Long) {
        // A reported fid is also kept on the stored bound device.
        server.updateLastSyncFid(deviceId, fid, ReportLastSyncFidCallback(deviceId, fid))
    }

    // Returns null when no format is requested; otherwise each format that was not requested gets
    // a null size. The MP3 size is estimated from the original size and the duration, the WAV size
    // from the duration alone.
    fun cloudExportFileSizes(
        durationMs: Long,
        originFileSize: Long,
        exportMp3: Boolean,
        exportWav: Boolean,
    ): DingerFileExportSizes? {
        if (!exportMp3 && !exportWav) {
            return null
        }
        return DingerFileExportSizes(
            mp3Bytes = if (exportMp3) estimateMp3ExportBytes(originFileSize, durationMs) else null,
            wavBytes = if (exportWav) estimateWavExportBytes(durationMs) else null,
        )
    }

    // Unlike the cloud variant, this reads the stored record. The WAV estimate is 0 when the
    // record points to a local file that is gone, while the MP3 estimate is still computed from
    // the record.
    fun exportFileSizes(
        deviceId: String,
        fid: Long,
        exportMp3: Boolean,
        exportWav: Boolean,
    ): DingerFileExportSizes? {
        if (!exportMp3 && !exportWav) {
            return null
        }
        val entry = localFileRepository()?.fileEntry(deviceId, fid) ?: return null
        val mp3 = if (exportMp3) estimateMp3ExportBytes(entry) else null
        val wav = if (exportWav) {
            if (isLocalFileAndNotExist(entry)) 0L else estimateWavExportBytes(entry)
        } else {
            null
        }
        return DingerFileExportSizes(mp3Bytes = mp3, wavBytes = wav)
    }

    fun prepareClipSource(request: DingerClipRequest, callback: Callback<DingerClipSource>) {
        val repository = localFileRepository()
        if (repository == null) {
            callback.onException(ERROR_LOCAL_STORE_UNAVAILABLE, "local file store is unavailable")
            return
        }
        val sourceEntry = repository.fileEntry(request.deviceId, request.fid)
        if (sourceEntry == null) {
            callback.onException(ERROR_INVALID_FILE_OPERATION, "clip source does not exist")
            return
        }
        prepareClipSourceFromEntry(request, repository, sourceEntry, callback)
    }

    // An existing local file is used directly. Otherwise the cloud copy is downloaded as ogg, and
    // ClipSourceCallback continues with the result. A record with neither fails with
    // ERROR_INVALID_FILE_OPERATION.
    private fun prepareClipSourceFromEntry(
        request: DingerClipRequest,
        repository: DingerLocalFileRepository,
        sourceEntry: DingerFileEntry,
        callback: Callback<DingerClipSource>,
    ) {
        if (sourceEntry.filePath.isNotBlank() && File(sourceEntry.filePath).isFile) {
            prepareClipSourceFromEntryComplete(callback, request, sourceEntry)
            return
        }
        if (sourceEntry.fileId.isBlank()) {
            callback.onException(ERROR_INVALID_FILE_OPERATION, "clip source is unavailable locally and in cloud")
            return
        }
        downloadCloudFile(
            fileId = sourceEntry.fileId,
            fileType = "ogg",
            accountType = sourceEntry.accountType,
            accountId = sourceEntry.accountId,
            callback = ClipSourceCallback(repository, request, callback),
        )
    }

    // Four checks run before the clipInProgress flag is taken: an invalid source, a missing secret
    // for an encrypted file, a range that is too short, and a repeated smart clip. None of these
    // rejections leaves the flag set. onStarted is called on the caller's thread. The native clip
    // then runs on the recovery executor, behind any merge or export already queued there.
    fun clipAudio(
        source: DingerClipSource,
        startMs: Long,
        endMs: Long,
        smart: Boolean,
        listener: DingerClipListener,
    ) {
        if (!File(source.localPath).isFile || source.durationMs <= 0) {
            listener.onError(ERROR_INVALID_FILE_OPERATION, "clip source is invalid")
            return
        }
        if (source.isEncrypt && BoundDeviceStorage.deviceSecret(source.deviceId).isNullOrBlank()) {
            listener.onError(ERROR_MERGE_SECRET_MISSING, "encrypted file device secret is missing")
            return
        }
        // Both ends are clamped into the source's duration, and the remaining span must be at
        // least MINIMUM_CLIP_DURATION_MS. For example, with durationMs 10_000, a request for
        // 8_000..12_000 clamps to 8_000..10_000, a 2_000 ms span, and is rejected; 1_000..5_000
        // passes with 4_000 ms.
        val realStartMs = startMs.coerceIn(0, source.durationMs)
        val realEndMs = endMs.coerceIn(0, source.durationMs)
        if (realEndMs <= realStartMs || realEndMs - realStartMs < MINIMUM_CLIP_DURATION_MS) {
            listener.onError(ERROR_INVALID_FILE_OPERATION, "clip duration must be at least 3 seconds")
            return
        }
        if (smart && source.isSmartClipped) {
            listener.onError(ERROR_INVALID_FILE_OPERATION, "smart clip can only be applied once")
            return
        }
        if (!clipInProgress.compareAndSet(false, true)) {
            listener.onError(ERROR_CLIP_RUNNING, "audio clip is already running")
            return
        }
        // The duration passed here is the source's milliseconds, clamped to Int range. A missing
        // secret becomes an empty string, which can only happen here for unencrypted sources.
        val param = AudioFileParam(
            source.localPath,
            BoundDeviceStorage.deviceSecret(source.deviceId) ?: "",
            source.isEncrypt,
            source.durationMs.coerceIn(0, Int.MAX_VALUE.toLong()).toInt(),
        )
        val clipParam = correctedClipParam(param, realStartMs, realEndMs)
        listener.onStarted()
        if (smart) {
            recoveryExecutor.execute { runSmartClip(clipParam, listener) }
        } else {
            recoveryExecutor.execute { runClip(clipParam, listener) }
        }
    }

    // correctClipRange receives the same clamped duration as the native parameter and may adjust
    // the requested bounds. The pair it returns supplies the start and end used for native
    // clipping.
    private fun correctedClipParam(param: AudioFileParam, startMs: Long, endMs: Long): AudioClipParam {
        val range = correctClipRange(param.duration.toLong(), startMs, endMs)
        return AudioClipParam(param, range.first, range.second)
    }

    // Returns true whenever any clip is running, including a plain one, and in that case calls the
    // native smart-clip cancel. It does not clear clipInProgress; the clip's own completion
    // callback does that.
    fun cancelSmartClip(): Boolean {
        if (!clipInProgress.get()) {
            return false
        }
        DingerAudioTools.CancelSmartClip()
        return true
    }

    fun extractClipWaveform(source: DingerClipSource, callback: Callback<DingerClipWaveform>) {
        recoveryExecutor.execute { extractWaveformNow(source, callback) }
    }

    // Decodes the source with the native tools and reduces it to at most
    // CLIP_WAVEFORM_SAMPLE_COUNT peak values in 0..1. The open, read and close calls take no
    // handle, so they are issued in that order on the recovery thread. AudioFileClose runs both
    // after a decode failure and on the normal exit.
    private fun extractWaveformNow(source: DingerClipSource, callback: Callback<DingerClipWaveform>) {
        val fileInfo = AudioFileAttr()
        val decoded = DingerAudioTools.openAudioFile(
            source.localPath,
            BoundDeviceStorage.deviceSecret(source.deviceId).orEmpty(),
            fileInfo,
        )
        if (!decoded) {
            DingerAudioTools.AudioFileClose()
            callback.onException(ERROR_CLIP_FAILED, "clip source cannot be decoded")
            return
        }
        // Estimates the PCM size from the duration and format, then splits it into equal windows.
        // For example, 60_000 ms at 16_000 Hz, 1 channel, 16-bit gives bytesPerSample 2,
        // totalFrames 960_000_000, totalAudioBytes 960_000_000 * 1 * 2 / 1000 = 1_920_000, and a
        // window of 1_920_000 / 240 = 8_000 bytes, which is 4_000 samples per peak.
        val bytesPerSample = (fileInfo.depthBit / 8).coerceAtLeast(1)
        val totalFrames = source.durationMs * fileInfo.inputSampleRate.coerceAtLeast(1)
        val totalAudioBytes = totalFrames * fileInfo.channels.coerceAtLeast(1) * bytesPerSample / MILLISECONDS_PER_SECOND
        var bytesPerSampleWindow = totalAudioBytes / CLIP_WAVEFORM_SAMPLE_COUNT
        // A very short source or missing format fields can give a window smaller than one sample,
        // even 0. The floor makes each sample close its own window instead.
        if (bytesPerSampleWindow < bytesPerSample) {
            bytesPerSampleWindow = bytesPerSample.toLong()
        }
        val frame = AudioFrameBuffer(ByteArray(CLIP_WAVEFORM_BUFFER_SIZE), CLIP_WAVEFORM_BUFFER_SIZE)
        val samples = ArrayList<Float>(CLIP_WAVEFORM_SAMPLE_COUNT)
        var accumulatedBytes = 0L
        var peakAmplitude = 0
        // Reading stops at 240 peaks or when the decoder returns no more frames, whichever comes
        // first. A frame that reports no data length also ends reading.
        while (samples.size < CLIP_WAVEFORM_SAMPLE_COUNT) {
            val count = DingerAudioTools.readAudioFrames(frame)
            if (count <= 0) {
                break
            }
            // dataLen is capped at the buffer size, so a larger reported length cannot index past
            // the array.
            val size = frame.dataLen.takeIf { it > 0 }?.let { min(it, frame.buffer.size) } ?: break
            var index = 0
            while (index + bytesPerSample <= size) {
                // For samples of 16 bits or more, the first two bytes are read as little-endian
                // signed 16-bit: the low byte is masked and the high byte sign-extended, so abs
                // gives 0..32768. Narrower samples use the signed byte value.
                val amplitude = if (bytesPerSample >= 2) {
                    abs((frame.buffer[index].toInt() and 0xff) or (frame.buffer[index + 1].toInt() shl 8))
                } else {
                    abs(frame.buffer[index].toInt())
                }
                if (amplitude > peakAmplitude) {
                    peakAmplitude = amplitude
                }
                accumulatedBytes += bytesPerSample
                index += bytesPerSample
                if (accumulatedBytes >= bytesPerSampleWindow) {
                    // Each window keeps its loudest sample, divided by 32767 and clamped to at
                    // most 1, and then both counters are reset.
                    samples.add((peakAmplitude / 32767f).coerceIn(0f, 1f))
                    accumulatedBytes = 0L
                    peakAmplitude = 0
                }
            }
        }
        // A trailing partial window still adds a peak if there is room, so any audio that was read
        // produces at least one value.
        if (accumulatedBytes > 0L && samples.size < CLIP_WAVEFORM_SAMPLE_COUNT) {
            samples.add((peakAmplitude / 32767f).coerceIn(0f, 1f))
        }
        DingerAudioTools.AudioFileClose()
        // When nothing was decoded, for example because the first read returned 0, the call fails
        // instead of returning an empty waveform.
        if (samples.isEmpty()) {
            callback.onException(ERROR_CLIP_FAILED, "clip waveform is empty")
            return
        }
        callback.onSuccess(
            DingerClipWaveform(
                durationMs = source.durationMs,
                amplitudes = samples,
            ),
        )
    }

    // Invalid and duplicate identities are dropped, and the rest are sorted by fid, so files are
    // merged in fid order whatever order the caller used. Fewer than two remaining files is
    // rejected before the merge flag is taken.
    fun mergeFiles(identities: List<DingerFileIdentity>, listener: DingerFileMergeListener) {
        val validIdentities = identities
            .filter { it.deviceId.isNotBlank() && it.fid > 0 }
            .distinctBy { "${it.deviceId}:${it.fid}" }
            .sortedBy { it.fid }
        if (validIdentities.size < 2) {
            listener.onError(ERROR_INVALID_FILE_OPERATION, "at least two files are required")
            return
        }
        if (!mergeInProgress.compareAndSet(false, true)) {
            listener.onError(ERROR_MERGE_RUNNING, "file merge is already running")
            return
        }
        // The LinkedHashMap collects one prepared input per identity as preparation walks the
        // list.
        prepareMergeFiles(validIdentities, 0, LinkedHashMap(), listener)
    }

    // Walks the sorted identities one at a time. A file already on disk makes it recurse directly;
    // otherwise it continues through PrepareMergeCallback after a cloud download, so downloads
    // happen one after another. Each failure goes through failMerge, which releases the merge
    // flag. Once index passes the end, executeMerge runs with the repository fetched in that last
    // call.
    internal fun prepareMergeFiles(
        identities: List<DingerFileIdentity>,
        index: Int,
        prepared: MutableMap<String, MergeInput>,
        listener: DingerFileMergeListener,
    ) {
        val repository = localFileRepository()
        if (repository == null) {
            failMerge(ERROR_LOCAL_STORE_UNAVAILABLE, "local file store is unavailable", listener)
            return
        }
        if (index >= identities.size) {
            executeMerge(identities, prepared, repository, listener)
            return
        }
        val identity = identities[index]
        val entry = repository.fileEntry(identity.deviceId, identity.fid)
        if (entry == null) {
            failMerge(ERROR_INVALID_FILE_OPERATION, "merge file does not exist", listener)
            return
        }
        val filePath = entry.filePath
        val duration = entry.durationMs
        val encrypt = entry.isEncrypt == 1
        // An existing local path is used when present. The stored duration and encryption flag
        // come from the record either way, also when the audio is fetched from the cloud.
        if (filePath.isNotBlank() && File(filePath).isFile) {
            prepared[mergeKey(identity)] = MergeInput(
                identity = identity,
                filePath = filePath,
                durationMs = duration,
                encrypted = encrypt,
            )
            prepareMergeFiles(identities, index + 1, prepared, listener)
            return
        }
        if (entry.fileId.isBlank()) {
            failMerge(ERROR_INVALID_FILE_OPERATION, "merge file is not available locally or in cloud", listener)
            return
        }
        downloadCloudFile(
            fileId = entry.fileId,
            fileType = "ogg",
            accountType = entry.accountType,
            accountId = entry.accountId,
            callback = PrepareMergeCallback(prepared, identity, duration, encrypt, this, identities, index, listener),
        )
    }

    // Inputs are rebuilt from the map in identity order, and each one must be present and still a
    // file on disk at this point. For example, three identities with one download missing give two
    // inputs, which fails as incomplete.
    private fun executeMerge(
        identities: List<DingerFileIdentity>,
        prepared: Map<String, MergeInput>,
        repository: DingerLocalFileRepository,
        listener: DingerFileMergeListener,
    ) {
        val inputs = identities.mapNotNull { prepared[mergeKey(it)] }
        if (inputs.size != identities.size || inputs.any { !File(it.filePath).isFile }) {
            failMerge(ERROR_INVALID_FILE_OPERATION, "merge file preparation is incomplete", listener)
            return
        }
        // Each encrypted input needs the secret of its own device; a single missing secret fails
        // the whole merge.
        if (inputs.any { it.encrypted && BoundDeviceStorage.deviceSecret(it.identity.deviceId).isNullOrBlank() }) {
            failMerge(ERROR_MERGE_SECRET_MISSING, "encrypted file device secret is missing", listener)
            return
        }
        val params = inputs.map {
            AudioFileParam().apply {
                audioFilePath = it.filePath
                secretMd5 = BoundDeviceStorage.deviceSecret(it.identity.deviceId) ?: ""
                isEncrypted = it.encrypted
                // The native merge gets whole seconds per file, so 125_400 ms becomes 125. The
                // saved record keeps the exact millisecond total from durationMs.
                duration = (it.durationMs / 1_000).coerceIn(0, Int.MAX_VALUE.toLong()).toInt()
            }
        }.toTypedArray()
        // The total duration is the plain sum of the inputs' stored durations. It is used for the
        // new record and for the success result.
        val durationMs = inputs.sumOf { it.durationMs }
        listener.onStarted()
        recoveryExecutor.execute { runMerge(params, listener, repository, inputs, durationMs) }
    }

    // Clears the flag before calling the listener, so a new merge can start from inside onError.
    internal fun failMerge(code: String, msg: String, listener: DingerFileMergeListener) {
        mergeInProgress.set(false)
        listener.onError(code, msg)
    }

    // Returns false without touching native code when no merge is running; otherwise it returns
    // what the native cancel reports.
    fun cancelMergeFiles(): Boolean {
        if (!mergeInProgress.get()) {
            return false
        }
        // The flag stays with the running merge, which clears it when it finishes, whether native
        // cancel reports success or not.
        return DingerAudioTools.CancelMergeFiles()
    }

    // The type is lowercased in the root locale, so "MP3" and "Wav" are accepted. Any other type
    // is rejected before the export flag is taken, and from then on each failure goes through
    // failExport.
    fun exportFile(
        deviceId: String,
        fid: Long,
        type: String,
        listener: DingerFileExportListener,
    ) {
        val exportType = type.lowercase(Locale.ROOT)
        if (exportType != EXPORT_TYPE_MP3 && exportType != EXPORT_TYPE_WAV) {
            listener.onError(ERROR_INVALID_FILE_OPERATION, "invalid export type")
            return
        }
        if (!exportInProgress.compareAndSet(false, true)) {
            listener.onError(ERROR_EXPORT_RUNNING, "file export is already running")
            return
        }
        prepareExportFile(deviceId, fid, exportType, listener)
    }

    // The checks run in this order: the record must exist; a local path that no longer exists
    // fails at once; local audio that is present is exported directly; only a record without local
    // audio but with a cloud fileId is downloaded first.
    private fun prepareExportFile(
        deviceId: String,
        fid: Long,
        exportType: String,
        listener: DingerFileExportListener,
    ) {
        val repository = localFileRepository()
        val entry = repository?.fileEntry(deviceId, fid)
        if (entry == null) {
            failExport(ERROR_INVALID_FILE_OPERATION, "file does not exist", listener)
            return
        }
        if (isLocalFileAndNotExist(entry)) {
            failExport(ERROR_INVALID_FILE_OPERATION, "local file does not exist", listener)
            return
        }
        if (DingerFileServiceKt.hasLocalAudio(entry)) {
            executeExport(entry, exportType, listener)
            return
        }
        if (entry.fileId.isBlank()) {
            failExport(ERROR_INVALID_FILE_OPERATION, "file is not available locally or in cloud", listener)
            return
        }
        downloadCloudFile(
            fileId = entry.fileId,
            fileType = "ogg",
            accountType = entry.accountType,
            accountId = entry.accountId,
            callback = object : Callback<String> {
                override fun onSuccess(result: String) {
                    // The record is read again after the download because downloadCloudFileToLocal
                    // writes the new path into the store for a known fileId. The earlier entry
                    // would still carry the old path.
                    val refreshed = localFileRepository()?.fileEntry(deviceId, fid)
                    if (refreshed == null) {
                        failExport(ERROR_INVALID_FILE_OPERATION, "downloaded file cannot be read", listener)
                        return
                    }
                    executeExport(refreshed, exportType, listener)
                }

                override fun onException(code: String, msg: String) {
                    failExport(code, msg, listener)
                }
            },
        )
    }

    // Exports a cloud file that may have no local record. The path returned by the download is
    // exported directly, with the request's own duration and encryption flag. A negative
    // accountType is sent as null.
    fun exportCloudFile(
        request: DingerCloudExportRequest,
        type: String,
        listener: DingerFileExportListener,
    ) {
        val exportType = type.lowercase(Locale.ROOT)
        if (exportType != EXPORT_TYPE_MP3 && exportType != EXPORT_TYPE_WAV) {
            listener.onError(ERROR_INVALID_FILE_OPERATION, "invalid export type")
            return
        }
        if (request.deviceId.isBlank() || request.fileId.isBlank()) {
            listener.onError(ERROR_INVALID_FILE_OPERATION, "cloud export identity is invalid")
            return
        }
        if (!exportInProgress.compareAndSet(false, true)) {
            listener.onError(ERROR_EXPORT_RUNNING, "file export is already running")
            return
        }
        downloadCloudFile(
            fileId = request.fileId,
            fileType = "ogg",
            accountType = request.accountType.takeIf { it >= 0 },
            accountId = request.accountId,
            callback = object : Callback<String> {
                override fun onSuccess(result: String) {
                    executeExport(
                        filePath = result,
                        deviceId = request.deviceId,
                        durationMs = request.durationMs,
                        encrypted = request.encrypted,
                        exportType = exportType,
                        listener = listener,
                    )
                }

                override fun onException(code: String, msg: String) {
                    failExport(code, msg, listener)
                }
            },
        )
    }

    // Every export failure after the flag was taken comes through here, so the flag is released
    // before the listener hears of the error.
    private fun failExport(code: String, msg: String, listener: DingerFileExportListener) {
        exportInProgress.set(false)
        listener.onError(code, msg)
    }

    fun cancelExportFile(): Boolean {
        if (!exportInProgress.get()) {
            return false
        }
        // The running export clears the flag when it finishes.
        return DingerAudioTools.CancelExportAudio()
    }

    // Works in two steps: the server is asked for download info in the given format, and
    // DownloadCloudFileCallback takes its answer from there. A blank fileId fails at once without
    // a server call.
    fun downloadCloudFile(
        fileId: String,
        fileType: String,
        accountType: Int? = null,
        accountId: String? = null,
        callback: Callback<String>,
    ) {
        if (fileId.isBlank()) {
            callback.onException(ERROR_INVALID_FILE_OPERATION, "fileId is empty")
            return
        }
        server.queryCloudFileDownloadInfo(
            fileId = fileId,
            format = fileType,
            accountType = accountType,
            accountId = accountId,
            // Only a ready file (state 2) with a resource URL is fetched, on the recovery executor.
            callback = DownloadCloudFileCallback(callback, fileId, this),
        )
    }

    // Needs a stored record that has a cloud fileId. The request uses that record's account
    // fields, not caller input.
    fun queryGenerateMinutesConfig(
        deviceId: String,
        fid: Long,
        callback: Callback<DingerGenerateMinutesConfig>,
    ) {
        if (deviceId.isBlank() || fid <= 0) {
            callback.onException(ERROR_INVALID_FILE_OPERATION, "generate minutes file identity is invalid")
            return
        }
        val entry = localFileRepository()?.fileEntry(deviceId, fid)
        if (entry == null || entry.fileId.isBlank()) {
            callback.onException(ERROR_INVALID_FILE_OPERATION, "generate minutes fileId is empty")
            return
        }
        server.queryGenerateMinutesConfig(
            request = DingerGenerateMinutesConfigRequest(
                deviceId = deviceId,
                fid = fid,
                fileId = entry.fileId,
                accountType = entry.accountType,
                accountId = entry.accountId,
            ),
            callback = callback,
        )
    }

    // The record is first marked as needing minutes. A stored status of 2, which cloud updates
    // treat as succeeded, returns the existing result at once. A stored status of 4 restores
    // GENERATING and answers async. Only after these checks does a new task start. A cloud copy
    // that can be found is submitted directly; otherwise the file is uploaded first, and a file
    // not yet synced from the device is synced through the active session.
    override fun generateMinutes(
        request: DingerGenerateMinutesRequest,
        cloudStorageEnabled: Boolean,
        callback: Callback<DingerGenerateMinutesResult>,
    ) {
        DingerTraceUtils.i(
            TAG,
            "[generateMinutes] start deviceId=${request.deviceId} fid=${request.fid} fileId=${request.fileId}",
        )
        val wrappedCallback = generateMinutesLoggingCallback(request, callback)
        if (request.deviceId.isBlank() || request.fid <= 0) {
            wrappedCallback.onException(ERROR_INVALID_FILE_OPERATION, "file identity is invalid")
            return
        }
        val identity = DingerFileIdentity(request.deviceId, request.fid)
        val repository = localFileRepository()
        repository?.markGenerateMinutesRequired(request.deviceId, request.fid)
        val current = repository?.fileEntry(request.deviceId, request.fid)
        if (current != null) {
            if (current.minutesStatus == 2) {
                wrappedCallback.onSuccess(
                    DingerGenerateMinutesResult(
                        minutesId = current.minutesId,
                        resultUrl = current.mobileMinutesUrl,
                    ),
                )
                return
            }
            if (current.minutesStatus == 4) {
                generateMinutesState.restore(
                    identity = identity,
                    state = DingerGenerateMinutesTaskState.GENERATING,
                )
                wrappedCallback.onSuccess(
                    DingerGenerateMinutesResult(
                        minutesId = current.minutesId,
                        resultUrl = current.mobileMinutesUrl,
                        async = true,
                    ),
                )
                return
            }
        }
        // start fails while the same identity is already running, so two concurrent requests for
        // one file share one task. The failures handled in this class end through
        // finishGenerateMinutes, which marks the task FAILED.
        if (!generateMinutesState.start(identity)) {
            wrappedCallback.onException(
                ERROR_GENERATE_RUNNING,
                "generate minutes is already running",
            )
            return
        }
        // queryUploadedCloudFile does not read the storage value. The storage for an actual upload
        // is chosen later, in uploadForGenerateMinutes.
        queryUploadedCloudFile(
            request = DingerUploadRequest(
                deviceId = request.deviceId,
                fid = request.fid,
                storage = DingerFileUploadStorage.TEMPORARY_FOR_MINUTES,
                fileId = request.fileId,
                accountType = request.accountType,
                accountId = request.accountId,
            ),
            callback = object : Callback<DingerManagedMinutesFile?> {
                override fun onSuccess(result: DingerManagedMinutesFile?) {
                    if (result != null) {
                        // The fileId of the cloud copy that was found replaces whatever fileId the
                        // request carried.
                        submitGenerateMinutes(
                            request.copy(fileId = result.fileId),
                            wrappedCallback,
                        )
                        return
                    }
                    uploadForGenerateMinutes(request, cloudStorageEnabled, wrappedCallback)
                }

                override fun onException(code: String, msg: String) {
                    finishGenerateMinutes(request, code, msg, wrappedCallback)
                }
            },
        )
    }

    // Marks the task FAILED with the same code and message before calling the callback, so task
    // listeners and the caller see the same error.
    internal fun finishGenerateMinutes(
        request: DingerGenerateMinutesRequest,
        code: String,
        msg: String,
        callback: Callback<DingerGenerateMinutesResult>,
    ) {
        generateMinutesState.finish(
            DingerFileIdentity(request.deviceId, request.fid),
            DingerGenerateMinutesTaskState.FAILED,
            code,
            msg,
        )
        callback.onException(code, msg)
    }

    // With cloud storage enabled the upload targets CLOUD_STORAGE, which also makes startUpload
    // create the cloud record with uploadNow true. Otherwise it targets TEMPORARY_FOR_MINUTES.
    internal fun uploadForGenerateMinutes(
        request: DingerGenerateMinutesRequest,
        cloudStorageEnabled: Boolean,
        callback: Callback<DingerGenerateMinutesResult>,
    ) {
        localFileRepository()?.markGenerateMinutesRequired(request.deviceId, request.fid)
        generateMinutesState.update(
            identity = DingerFileIdentity(request.deviceId, request.fid),
            state = DingerGenerateMinutesTaskState.UPLOADING,
        )
        uploadFileInternal(
            DingerUploadRequest(
                deviceId = request.deviceId,
                fid = request.fid,
                storage = if (cloudStorageEnabled) {
                    DingerFileUploadStorage.CLOUD_STORAGE
                } else {
                    DingerFileUploadStorage.TEMPORARY_FOR_MINUTES
                },
                fileId = request.fileId,
                accountType = request.accountType,
                accountId = request.accountId,
            ),
            object : Callback<DingerManagedMinutesFile> {
                override fun onSuccess(result: DingerManagedMinutesFile) {
                    submitGenerateMinutes(request.copy(fileId = result.fileId), callback)
                }

                override fun onException(code: String, msg: String) {
                    // "1204": the file is not synced from the device yet.
                    if (code == "1204") {
                        syncForGenerateMinutes(request, cloudStorageEnabled, callback)
                        return
                    }
                    finishGenerateMinutes(request, code, msg, callback)
                }
            },
        )
    }

    // Needs a connected session for the same device; otherwise the task fails with code 1101. The
    // device is asked for the single-fid range [fid, fid]. Both a missing entry and a failed query
    // end as 1202.
    private fun syncForGenerateMinutes(
        request: DingerGenerateMinutesRequest,
        cloudStorageEnabled: Boolean,
        callback: Callback<DingerGenerateMinutesResult>,
    ) {
        val identity = DingerFileIdentity(request.deviceId, request.fid)
        val activeSession = activeSessionProvider()
        if (activeSession == null || !activeSession.protocolConnected || activeSession.deviceId != request.deviceId) {
            finishGenerateMinutes(request, "1101", "device not connected", callback)
            return
        }
        generateMinutesState.update(identity, DingerGenerateMinutesTaskState.SYNCING)
        activeSession.fetchFileList(FidRange(request.fid, request.fid), object : Callback<List<DingerDeviceFile>> {
            override fun onSuccess(result: List<DingerDeviceFile>) {
                val file = result.firstOrNull { it.fid == request.fid }
                if (file == null) {
                    finishGenerateMinutes(request, "1202", "file does not exist", callback)
                    return
                }
                syncDeviceFileForGenerateMinutes(activeSession, file, request, cloudStorageEnabled, callback)
            }

            override fun onException(code: String, msg: String) {
                DingerTraceUtils.w(
                    TAG,
                    "[generateMinutes] query device file failed deviceId=${request.deviceId} fid=${request.fid} code=$code message=$msg",
                )
                finishGenerateMinutes(request, "1202", "file does not exist", callback)
            }
        })
    }

    // A new completion flag is created for each sync and handed to the listener, together with
    // everything needed to continue the generate flow.
    private fun syncDeviceFileForGenerateMinutes(
        session: DingerSessionImpl,
        file: DingerDeviceFile,
        request: DingerGenerateMinutesRequest,
        cloudStorageEnabled: Boolean,
        callback: Callback<DingerGenerateMinutesResult>,
    ) {
        val completed = AtomicBoolean(false)
        session.syncFileForGenerateMinutes(
            file,
            SyncDeviceFileForGenerateMinutesListener(completed, this, request, cloudStorageEnabled, callback),
        )
    }

    fun queryFileInfo(deviceId: String, fid: Long, callback: Callback<DingerManagedMinutesFile>) {
        val current = fileInfo(deviceId, fid)
        if (current != null) {
            callback.onSuccess(current)
            return
        }
        callback.onException(ERROR_INVALID_FILE_OPERATION, "file does not exist")
    }

    // A local record is used when present. The server is queried only when the caller supplies a
    // non-blank fileId and accountId and an accountType of 0 or more. The answer is returned only
    // if it can be written against this deviceId and fid.
    fun queryFileInfoWithCloudFallback(
        deviceId: String,
        fid: Long,
        fileId: String,
        accountType: Int,
        accountId: String,
        callback: Callback<DingerManagedMinutesFile>,
    ) {
        if (deviceId.isBlank() || fid <= 0) {
            callback.onException(ERROR_INVALID_FILE_OPERATION, "file identity is invalid")
            return
        }
        val local = fileInfo(deviceId, fid)
        if (local != null) {
            callback.onSuccess(local)
            return
        }
        if (fileId.isBlank() || accountId.isBlank() || accountType < 0) {
            callback.onException(ERROR_INVALID_FILE_OPERATION, "file does not exist")
            return
        }
        DingerTraceUtils.i(
            TAG,
            "[queryFileInfoWithCloudFallback] local miss, query server deviceId=$deviceId fid=$fid fileId=$fileId",
        )
        server.queryCloudFile(
            fileId = fileId,
            accountType = accountType,
            accountId = accountId,
            callback = object : Callback<FileDTO> {
                override fun onSuccess(result: FileDTO) {
                    val updated = updateCloudFile(deviceId, fid, result)
                    if (updated == null) {
                        callback.onException(ERROR_INVALID_FILE_OPERATION, "file does not exist")
                        return
                    }
                    callback.onSuccess(DingerFileEntryKt.toManagedFile(updated))
                }

                override fun onException(code: String, msg: String) {
                    callback.onException(code, msg)
                }
            },
        )
    }

    override fun uploadFile(request: DingerUploadRequest, callback: Callback<DingerManagedMinutesFile>) {
        uploadFileInternal(request, callback)
    }

    // Targets come directly from the caller's cloud identities, so they need not exist locally.
    // Entries without a deviceId, a positive fid or a fileId are dropped, and duplicates by
    // deviceId and fid collapse to the first.
    fun operateCloudFiles(
        operation: DingerFileOperation,
        files: List<DingerCloudMinutesFileTarget>,
        groupId: Long,
        callback: Callback<List<DingerFileIdentity>>,
    ) {
        val identities = files
            .filter { it.deviceId.isNotBlank() && it.fid > 0 && it.fileId.isNotBlank() }
            .distinctBy { "${it.deviceId}:${it.fid}" }
        if (identities.isEmpty()) {
            callback.onException(ERROR_INVALID_FILE_OPERATION, "file list is empty")
            return
        }
        val repository = localFileRepository()
        if (repository == null) {
            callback.onException(ERROR_LOCAL_STORE_UNAVAILABLE, "local file store is unavailable")
            return
        }
        val targets = identities.map {
            FileOperationTarget(
                identity = DingerFileIdentity(it.deviceId, it.fid),
                fileId = it.fileId,
                accountType = it.accountType,
                accountId = it.accountId,
            )
        }
        dispatchFileOperation(operation, targets, repository, groupId, callback)
    }

    // Targets are built from stored records, which may have a blank fileId; such local-only
    // targets are handled without a server call. If any requested identity has no record, the
    // whole call fails before anything changes.
    fun operateFiles(
        operation: DingerFileOperation,
        identities: List<DingerFileIdentity>,
        groupId: Long,
        callback: Callback<List<DingerFileIdentity>>,
    ) {
        val distinctIdentities = identities
            .filter { it.deviceId.isNotBlank() && it.fid > 0 }
            .distinctBy { "${it.deviceId}:${it.fid}" }
        if (distinctIdentities.isEmpty()) {
            callback.onException(ERROR_INVALID_FILE_OPERATION, "file list is empty")
            return
        }
        val repository = localFileRepository()
        if (repository == null) {
            callback.onException(ERROR_LOCAL_STORE_UNAVAILABLE, "local file store is unavailable")
            return
        }
        val targets = distinctIdentities.mapNotNull { identity ->
            repository.fileEntry(identity.deviceId, identity.fid)?.let { entry ->
                FileOperationTarget(
                    identity = identity,
                    fileId = entry.fileId,
                    accountType = entry.accountType,
                    accountId = entry.accountId,
                )
            }
        }
        if (targets.size != distinctIdentities.size) {
            callback.onException(ERROR_INVALID_FILE_OPERATION, "file does not exist")
            return
        }
        dispatchFileOperation(operation, targets, repository, groupId, callback)
    }

    fun fileGroups(
        groupId: Long?,
        callback: Callback<DingerCloudMinutesFileGroupList>,
    ) {
        server.listCloudFileGroups(groupId, callback)
    }

    fun createFileGroup(
        name: String,
        grade: Long,
        parentId: Long?,
        deviceIds: List<String>,
        config: DingerKnowledgeSyncConfig?,
        callback: Callback<DingerCloudMinutesFileGroup>,
    ) {
        server.createCloudFileGroup(name, grade, parentId, deviceIds, config, callback)
    }

    fun updateFileGroup(
        groupId: Long,
        name: String,
        grade: Long,
        deviceIds: List<String>,
        config: DingerKnowledgeSyncConfig?,
        callback: Callback<Unit>,
    ) {
        server.updateCloudFileGroup(groupId, name, grade, deviceIds, config, callback)
    }

    fun deleteFileGroups(
        groupIds: List<Long>,
        callback: Callback<List<DingerCloudMinutesFileGroup>>,
    ) {
        server.deleteCloudFileGroups(groupIds, callback)
    }

    // Runs the pending cleanup for the session's device on the recovery executor, using the given
    // session instead of the provider.
    fun retryIncognitoCleanup(session: DingerSession) {
        recoveryExecutor.execute { cleanupPendingIncognitoFiles(session) }
    }

    // AudioMemo files are answered with the unchanged entry and no server call. Other files go
    // through ensureCloudFile with reportSyncWhenCreated set to false.
    override fun createCloudFile(entry: DingerFileEntry, uploadNow: Boolean, callback: Callback<DingerFileEntry>) {
        if (isAudioMemoFile(entry)) {
            DingerTraceUtils.i(TAG, "[createFile] skip AudioMemo deviceId=${entry.deviceId} fid=${entry.fid}")
            callback.onSuccess(entry)
            return
        }
        ensureCloudFile(entry, uploadNow, false, callback)
    }

    // Both public upload requests and uploads for minutes generation come through here. It looks
    // for an existing cloud copy first and hands the result to UploadFileInternalCallback.
    private fun uploadFileInternal(
        request: DingerUploadRequest,
        callback: Callback<DingerManagedMinutesFile>,
    ) {
        DingerTraceUtils.i(
            TAG,
            "[uploadFile] start deviceId=${request.deviceId} fid=${request.fid} fileId=${request.fileId}",
        )
        val wrappedCallback = uploadLoggingCallback(request, callback)
        if (request.deviceId.isBlank() || request.fid <= 0) {
            wrappedCallback.onException(ERROR_INVALID_FILE_OPERATION, "file identity is invalid")
            return
        }
        queryUploadedCloudFile(request, uploadFileInternalCallback(wrappedCallback, request))
    }

    // Answers in one of three ways. A stored record that already has cloud audio for generation is
    // returned at once. A request without a fileId, without an accountId or with a negative
    // accountType gets null. Otherwise the server is asked, and QueryUploadedCloudFileCallback
    // handles its DTO. A null answer is what sends generateMinutes down the upload path.
    private fun queryUploadedCloudFile(
        request: DingerUploadRequest,
        callback: Callback<DingerManagedMinutesFile?>,
    ) {
        if (request.deviceId.isBlank() || request.fid <= 0) {
            callback.onException(ERROR_INVALID_FILE_OPERATION, "file identity is invalid")
            return
        }
        val localEntry = localFileRepository()
            ?.fileEntry(request.deviceId, request.fid)
            ?.takeIf { DingerFileServiceKt.hasCloudAudioForGeneration(it) }
        if (localEntry != null) {
            callback.onSuccess(DingerFileEntryKt.toManagedFile(localEntry))
            return
        }
        val fileId = request.fileId
        val accountId = request.accountId
        if (fileId.isBlank() || request.accountType < 0 || accountId.isBlank()) {
            callback.onSuccess(null)
            return
        }
        DingerTraceUtils.i(
            TAG,
            "[queryUploadedCloudFile] query server deviceId=${request.deviceId} fid=${request.fid} fileId=$fileId",
        )
        server.queryCloudFile(
            fileId = fileId,
            accountType = request.accountType,
            accountId = accountId,
            callback = queryUploadedCloudFileCallback(callback, request),
        )
    }

    // Runs on the recovery executor, so the store read happens off the caller's thread.
    internal fun uploadLocalFile(
        request: DingerUploadRequest,
        callback: Callback<DingerManagedMinutesFile>,
    ) {
        recoveryExecutor.execute { uploadLocalFileNow(request, callback) }
    }

    // A missing local record is reported as code 1204, which uploadForGenerateMinutes reads as not
    // synced and answers by syncing from the device.
    private fun uploadLocalFileNow(
        request: DingerUploadRequest,
        callback: Callback<DingerManagedMinutesFile>,
    ) {
        val repository = localFileRepository()
        val entry = repository?.localFileEntry(request.deviceId, request.fid)
        if (entry == null) {
            callback.onException("1204", "file is not synced")
            return
        }
        val wrappedCallback = uploadLocalFileCallback(callback, request)
        enqueueUpload(entry, request.storage, wrappedCallback)
    }

    // Uploads are keyed by "deviceId:fid". A second enqueue for a key already in the queue is
    // refused and reported as ERROR_UPLOAD_RUNNING; with a null callback it is only logged. The
    // first lambda records the task as queued, and the second runs the upload with the queue's
    // completion hook.
    private fun enqueueUpload(
        entry: DingerFileEntry,
        storage: DingerFileUploadStorage,
        callback: Callback<DingerCloudMinutesFile>? = null,
    ) {
        val identity = DingerFileIdentity(entry.deviceId, entry.fid)
        val key = "${entry.deviceId}:${entry.fid}"
        val accepted = uploadQueue.enqueue(
            key,
            {
                fileUploadState.taskQueued(identity)
            },
            { onComplete: () -> Unit ->
                // On both paths the task's end is recorded and the queue's completion hook runs
                // before the caller is told.
                startUpload(entry, storage, UploadAcceptedCallback(this, identity, onComplete, callback))
            },
        )
        if (!accepted) {
            DingerTraceUtils.i(TAG, "[enqueueUpload] already queued key=$key")
            callback?.onException(ERROR_UPLOAD_RUNNING, "A1 file upload is already running")
        }
    }

    // Two cases succeed without uploading: AudioMemo files and entries that already have cloud
    // audio. Otherwise a legacy placeholder is reset and a cloud record is ensured, created with
    // uploadNow only for CLOUD_STORAGE. A non-blank dentryUuid after that means the content is
    // already stored; only otherwise does uploadA1File transfer the audio.
    private fun startUpload(
        entry: DingerFileEntry,
        storage: DingerFileUploadStorage,
        callback: Callback<DingerCloudMinutesFile>,
    ) {
        if (isAudioMemoFile(entry)) {
            DingerTraceUtils.i(
                TAG,
                "[startUpload] AudioMemo file is owned by AudioMemo upload flow deviceId=${entry.deviceId} fid=${entry.fid} path=${entry.filePath}",
            )
            callback.onSuccess(toCloudFile(entry))
            return
        }
        val uploadEntry = restoreLegacyPlaceholder(entry)
        if (DingerFileServiceKt.hasCloudAudioForGeneration(uploadEntry)) {
            callback.onSuccess(toCloudFile(uploadEntry))
            return
        }
        ensureCloudFile(
            entry = uploadEntry,
            uploadNow = storage == DingerFileUploadStorage.CLOUD_STORAGE,
            reportSyncWhenCreated = true,
            callback = object : Callback<DingerFileEntry> {
                override fun onSuccess(result: DingerFileEntry) {
                    if (result.dentryUuid.isNotBlank()) {
                        callback.onSuccess(toCloudFile(result))
                        return
                    }
                    uploadA1File(result, storage, callback)
                }

                override fun onException(code: String, msg: String) {
                    callback.onException(code, msg)
                }
            },
        )
    }

    // An entry that has a fileId already has a cloud record and is returned as it is. Otherwise
    // the identity is claimed in cloudFileCreationKeys, and a second concurrent claim fails at
    // once instead of sending another creation request.
    private fun ensureCloudFile(
        entry: DingerFileEntry,
        uploadNow: Boolean,
        reportSyncWhenCreated: Boolean,
        callback: Callback<DingerFileEntry>,
    ) {
        if (entry.fileId.isNotBlank()) {
            callback.onSuccess(entry)
            return
        }
        val identity = DingerFileIdentity(entry.deviceId, entry.fid)
        if (!cloudFileCreationKeys.add(identity)) {
            callback.onException(ERROR_CREATE_FILE_RUNNING, "A1 cloud file creation is already running")
            return
        }
        server.createCloudFile(entry, uploadNow, ensureCloudFileCallback(entry, identity, reportSyncWhenCreated, callback))
    }

    private fun uploadLoggingCallback(
        request: DingerUploadRequest,
        callback: Callback<DingerManagedMinutesFile>,
    ): Callback<DingerManagedMinutesFile> = UploadLoggingCallback(request, callback)

    // Matches a record stored with status 2, no minutes URL and a minutesId that parses as a Long.
    // For example, minutesId "12345" with a blank URL matches; "m-123", or any record with a URL,
    // does not.
    private fun isLegacyPlaceholder(entry: DingerFileEntry): Boolean {
        return entry.minutesStatus == 2 && entry.mobileMinutesUrl.isBlank() && entry.minutesId.toLongOrNull() != null
    }

    // Clears the stored minutes result and returns a copy with empty minutes fields and status 0.
    // The upload then goes on as for a file that never had minutes.
    private fun restoreLegacyPlaceholder(entry: DingerFileEntry): DingerFileEntry {
        if (!isLegacyPlaceholder(entry)) {
            return entry
        }
        localFileRepository()?.clearMinutesResult(entry.deviceId, entry.fid)
        DingerTraceUtils.i(
            TAG,
            "[restoreLegacyPlaceholder] deviceId=${entry.deviceId} fid=${entry.fid}",
        )
        return entry.copy(
            minutesId = "",
            mobileMinutesUrl = "",
            minutesStatus = 0,
        )
    }

    private fun generateMinutesLoggingCallback(
        request: DingerGenerateMinutesRequest,
        callback: Callback<DingerGenerateMinutesResult>,
    ): Callback<DingerGenerateMinutesResult> = GenerateMinutesLoggingCallback(request, callback)

    // Marks the record again, rejects a blank fileId, moves the task to SUBMITTING and sends the
    // creation request.
    private fun submitGenerateMinutes(
        request: DingerGenerateMinutesRequest,
        callback: Callback<DingerGenerateMinutesResult>,
    ) {
        localFileRepository()?.markGenerateMinutesRequired(request.deviceId, request.fid)
        if (request.fileId.isBlank()) {
            finishGenerateMinutes(
                request = request,
                code = ERROR_INVALID_FILE_OPERATION,
                msg = "generate minutes fileId is empty",
                callback = callback,
            )
            return
        }
        val identity = DingerFileIdentity(request.deviceId, request.fid)
        generateMinutesState.update(
            identity = identity,
            state = DingerGenerateMinutesTaskState.SUBMITTING,
        )
        // An async result leaves the task GENERATING, a sync result finishes it as SUCCEEDED.
        requestGenerateMinutes(request, SubmitGenerateMinutesCallback(request, this, callback))
    }

    // A success with a blank minutesId is accepted only when the task is async; otherwise it
    // becomes ERROR_MINUTES_RESPONSE and is tracked as a failure. An async answer is only
    // announced as transcribing, while a sync answer is first written into the store. In both
    // cases the incognito cleanup runs before the caller is answered.
    private fun requestGenerateMinutes(
        request: DingerGenerateMinutesRequest,
        callback: Callback<DingerGenerateMinutesResult>,
    ) {
        server.createGenerateMinutesTask(
            request = request,
            callback = object : Callback<DingerGenerateMinutesResult> {
                override fun onSuccess(result: DingerGenerateMinutesResult) {
                    if (result.minutesId.isBlank() && !result.async) {
                        trackGenerateMinutes(
                            request = request,
                            success = false,
                            errorCode = ERROR_MINUTES_RESPONSE,
                        )
                        callback.onException(ERROR_MINUTES_RESPONSE, "createGenerateMinutesTask response is invalid")
                        return
                    }
                    if (result.async) {
                        notifyMinutesGenerationAccepted(
                            deviceId = request.deviceId,
                            fid = request.fid,
                            fileId = request.fileId,
                            minutesUrl = result.resultUrl,
                        )
                    } else {
                        localFileRepository()?.applyMinutesResult(
                            deviceId = request.deviceId,
                            fid = request.fid,
                            minutesId = result.minutesId,
                            resultUrl = result.resultUrl,
                        )
                        notifyFileListChanged(request.deviceId, request.fid, request.fileId)
                    }
                    trackGenerateMinutes(
                        request = request,
                        success = true,
                    )
                    localFileRepository()?.let { repository ->
                        repository.fileEntry(request.deviceId, request.fid)
                            ?.let { entry -> cleanupIncognitoFile(repository = repository, entry = entry) }
                    }
                    callback.onSuccess(result)
                }

                override fun onException(code: String, msg: String) {
                    trackGenerateMinutes(
                        request = request,
                        success = false,
                        errorCode = code,
                        reason = msg,
                    )
                    callback.onException(code, msg)
                }
            },
        )
    }

    // Sends nothing when no tracker is configured. The fid is sent as a string and success as 1 or
    // 0.
    private fun trackGenerateMinutes(
        request: DingerGenerateMinutesRequest,
        success: Boolean,
        errorCode: String = "",
        reason: String = "",
    ) {
        val tracker = QNRuntime.track ?: return
        tracker.track(
            "aihardware_a1_create_generate_minutes_task",
            mapOf(
                "deviceId" to request.deviceId,
                "fid" to request.fid.toString(),
                "fileId" to request.fileId,
                "isSuccess" to if (success) 1 else 0,
                "errorCode" to errorCode,
                "reason" to reason,
            ),
        )
    }

    // Announces a general file change and then a Transcribing minutes change that carries the
    // result URL, or an empty string when there is none.
    private fun notifyMinutesGenerationAccepted(
        deviceId: String,
        fid: Long,
        fileId: String,
        minutesUrl: String?,
    ) {
        notifyFileListChanged(deviceId, fid, fileId)
        notifyCloudFileChanged(
            CloudFileChangeEvent.MinutesInfoChanged(
                file = DingerFileIdentity(deviceId, fid),
                fileId = fileId,
                minutesUrl = minutesUrl.orEmpty(),
                state = CloudFileTranscriptionState.Transcribing,
            ),
        )
    }

    // Most change announcements in this class come through here. Each one reaches the global
    // cloud-file observers and any per-file observer of this identity.
    internal fun notifyFileListChanged(deviceId: String, fid: Long, fileId: String = "") {
        notifyCloudFileChanged(CloudFileChangeEvent.FileInfoChanged(DingerFileIdentity(deviceId, fid), fileId))
    }

    // Global observers are told synchronously on the calling thread. Per-file observers are
    // matched by identity and receive a freshly read record on the recovery executor. Created
    // events carry a list and no single identity, so only global observers get them. The entries
    // are copied first so observers can unsubscribe during the loop.
    private fun notifyCloudFileChanged(event: CloudFileChangeEvent) {
        for (observer in cloudFileObservers) {
            observer.onCloudFileChanged(event)
        }
        val identity = when (event) {
            is CloudFileChangeEvent.Created -> null
            is CloudFileChangeEvent.FileInfoChanged -> event.file
            is CloudFileChangeEvent.MinutesInfoChanged -> event.file
        } ?: return
        for ((observer, subscription) in fileObservers.entries.toList()) {
            if (subscription.identity == identity) {
                notifyObservedFile(observer, subscription)
            }
        }
    }

    // Events with no files are ignored. The files are stored and cleaned up first, and only then
    // does a Created event list the identities that could be derived, so observers that react to
    // it read the updated records.
    internal fun handleFileEvent(fileEvent: FileEventDTO) {
        val files = fileEvent.files.orEmpty()
        if (files.isEmpty()) {
            return
        }
        files.forEach { fileDTO ->
            DingerTraceUtils.i(
                TAG,
                "[handleFileEvent] fileId=${fileDTO.fileId} deviceId=${fileDTO.deviceId} subType=${fileEvent.subType} state=${fileDTO.state} minutesStatus=${fileDTO.minutes?.state}",
            )
        }
        localFileRepository()?.let { repository ->
            updateCloudFilesAndCleanup(repository, files, null)
        }
        if (isCloudFileCreatedEvent(fileEvent.subType, files)) {
            notifyCloudFileChanged(
                CloudFileChangeEvent.Created(
                    files.mapNotNull(::toFileIdentity),
                ),
            )
        }
    }

    // With a target identity and exactly one DTO, the DTO is written against that record;
    // otherwise the repository matches the DTOs itself and returns the ones it applied. For each
    // applied DTO, the generate task follows the minutes status: 4 is generating, 2 succeeded, and
    // 3 or file state 1 failed. Incognito cleanup is then attempted and change events go out. The
    // return value is the number of DTOs applied.
    private fun updateCloudFilesAndCleanup(
        repository: DingerLocalFileRepository,
        files: List<FileDTO>,
        targetFile: DingerFileIdentity? = null,
    ): Int {
        val entries = if (targetFile != null && files.size == 1) {
            val fileDTO = files.first()
            if (updateCloudFile(targetFile.deviceId, targetFile.fid, fileDTO) != null) {
                listOf(fileDTO)
            } else {
                emptyList()
            }
        } else {
            repository.updateCloudFiles(files)
        }
        if (entries.isEmpty()) {
            return 0
        }
        entries.forEach { fileDTO ->
            val identity = DingerFileServiceKt.toFileIdentity(fileDTO) ?: targetFile ?: return@forEach
            val file = DingerCloudMinutesFile(fileDTO, identity.deviceId, identity.fid)
            when {
                file.minutesStatus == 4 -> generateMinutesState.restore(identity, DingerGenerateMinutesTaskState.GENERATING)
                file.minutesStatus == 2 -> generateMinutesState.finish(identity, DingerGenerateMinutesTaskState.SUCCEEDED)
                file.minutesStatus == 3 || file.state == 1 -> generateMinutesState.finish(identity, DingerGenerateMinutesTaskState.FAILED)
            }
            repository.fileEntry(file.deviceId, file.fid)
                ?.takeIf(::requiresIncognitoCleanup)
                ?.let { entry -> cleanupIncognitoFile(repository, entry) }
            notifyFileListChanged(file.deviceId, file.fid, file.fileId)
            // Only statuses 4 and 2 send a minutes event; a failed status only updates the task
            // state.
            if (file.minutesStatus == 4 || file.minutesStatus == 2) {
                notifyCloudFileChanged(
                    CloudFileChangeEvent.MinutesInfoChanged(
                        file = DingerFileIdentity(file.deviceId, file.fid),
                        fileId = file.fileId,
                        minutesUrl = file.minutesUrl,
                        state = resolveCloudFileTranscriptionState(file.minutesStatus),
                    ),
                )
            }
        }
        return entries.size
    }

    private fun listNotCreatedFiles(callback: Callback<List<DingerFileEntry>>) {
        val repository = localFileRepository()
        if (repository == null) {
            callback.onException(ERROR_LOCAL_STORE_UNAVAILABLE, "local file store is unavailable")
            return
        }
        callback.onSuccess(repository.notCreatedFileEntries())
    }

    // The record is marked started and observers are notified before the transfer, and each
    // progress value updates the task state. A successful transfer counts only if the returned DTO
    // can be stored. Otherwise it goes through onFailure, which marks the record failed like any
    // other failure.
    private fun uploadA1File(
        entry: DingerFileEntry,
        storage: DingerFileUploadStorage,
        callback: Callback<DingerCloudMinutesFile>,
    ) {
        val identity = DingerFileIdentity(entry.deviceId, entry.fid)
        val minutesUploadService = this.minutesUploadService
        if (minutesUploadService == null) {
            localFileRepository()?.markUploadFailed(entry.deviceId, entry.fid)
            notifyFileListChanged(entry.deviceId, entry.fid, entry.fileId)
            callback.onException(ERROR_UPLOAD_SERVICE, "MinutesUploadService is not configured")
            return
        }
        localFileRepository()?.markUploadStarted(entry.deviceId, entry.fid)
        notifyFileListChanged(entry.deviceId, entry.fid, entry.fileId)
        fileUploadState.uploadStarted(identity)
        val uploadService = DingerFileUploadService(
            server = server,
            uploadService = minutesUploadService,
        )
        uploadService.upload(
            request = DingerFileUploadRequest(entry = entry, storage = storage),
            callback = object : DingerFileUploadCallback {
                override fun onProgress(progress: Int) {
                    fileUploadState.uploadProgress(identity, progress)
                }

                override fun onSuccess(result: DingerFileUploadResult) {
                    val fileDTO = result.fileDTO
                    val updated = updateCloudFile(entry.deviceId, entry.fid, fileDTO)
                    if (updated == null) {
                        onFailure(ERROR_LOCAL_STORE_UNAVAILABLE, "uploaded file cannot be saved")
                        return
                    }
                    localFileRepository()?.markUploadCompleted(entry.deviceId, entry.fid)
                    notifyFileListChanged(entry.deviceId, entry.fid, updated.fileId)
                    DingerTraceUtils.i(
                        TAG,
                        "[uploadA1File] success fid=${entry.fid} fileId=${updated.fileId}",
                    )
                    callback.onSuccess(DingerCloudMinutesFile(fileDTO, entry.deviceId, entry.fid))
                }

                override fun onFailure(code: String, msg: String) {
                    localFileRepository()?.markUploadFailed(entry.deviceId, entry.fid)
                    notifyFileListChanged(entry.deviceId, entry.fid, entry.fileId)
                    DingerTraceUtils.w(TAG, "[uploadA1File] failed fid=${entry.fid} code=$code msg=$msg")
                    callback.onException(code, msg)
                }
            },
        )
    }

    // The upload path (reportSyncWhenCreated) also marks the entry upload-failed when the creation
    // fails; a plain create does not.
    private fun ensureCloudFileCallback(
        entry: DingerFileEntry,
        identity: DingerFileIdentity,
        reportSyncWhenCreated: Boolean,
        callback: Callback<DingerFileEntry>,
    ): Callback<FileDTO> = EnsureCloudFileCallback(entry, this, identity, callback, reportSyncWhenCreated)

    // Processes each record still waiting for cleanup on the session's device, one after another.
    private fun cleanupPendingIncognitoFiles(session: DingerSession) {
        val repository = localFileRepository() ?: return
        repository.pendingIncognitoCleanupEntries(session.deviceId).forEach { entry ->
            cleanupIncognitoFile(repository, entry, session)
        }
    }

    // Removes the local audio first. Deleting the device copy then needs a connected session for
    // the same device, and the cloud is finally updated through updateIncognitoCleanupStatus.
    // Without a retained record or a matching connected session, the key is released and the
    // record waits for a later retryIncognitoCleanup.
    private fun cleanupIncognitoFile(
        repository: DingerLocalFileRepository,
        entry: DingerFileEntry,
        activeSession: DingerSession? = null,
    ) {
        if (!requiresIncognitoCleanup(entry)) {
            return
        }
        val key = "${entry.deviceId}:${entry.fid}"
        if (!incognitoCleanupKeys.add(key)) {
            return
        }
        val retainedEntry = repository.deleteIncognitoLocalAudio(entry.deviceId, entry.fid)
        val currentSession = activeSession ?: activeSessionProvider()
        if (retainedEntry == null || currentSession == null || !currentSession.protocolConnected ||
            currentSession.deviceId != entry.deviceId
        ) {
            incognitoCleanupKeys.remove(key)
            DingerTraceUtils.i(TAG, "[incognitoCleanup] wait device deviceId=${entry.deviceId} fid=${entry.fid}")
            return
        }
        currentSession.deleteFile(entry.fid, object : Callback<Unit> {
            override fun onSuccess(result: Unit) {
                updateIncognitoCleanupStatus(repository, retainedEntry, key)
            }

            override fun onException(code: String, msg: String) {
                incognitoCleanupKeys.remove(key)
                DingerTraceUtils.w(
                    TAG,
                    "[incognitoCleanup] delete device failed deviceId=${entry.deviceId} fid=${entry.fid} code=$code msg=$msg",
                )
            }
        })
    }

    // Streams the resource URL, with the headers supplied by the server, into a ".part" file next
    // to the target. The target is replaced only after the copy completes and is non-empty, so the
    // final name only ever receives a fully copied file. For a known fileId the new path is
    // written to the store, and the caller gets the absolute path.
    internal fun downloadCloudFileToLocal(
        fileId: String,
        info: DingerCloudMinutesFileDownloadInfo,
        callback: Callback<String>,
    ) {
        val context = ConnectionEnv.context()
        if (context == null) {
            callback.onException(ERROR_LOCAL_STORE_UNAVAILABLE, "local file store is unavailable")
            return
        }
        val repository = DingerLocalFileRepository(context = context)
        val localEntry = repository.fileEntry(fileId)
        // A file already known locally downloads to "<deviceId>_<fid>.ogg" and becomes that
        // record's audio. An unknown file gets "cloud_" plus the MD5 of its fileId, so repeat
        // downloads reuse one name.
        val targetName = localEntry?.let { "${it.deviceId}_${it.fid}.ogg" }
            ?: "cloud_${DingerDigest.INSTANCE.md5Utf8(fileId)}.ogg"
        val target = File(DingerLocalFileRepository.recordAudioDir(context), targetName)
        val temporaryFile = File(target.parentFile, target.name + ".part")
        try {
            val connection = URL(info.resourceUrl).openConnection() as? HttpURLConnection
                ?: throw IOException("unsupported download protocol")
            connection.requestMethod = "GET"
            // Both connect and read time out after 10 seconds. A timeout is an IOException and is
            // handled by the catch below.
            connection.connectTimeout = CLOUD_DOWNLOAD_TIMEOUT_MS
            connection.readTimeout = CLOUD_DOWNLOAD_TIMEOUT_MS
            info.headers.forEach { (key, value) -> connection.setRequestProperty(key, value) }
            try {
                // Any response status other than 200 fails the download.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    throw IOException("http ${connection.responseCode}")
                }
                connection.inputStream.use { input ->
                    FileOutputStream(temporaryFile).use { output ->
                        input.copyTo(output, CLOUD_DOWNLOAD_BUFFER_SIZE)
                    }
                }
            } finally {
                connection.disconnect()
            }
            if (temporaryFile.length() <= 0L) {
                throw IOException("downloaded file is empty")
            }
            // The existing target is deleted before the rename because File.renameTo may fail when
            // the destination exists.
            if (target.exists() && !target.delete()) {
                throw IOException("cannot replace existing local file")
            }
            if (!temporaryFile.renameTo(target)) {
                throw IOException("cannot commit downloaded file")
            }
            // No change event is sent when no record has this fileId, but the path is still
            // returned.
            repository.updateFilePath(fileId, target)
            repository.fileEntry(fileId)?.let { entry ->
                notifyFileListChanged(entry.deviceId, entry.fid, fileId)
            }
            callback.onSuccess(target.absolutePath)
        } catch (exception: IOException) {
            // Only IOExceptions are caught here. The partial file is removed, and the error is
            // reported as ERROR_CLOUD_FILE_DOWNLOAD.
            DingerTraceUtils.i(TAG, "[downloadCloudFileToLocal] failed fileId=$fileId: ${exception::class.java.simpleName} ${exception.message}")
            temporaryFile.delete()
            callback.onException(ERROR_CLOUD_FILE_DOWNLOAD, exception.message.orEmpty())
        }
    }

    private fun executeExport(entry: DingerFileEntry, exportType: String, listener: DingerFileExportListener) {
        executeExport(
            filePath = entry.filePath,
            deviceId = entry.deviceId,
            durationMs = entry.durationMs,
            encrypted = entry.isEncrypt == 1,
            exportType = exportType,
            listener = listener,
        )
    }

    // The native export gets whole seconds, so 90_500 ms becomes 90. onStarted runs on the
    // caller's thread, and the export is queued on the recovery executor behind any running clip
    // or merge.
    private fun executeExport(
        filePath: String,
        deviceId: String,
        durationMs: Long,
        encrypted: Boolean,
        exportType: String,
        listener: DingerFileExportListener,
    ) {
        val secret = BoundDeviceStorage.deviceSecret(deviceId).orEmpty()
        if (encrypted && secret.isBlank()) {
            failExport(ERROR_MERGE_SECRET_MISSING, "encrypted file device secret is missing", listener)
            return
        }
        val param = AudioFileParam().apply {
            audioFilePath = filePath
            this.duration = (durationMs / MILLISECONDS_PER_SECOND)
                .coerceIn(0, Int.MAX_VALUE.toLong())
                .toInt()
            isEncrypted = encrypted
            secretMd5 = secret
        }
        listener.onStarted()
        recoveryExecutor.execute { runExport(param, exportType, listener) }
    }

    // The native clip reports completion through this callback, which is where the clip flag is
    // released.
    private fun runClip(
        param: AudioClipParam,
        listener: DingerClipListener,
    ) {
        DingerAudioTools.AudioClipWithProgress(param) { errorCode, outputPath, startMs, endMs ->
            onAudioClipFinished(listener, errorCode, outputPath, startMs, endMs)
        }
    }

    // The flag is cleared before the listener is called. Success needs the SUCCESS code and an
    // existing output file; any other outcome reports the native code's name as the message. A
    // plain clip carries no key points and is marked as not smart.
    private fun onAudioClipFinished(
        listener: DingerClipListener,
        errorCode: DingerAudioTools.AudioClipErrorCode,
        outputPath: String,
        startMs: Long,
        endMs: Long,
    ) {
        clipInProgress.set(false)
        if (errorCode == DingerAudioTools.AudioClipErrorCode.SUCCESS && outputPath.isNotBlank() && File(outputPath).isFile) {
            listener.onSuccess(DingerClipResult(outputPath, startMs, endMs, emptyList(), false))
        } else {
            listener.onError(ERROR_CLIP_FAILED, errorCode.name)
        }
    }

    // keyPoints lives for the whole smart clip and collects, across callbacks, the key points that
    // native code reports.
    private fun runSmartClip(
        param: AudioClipParam,
        listener: DingerClipListener,
    ) {
        val keyPoints = ArrayList<Long>()
        DingerAudioTools.SmartClipWithProgress(param) { callbackType, errorCode, progress, message, knots, endMs, startMs, outputPath ->
            onSmartClipCallback(listener, keyPoints, callbackType, errorCode, progress, message, knots, endMs, startMs, outputPath)
        }
    }

    // PROCESS callbacks report progress clamped to 0..100 together with a snapshot of the key
    // points. Any other callback type ends the clip: it releases the flag and reports success only
    // with SUCCESS and an existing output file.
    private fun onSmartClipCallback(
        listener: DingerClipListener,
        keyPoints: ArrayList<Long>,
        callbackType: DingerAudioTools.SmartClipCallbackType,
        errorCode: DingerAudioTools.AudioClipErrorCode,
        progress: Int,
        @Suppress("UNUSED_PARAMETER") message: String?,
        knots: LongArray?,
        endMs: Long,
        startMs: Long,
        outputPath: String,
    ) {
        // A repeated key point toggles the last one off.
        knots?.forEach { pointMs ->
            if (keyPoints.lastOrNull() != pointMs) {
                // For example, with [1_000, 2_000], knots [3_000] gives [1_000, 2_000, 3_000], and
                // a later [3_000] removes it again.
                keyPoints.add(pointMs)
            } else {
                keyPoints.removeAt(keyPoints.lastIndex)
            }
        }
        if (callbackType == DingerAudioTools.SmartClipCallbackType.PROCESS) {
            listener.onProgress(
                progress.coerceIn(0, 100),
                keyPoints.toList(),
            )
            return
        }
        clipInProgress.set(false)
        if (errorCode == DingerAudioTools.AudioClipErrorCode.SUCCESS && outputPath.isNotBlank() && File(outputPath).isFile) {
            listener.onSuccess(DingerClipResult(outputPath, startMs, endMs, keyPoints.toList(), true))
        } else {
            listener.onError(ERROR_CLIP_FAILED, errorCode.name)
        }
    }

    // The one-element array is the native out parameter for the output path. The merged record
    // belongs to the first input's device, which holds the lowest fid after sorting. The flag is
    // released after saving and before notifying.
    private fun runMerge(
        params: Array<AudioFileParam>,
        listener: DingerFileMergeListener,
        repository: DingerLocalFileRepository,
        inputs: List<MergeInput>,
        durationMs: Long,
    ) {
        val outputPath0 = arrayOfNulls<String>(1)
        val errCode = DingerAudioTools.MergeFilesWithProgress(params, outputPath0) { progress, message ->
            listener.onProgress(progress.coerceIn(0, 100), message ?: "")
        }
        val outputPath = outputPath0[0]
        // A failure reports the native error code as text. An output file that exists but is empty
        // is deleted before failing.
        if (errCode != DingerAudioTools.MergeErrorCode.SUCCESS.value || outputPath.isNullOrBlank()) {
            failMerge(ERROR_MERGE_FAILED, errCode.toString(), listener)
            return
        }
        val outputFile = File(outputPath)
        if (!outputFile.isFile || outputFile.length() <= 0L) {
            outputFile.delete()
            failMerge(ERROR_MERGE_FAILED, "merged file is empty", listener)
            return
        }
        val saved = repository.saveMergedRecord(inputs.first().identity.deviceId, outputFile, durationMs)
        mergeInProgress.set(false)
        notifyFileListChanged(saved.deviceId, saved.fid)
        listener.onSuccess(DingerMergedFile(saved.fid, saved.filePath, durationMs))
    }

    // The flag is released before success is reported. A native failure or a missing output goes
    // through failExport with the code as text.
    private fun runExport(param: AudioFileParam, exportType: String, listener: DingerFileExportListener) {
        val outputPath0 = arrayOfNulls<String>(1)
        val errCode = DingerAudioTools.ExportAudioWithProgress(param, exportType, outputPath0) { progress, message ->
            listener.onProgress(progress.coerceIn(0, 100), message ?: "")
        }
        val outputPath = outputPath0[0]
        if (errCode == DingerAudioTools.ExportErrorCode.SUCCESS.value && !outputPath.isNullOrBlank() && File(outputPath).isFile) {
            exportInProgress.set(false)
            listener.onSuccess(outputPath)
        } else {
            failExport(ERROR_EXPORT_FAILED, errCode.toString(), listener)
        }
    }

    private fun queryUploadedCloudFileCallback(
        callback: Callback<DingerManagedMinutesFile?>,
        request: DingerUploadRequest,
    ): Callback<FileDTO> = QueryUploadedCloudFileCallback(callback, this, request)

    private fun uploadLocalFileCallback(
        callback: Callback<DingerManagedMinutesFile>,
        request: DingerUploadRequest,
    ): Callback<DingerCloudMinutesFile> = UploadLocalFileCallback(this, callback, request)

    private fun uploadFileInternalCallback(
        callback: Callback<DingerManagedMinutesFile>,
        request: DingerUploadRequest,
    ): Callback<DingerManagedMinutesFile?> = UploadFileInternalCallback(callback, this, request)

    // CLEAN_RED_DOT is local only and answers at once with all identities. Recycle-type operations
    // and group moves split the targets into local-only and cloud ones; their adapted callback
    // maps the targets that went through back to identities.
    private fun dispatchFileOperation(
        operation: DingerFileOperation,
        targets: List<FileOperationTarget>,
        repository: DingerLocalFileRepository,
        groupId: Long,
        callback: Callback<List<DingerFileIdentity>>,
    ) {
        val identities = targets.mapTo(ArrayList()) { it.identity }
        val targetCallback = object : Callback<List<FileOperationTarget>> {
            override fun onSuccess(result: List<FileOperationTarget>) {
                callback.onSuccess(result.map { it.identity })
            }

            override fun onException(code: String, msg: String) {
                callback.onException(code, msg)
            }
        }
        when (operation) {
            DingerFileOperation.CLEAN_RED_DOT -> {
                identities.forEach { identity ->
                    repository.cleanRedDot(identity.deviceId, identity.fid)
                }
                identities.forEach { identity ->
                    notifyFileListChanged(identity.deviceId, identity.fid)
                }
                callback.onSuccess(identities)
            }

            DingerFileOperation.RECYCLE,
            DingerFileOperation.DELETE_PERMANENTLY,
            DingerFileOperation.RECOVER,
            -> updateFileRecycleState(repository, operation, targets, targetCallback)

            DingerFileOperation.UPDATE_GROUP -> updateFileGroups(repository, targets, groupId, targetCallback)
        }
    }

    // Applies one operation to the store for one target. UPDATE_GROUP falls into the empty branch,
    // but a change event is still sent.
    internal fun applyLocalFileOperation(
        repository: DingerLocalFileRepository,
        operation: DingerFileOperation,
        target: FileOperationTarget,
    ) {
        when (operation) {
            DingerFileOperation.CLEAN_RED_DOT -> repository.cleanRedDot(target.deviceId, target.fid)
            DingerFileOperation.RECYCLE -> repository.markRecycle(target.deviceId, target.fid, true)
            DingerFileOperation.DELETE_PERMANENTLY -> repository.deleteLocalFile(target.deviceId, target.fid)
            DingerFileOperation.RECOVER -> repository.markRecycle(target.deviceId, target.fid, false)
            else -> Unit
        }
        notifyFileListChanged(target.deviceId, target.fid, target.fileId)
    }

    // Local-only targets change at once. Cloud targets are then handled one account group at a
    // time, starting at index 0 with an empty success list.
    private fun updateFileRecycleState(
        repository: DingerLocalFileRepository,
        operation: DingerFileOperation,
        targets: List<FileOperationTarget>,
        callback: Callback<List<FileOperationTarget>>,
    ) {
        val localTargets = targets.filter { it.fileId.isBlank() }
        localTargets.forEach { target ->
            applyLocalFileOperation(repository, operation, target)
        }
        val cloudTargets = targets.filter { it.fileId.isNotBlank() }
        if (cloudTargets.isEmpty()) {
            callback.onSuccess(localTargets)
            return
        }
        // The device deletions start before the server has accepted the cloud deletion, and their
        // outcome is only logged.
        if (operation == DingerFileOperation.DELETE_PERMANENTLY) {
            deleteCloudFilesFromDevice(cloudTargets)
        }
        updateCloudFileRecycleStateByAccount(
            repository = repository,
            operation = operation,
            accountTargets = DingerFileServiceKt.groupFileIdentitiesByAccount(cloudTargets),
            index = 0,
            localTargets = localTargets,
            cloudTargets = ArrayList(),
            failure = null,
            callback = callback,
        )
    }

    // Local-only targets get the new group at once. Cloud targets are grouped by account and moved
    // one group at a time.
    private fun updateFileGroups(
        repository: DingerLocalFileRepository,
        targets: List<FileOperationTarget>,
        groupId: Long,
        callback: Callback<List<FileOperationTarget>>,
    ) {
        val localTargets = targets.filter { it.fileId.isBlank() }
        localTargets.forEach { target ->
            repository.updateGroupId(target.deviceId, target.fid, groupId)
            notifyFileListChanged(target.deviceId, target.fid)
        }
        val cloudTargets = targets.filter { it.fileId.isNotBlank() }
        if (cloudTargets.isEmpty()) {
            callback.onSuccess(localTargets)
            return
        }
        updateCloudFileGroupsByAccount(
            repository = repository,
            accountTargets = DingerFileServiceKt.groupFileIdentitiesByAccount(cloudTargets),
            index = 0,
            groupId = groupId,
            localTargets = localTargets,
            cloudTargets = ArrayList(),
            failure = null,
            callback = callback,
        )
    }

    // Sends one request per account group, using the first target's account for the whole group; a
    // negative accountType is sent as null. Once index passes the last group, the collected
    // results are finished.
    internal fun updateCloudFileRecycleStateByAccount(
        repository: DingerLocalFileRepository,
        operation: DingerFileOperation,
        accountTargets: List<List<FileOperationTarget>>,
        index: Int,
        localTargets: List<FileOperationTarget>,
        cloudTargets: MutableList<FileOperationTarget>,
        failure: Pair<String, String>?,
        callback: Callback<List<FileOperationTarget>>,
    ) {
        if (index >= accountTargets.size) {
            finishAccountScopedOperation(localTargets, cloudTargets, failure, callback)
            return
        }
        val currentTargets = accountTargets[index]
        val first = currentTargets.first()
        // The local state changes only after the server accepts the group (the targets it sends
        // back, or all of them for an empty answer); only the first failure is kept and later
        // groups are still attempted.
        val cloudCallback = UpdateCloudFileRecycleStateCallback(
            currentTargets, cloudTargets, this, repository, operation, accountTargets, index, localTargets, failure, callback,
        )
        if (operation == DingerFileOperation.RECOVER) {
            server.recoverCloudFiles(currentTargets.map { it.fileId }, first.accountType.takeIf { it >= 0 }, first.accountId, cloudCallback)
        } else {
            // The recycle argument is 1 for DELETE_PERMANENTLY and 3 for RECYCLE.
            val recycle = if (operation == DingerFileOperation.DELETE_PERMANENTLY) 1 else 3
            server.deleteCloudFiles(currentTargets.map { it.fileId }, recycle, first.accountType.takeIf { it >= 0 }, first.accountId, cloudCallback)
        }
    }

    // Walks the account groups the same way for group moves. At the end it fails only when nothing
    // succeeded, local or cloud, and a failure was recorded; otherwise it answers with the partial
    // list.
    internal fun updateCloudFileGroupsByAccount(
        repository: DingerLocalFileRepository,
        accountTargets: List<List<FileOperationTarget>>,
        index: Int,
        groupId: Long,
        localTargets: List<FileOperationTarget>,
        cloudTargets: MutableList<FileOperationTarget>,
        failure: Pair<String, String>?,
        callback: Callback<List<FileOperationTarget>>,
    ) {
        if (index >= accountTargets.size) {
            if (localTargets.isEmpty() && cloudTargets.isEmpty() && failure != null) {
                callback.onException(failure.first, failure.second)
                return
            }
            callback.onSuccess(localTargets + cloudTargets)
            return
        }
        val currentTargets = accountTargets[index]
        val first = currentTargets.first()
        server.updateCloudFileGroup(
            currentTargets.map { it.fileId },
            groupId,
            first.accountType.takeIf { it >= 0 },
            first.accountId,
            // Only a positive count moves the group; a zero count is an error unless one was kept.
            UpdateCloudFileGroupsCallback(
                currentTargets, cloudTargets, this, repository, accountTargets, index, groupId, localTargets, failure, callback,
            ),
        )
    }

    // The deletes are not awaited. Only targets on the currently connected device are deleted
    // there, nothing happens without a session, and failures are only logged without affecting the
    // cloud operation's result.
    private fun deleteCloudFilesFromDevice(targets: List<FileOperationTarget>) {
        val session = activeSessionProvider() ?: return
        targets
            .filter { it.deviceId == session.deviceId }
            .forEach { target ->
                session.deleteFile(target.fid, object : Callback<Unit> {
                    override fun onSuccess(result: Unit) = Unit

                    override fun onException(code: String, msg: String) {
                        DingerTraceUtils.w(
                            TAG,
                            "[deleteCloudFilesFromDevice] failed deviceId=${target.deviceId} fid=${target.fid} code=$code msg=$msg",
                        )
                    }
                })
            }
    }

    // Partial success wins: the recorded failure is reported only when no target at all succeeded.
    // For example, with two account groups of which one fails, the call succeeds with the other
    // group's targets.
    private fun finishAccountScopedOperation(
        localTargets: List<FileOperationTarget>,
        cloudTargets: List<FileOperationTarget>,
        failure: Pair<String, String>?,
        callback: Callback<List<FileOperationTarget>>,
    ) {
        val targets = localTargets + cloudTargets
        if (targets.isEmpty() && failure != null) {
            callback.onException(failure.first, failure.second)
            return
        }
        callback.onSuccess(targets)
    }

    // Builds a cloud-file view from the stored record without a server call. Zero or negative
    // numeric fields become null, and createTime is multiplied by 1000, so a stored 5 becomes
    // 5000. The fid and the incognito and encryption flags travel as string attributes, the last
    // one as "true" or "false".
    private fun toCloudFile(entry: DingerFileEntry): DingerCloudMinutesFile {
        val fileDTO = FileDTO()
        fileDTO.fileId = entry.fileId
        fileDTO.deviceId = entry.deviceId.toLongOrNull()
        fileDTO.fileName = entry.fileName
        fileDTO.groupId = entry.groupId.toLongOrNull()
        fileDTO.dentryUuid = entry.dentryUuid
        fileDTO.spaceId = entry.spaceId
        fileDTO.updateTime = DingerCloudMinutesFileKt.cloudSyncFileVersion(entry)
        // A record in the recycle bin gets state 3; any other record gets 0.
        fileDTO.state = if (entry.inRecycleBin) 3 else 0
        fileDTO.accountType = entry.accountType.takeIf { it >= 0 }
        fileDTO.accountId = entry.accountId
        fileDTO.source = DingerFileEntryKt.dtoSource(entry).takeIf { it >= 0 }
        fileDTO.createTime = entry.createTime.takeIf { it > 0L }?.times(1000L)
        fileDTO.duration = entry.durationMs.takeIf { it > 0L }
        fileDTO.fileSize = entry.fileSize.takeIf { it > 0L }
        fileDTO.md5 = entry.md5
        fileDTO.attributes = buildMap {
            put(ATTRIBUTE_FID, entry.fid.toString())
            if (entry.isIncognito >= 0) {
                put(ATTRIBUTE_INCOGNITO_STATUS, entry.isIncognito.toString())
            }
            if (entry.isEncrypt >= 0) {
                put("isEncrypted", (entry.isEncrypt == 1).toString())
            }
        }
        val minutesDTO = MinutesDTO()
        minutesDTO.minutesId = entry.minutesId
        minutesDTO.mobileMinutesUrl = entry.mobileMinutesUrl
        minutesDTO.state = entry.minutesStatus.takeIf { it >= 0 }
        fileDTO.minutes = minutesDTO
        return DingerCloudMinutesFile(fileDTO, entry.deviceId, entry.fid)
    }

    // Compared by reference, not by value. Each observeFile call creates a new instance, so stale
    // deliveries can be told apart from current ones.
    class DingerFileSubscription(val identity: DingerFileIdentity)

    // Carries each file's account so that cloud calls can be grouped per account. deviceId and fid
    // are read through the identity.
    data class FileOperationTarget(
        val identity: DingerFileIdentity,
        val fileId: String,
        val accountType: Int,
        val accountId: String,
    ) {
        val deviceId: String
            get() = identity.deviceId

        val fid: Long
            get() = identity.fid
    }

    // One prepared merge input; filePath points to the local or downloaded audio.
    data class MergeInput(
        val identity: DingerFileIdentity,
        val filePath: String,
        val durationMs: Long,
        val encrypted: Boolean,
    )

    private companion object {
        const val TAG = "DingerFileService"
        const val ERROR_INVALID_FILE_OPERATION = "dinger_invalid_file_operation"
        const val ERROR_UPLOAD_SERVICE = "dinger_upload_service_missing"
        const val ERROR_UPLOAD_RUNNING = "dinger_upload_already_running"
        const val ERROR_EMPTY_SERVER_RESULT = "dinger_empty_server_result"
        const val ERROR_MINUTES_RESPONSE = "dinger_minutes_invalid_response"
        const val ERROR_CLOUD_FILE_NOT_READY = "dinger_cloud_file_not_ready"
        const val ERROR_CLOUD_FILE_DOWNLOAD = "dinger_cloud_file_download_failed"
        const val ERROR_LOCAL_STORE_UNAVAILABLE = "dinger_local_store_unavailable"
        const val ERROR_GENERATE_RUNNING = "dinger_generate_minutes_already_running"
        const val ERROR_EXPORT_RUNNING = "dinger_file_export_running"
        const val ERROR_EXPORT_FAILED = "dinger_file_export_failed"
        const val ERROR_CREATE_FILE_RUNNING = "dinger_create_file_already_running"
        const val EXPORT_TYPE_MP3 = "mp3"
        const val EXPORT_TYPE_WAV = "wav"
        const val DEFAULT_CLOUD_DOWNLOAD_FORMAT = "ogg"
        const val DEFAULT_ACCOUNT_TYPE = 0
        const val CLOUD_FILE_DOWNLOAD_READY = 2
        /**
         * Used for both the connect and the read timeout.
         */
        const val CLOUD_DOWNLOAD_TIMEOUT_MS = 10_000
        const val CLOUD_DOWNLOAD_BUFFER_SIZE = 4 * 1024
        const val ERROR_MERGE_RUNNING = "dinger_file_merge_running"
        const val ERROR_MERGE_SECRET_MISSING = "dinger_file_merge_secret_missing"
        const val ERROR_MERGE_FAILED = "dinger_file_merge_failed"
        const val ERROR_CLIP_RUNNING = "dinger_file_clip_running"
        const val ERROR_CLIP_FAILED = "dinger_file_clip_failed"
        const val ATTRIBUTE_FID = "fid"
        const val ATTRIBUTE_INCOGNITO_STATUS = "incognitoStatus"
        const val MINIMUM_MERGE_FILE_COUNT = 2
        /**
         * The shortest span that clipAudio accepts after clamping.
         */
        const val MINIMUM_CLIP_DURATION_MS = 3_000L
        /**
         * The upper bound on waveform points; fewer are returned when the audio ends early.
         */
        const val CLIP_WAVEFORM_SAMPLE_COUNT = 240
        /**
         * Size of the native read buffer used for each waveform frame.
         */
        const val CLIP_WAVEFORM_BUFFER_SIZE = 16 * 1024
        const val MILLISECONDS_PER_SECOND = 1_000L
    }
}

/** Hands on a clip source whose local file is there (a missing or blank path is an invalid operation). */
internal fun prepareClipSourceFromEntryComplete(
    callback: Callback<DingerClipSource>,
    request: DingerClipRequest,
    current: DingerFileEntry,
) {
    if (current.filePath.isBlank() || !File(current.filePath).isFile) {
        callback.onException("dinger_invalid_file_operation", "clip source is unavailable")
        return
    }
    // A blank name in the request falls back to the stored file name. isSmartClipped comes from
    // the request, not from the record.
    callback.onSuccess(
        DingerClipSource(
            request.deviceId,
            request.fid,
            request.fileName.ifBlank { current.fileName },
            current.filePath,
            current.durationMs,
            current.isEncrypt == 1,
            request.isSmartClipped,
        ),
    )
}
