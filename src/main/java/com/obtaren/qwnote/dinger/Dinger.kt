/*
 * Declares the SDK entry point for devices and recordings: binding, scanning, connecting and
 * unbinding devices, taking over connections, OTA updates, local and cloud file management, file
 * groups, export, merge, audio clipping and minutes generation. Asynchronous results come back
 * through a Callback or a dedicated listener, while the methods ending in Sync and the snapshot or
 * lookup methods return at once. Event sources are reached through add/remove pairs that take the
 * same listener or observer instance. Some members have default bodies, so an implementation need
 * only override what it supports.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.dinger.file.DingerCloudMinutesFile
import com.obtaren.qwnote.dinger.ota.DingerOtaRequest
import com.obtaren.qwnote.dinger.ota.DingerOtaSnapshot
import com.obtaren.qwnote.dinger.ota.DingerOtaStateListener
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.paas.offline.OfflineMinutesService
import com.obtaren.qwnote.paas.upload.MinutesUploadService

/**
 * Main Dinger SDK facade.
 */
interface Dinger {
    /**
     * The session is delivered through the callback, not returned, so it is only usable once the
     * callback reports it.
     */
    fun bind(request: BindRequest, callback: Callback<DingerSession>)

    /**
     * Each add method in this block pairs with a remove that takes the same instance, which is how
     * a registration is undone.
     */
    fun addSessionListener(listener: DingerSessionListener)
    fun removeSessionListener(listener: DingerSessionListener)
    fun addStateListener(listener: DingerStateListener)
    fun removeStateListener(listener: DingerStateListener)
    fun addDeviceConnectionListener(listener: DingerDeviceConnectionListener)
    fun removeDeviceConnectionListener(listener: DingerDeviceConnectionListener)
    /**
     * Like the setter below, this is keyed by deviceId and answers through the callback rather
     * than a return value.
     */
    fun queryDeviceConnectionEnabled(deviceId: String, callback: Callback<Boolean>)
    fun setDeviceConnectionEnabled(deviceId: String, name: String, enabled: Boolean, callback: Callback<Unit>)
    fun addConnectionTakeoverPromptListener(listener: DingerConnectionTakeoverPromptListener)
    fun removeConnectionTakeoverPromptListener(listener: DingerConnectionTakeoverPromptListener)
    /**
     * Takes no callback and returns nothing, unlike requestConnectionTakeover, so the caller gets
     * no direct result from it.
     */
    fun checkConnectionTakeover(deviceId: String, trigger: DingerConnectTrigger)
    fun requestConnectionTakeover(deviceId: String, callback: Callback<Unit>)
    fun ignoreConnectionTakeover(prompt: DingerConnectionTakeoverPrompt)
    fun addLocalFileListener(listener: DingerLocalFileListener)
    fun removeLocalFileListener(listener: DingerLocalFileListener)
    fun addAutoConnectTimeoutListener(listener: DingerAutoConnectTimeoutListener)
    fun removeAutoConnectTimeoutListener(listener: DingerAutoConnectTimeoutListener)
    fun addBoundDevicesListener(listener: BoundDevicesListener)
    fun removeBoundDevicesListener(listener: BoundDevicesListener)
    fun addSelectedDeviceObserver(observer: SelectedDeviceObserver)
    fun removeSelectedDeviceObserver(observer: SelectedDeviceObserver)
    fun addUnbindListener(listener: DingerUnbindListener)
    fun removeUnbindListener(listener: DingerUnbindListener)
    fun addRecordListener(listener: DingerRecordListener)
    fun removeRecordListener(listener: DingerRecordListener)
    /**
     * The default body ignores the listener, so unless an implementation overrides this pair,
     * registering has no effect.
     */
    fun addDeviceSettingListener(listener: DingerDeviceSettingListener) = Unit
    fun removeDeviceSettingListener(listener: DingerDeviceSettingListener) = Unit
    fun addOtaStateListener(listener: DingerOtaStateListener)
    fun removeOtaStateListener(listener: DingerOtaStateListener)
    fun addFileUploadObserver(observer: FileUploadObserver)
    fun removeFileUploadObserver(observer: FileUploadObserver)
    /**
     * Same no-op default as the device setting pair; an implementation that does not override it
     * drops these listeners.
     */
    fun addFileUploadTaskStateListener(listener: DingerFileUploadTaskStateListener) = Unit
    fun removeFileUploadTaskStateListener(listener: DingerFileUploadTaskStateListener) = Unit
    /**
     * Also a no-op by default, like the upload task pair above.
     */
    fun addGenerateMinutesTaskStateListener(listener: DingerGenerateMinutesTaskStateListener) = Unit
    fun removeGenerateMinutesTaskStateListener(listener: DingerGenerateMinutesTaskStateListener) = Unit
    fun addCloudFileObserver(observer: CloudFileObserver)
    fun removeCloudFileObserver(observer: CloudFileObserver)
    fun startOta(request: DingerOtaRequest, callback: Callback<Unit>)
    fun stopOta(callback: Callback<Unit>)
    /**
     * Returns the OTA state synchronously, as an alternative to waiting for DingerOtaStateListener
     * events.
     */
    fun otaSnapshot(): DingerOtaSnapshot
    /**
     * Defaults to false, so an implementation that does not override it reports no pending
     * reconnect for any device.
     */
    fun isOtaReconnectPending(deviceId: String): Boolean = false
    fun getFileUploadState(identity: DingerFileIdentity): FileUploadState
    /**
     * Defaults to an empty list, which cannot be told apart from having no upload tasks.
     */
    fun fileUploadTasks(): List<DingerFileUploadTaskSnapshot> = emptyList()
    fun cancelMergeFiles(): Boolean
    fun cancelExportFile(): Boolean
    fun cancelSmartClip(): Boolean
    fun queryBoundDeviceList(callback: Callback<List<BoundDevice>>)
    /**
     * Only name and callback lack defaults; because callback comes last, a caller who skips
     * ownerId, parentId, fileIds or config must pass callback by name.
     */
    fun createFileGroup(
        name: String,
        ownerId: Long = 0L,
        parentId: Long? = null,
        fileIds: List<String> = emptyList(),
        config: DingerKnowledgeSyncConfig? = null,
        callback: Callback<DingerCloudMinutesFileGroup>,
    )
    /**
     * groupId and name are required; as with createFileGroup, the callback must be named when any
     * defaulted argument is skipped.
     */
    fun updateFileGroup(
        groupId: Long,
        name: String,
        ownerId: Long = 0L,
        fileIds: List<String> = emptyList(),
        config: DingerKnowledgeSyncConfig? = null,
        callback: Callback<Unit>,
    )
    fun deleteFileGroups(groupIds: List<Long>, callback: Callback<List<DingerCloudMinutesFileGroup>>)
    /**
     * parentId defaults to null, so calling with only a callback needs the callback passed by
     * name.
     */
    fun fileGroups(parentId: Long? = null, callback: Callback<DingerCloudMinutesFileGroupList>)
    /**
     * fileGroupId, size and keyword are nullable but have no defaults, so each must be given
     * explicitly, even as null.
     */
    fun unboundCloudFiles(
        fileGroupId: Long?,
        page: Int,
        flag: Boolean,
        size: Int?,
        keyword: String?,
        callback: Callback<DingerCloudMinutesFilePage>,
    )
    /**
     * Registration takes a path and fileId, but removal takes only the observer instance.
     */
    fun observeFile(path: String, fileId: Long, observer: DingerFileObserver)
    fun removeFileObserver(observer: DingerFileObserver)
    fun startAutoDiscover(callback: DiscoverCallback)
    fun stopAutoDiscover()
    fun startScan(request: ScanRequest, callback: Callback<List<DingerDevice>>)
    fun stopScan()
    /** Connects to a specific device. */
    fun connect(id: String, token: String?, authKey: String?, trigger: DingerConnectTrigger, callback: Callback<DingerSession>)
    /**
     * Takes a uuid, while connect takes an id.
     */
    fun stopConnecting(uuid: String)
    fun startAutoConnecting()
    fun stopAutoConnecting()
    /**
     * Forwards to the three-argument overload with a null name, so implementations only need to
     * handle that one.
     */
    fun unbind(deviceId: String, callback: Callback<Unit>) = unbind(deviceId, null, callback)
    fun unbind(deviceId: String, name: String?, callback: Callback<Unit>)
    fun getBoundDevicesSync(): List<BoundDevice>
    /**
     * Defaults to getBoundDevicesSync, so both return the same list unless this is overridden.
     */
    fun getAllBoundDevicesSync(): List<BoundDevice> = getBoundDevicesSync()
    fun getSelectedDevice(): BoundDevice?
    fun getPreferredDevice(): BoundDevice?
    fun activeSessions(): List<DingerSession>
    /**
     * Returns null when no active session matches the uuid.
     */
    fun sessionOf(uuid: String): DingerSession?
    fun activeSession(): DingerSession?
    fun release() = Unit
    fun activateAccount(accountId: String)
    fun configureOfflineMinutes(service: OfflineMinutesService?)
    fun configureMinutesUpload(service: MinutesUploadService?)
    /**
     * type defaults to -1 and token to an empty string; omitting either means the callback must be
     * passed by name.
     */
    fun resolveFileEncryptionSecret(path: String, type: Int = -1, token: String = "", callback: Callback<Unit>)
    fun localFiles(path: String): List<DingerLocalMinutesFile>
    fun cloudFiles(path: String, callback: Callback<List<DingerCloudMinutesFile>>)
    /**
     * Synchronous and nullable, unlike queryFileInfo, which answers through a callback keyed by
     * deviceId and fid.
     */
    fun fileInfo(path: String, fileId: Long): DingerManagedMinutesFile?
    fun fileInfoByMinutesId(minutesId: String): DingerManagedMinutesFile?
    fun queryFileInfo(deviceId: String, fid: Long, callback: Callback<DingerManagedMinutesFile>)
    /**
     * Takes the same deviceId and fid as queryFileInfo, plus the fileId, accountType and accountId
     * for the cloud fallback.
     */
    fun queryFileInfoWithCloudFallback(deviceId: String, fid: Long, fileId: String, accountType: Int, accountId: String, callback: Callback<DingerManagedMinutesFile>)
    fun queryFileListRemote(infoList: List<DingerFileIdentity>, callback: Callback<Unit>)
    fun filePage(query: DingerFileQuery): DingerFilePage
    fun getCloudFileTranscriptionState(identity: DingerFileIdentity): CloudFileTranscriptionState
    /**
     * Nullable, so a missing mapping for the taskId comes back as null rather than an error.
     */
    fun queryPathByMinutesId(taskId: String): DingerMinutesAudioPath?
    fun isFileExportable(path: String, fileId: Long): Boolean
    fun exportFileSizes(path: String, fileId: Long, isWithAudio: Boolean, isWithNote: Boolean): DingerFileExportSizes?
    fun cloudExportFileSizes(startTime: Long, endTime: Long, isWithAudio: Boolean, isWithNote: Boolean): DingerFileExportSizes?
    fun localFileByTaskUuid(taskUuid: String): DingerLocalMinutesFile?
    fun renameFile(path: String, fileId: Long, newName: String, callback: Callback<DingerManagedMinutesFile>)
    /**
     * Reports its outcome as a Boolean, while the bulk variant below returns a list of identities.
     */
    fun deleteLocalFile(path: String, fileId: Long): Boolean
    fun deleteLocalAudioFiles(files: List<DingerFileIdentity>): List<DingerFileIdentity>
    /**
     * The result string is delivered through the callback; taskType and taskUuid default to null.
     */
    fun downloadCloudFile(minutesId: String, path: String, taskType: Int? = null, taskUuid: String? = null, callback: Callback<String>)
    fun exportFile(path: String, fileId: Long, exportPath: String, listener: DingerFileExportListener)
    fun exportCloudFile(request: DingerCloudExportRequest, exportPath: String, listener: DingerFileExportListener)
    fun uploadFile(request: DingerUploadRequest, callback: Callback<DingerManagedMinutesFile>)
    fun mergeFiles(files: List<DingerFileIdentity>, listener: DingerFileMergeListener)
    fun prepareClipSource(request: DingerClipRequest, callback: Callback<DingerClipSource>)
    fun extractClipWaveform(source: DingerClipSource, callback: Callback<DingerClipWaveform>)
    fun clipAudio(source: DingerClipSource, keepStartMs: Long, keepEndMs: Long, aiDenoise: Boolean, listener: DingerClipListener)
    fun saveClippedFile(source: DingerClipSource, result: DingerClipResult, callback: Callback<DingerManagedMinutesFile>)
    fun generateMinutes(request: DingerGenerateMinutesRequest, callback: Callback<DingerGenerateMinutesResult>)
    /**
     * The default fails at once by calling onException on the calling thread with this code, so
     * callers must handle that path unless an implementation overrides it.
     */
    fun getProductConfig(productType: Int, callback: Callback<DingerProductConfig>) =
        callback.onException("dinger_product_config_not_supported", "product config is not supported")

    /**
     * Fails immediately in the same way as getProductConfig unless overridden.
     */
    fun queryGenerateMinutesConfig(fileType: String, fileId: Long, callback: Callback<DingerGenerateMinutesConfig>) =
        callback.onException("dinger_generate_minutes_config_not_supported", "generate minutes config is not supported")

    fun uploadAndGenerateMinutes(request: DingerGenerateMinutesRequest, callback: Callback<DingerGenerateMinutesResult>)
    /**
     * These defaults report no tasks and false for every identity, which callers cannot tell apart
     * from an idle implementation.
     */
    fun generateMinutesTasks(): List<DingerGenerateMinutesTaskSnapshot> = emptyList()
    fun isGenerating(identity: DingerFileIdentity): Boolean = false
    fun isGenerationFailed(identity: DingerFileIdentity): Boolean = false
    /**
     * extra defaults to 0L; the callback yields DingerFileIdentity values and must be named if
     * extra is omitted.
     */
    fun operateFiles(
        operation: DingerFileOperation,
        files: List<DingerFileIdentity>,
        extra: Long = 0L,
        callback: Callback<List<DingerFileIdentity>>,
    )
    /**
     * Takes cloud targets, but the callback still returns DingerFileIdentity values, as
     * operateFiles does.
     */
    fun operateCloudFiles(
        operation: DingerFileOperation,
        files: List<DingerCloudMinutesFileTarget>,
        extra: Long = 0L,
        callback: Callback<List<DingerFileIdentity>>,
    )
}
