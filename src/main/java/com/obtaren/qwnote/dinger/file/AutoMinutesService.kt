/*
 * Decides and runs automatic minutes work for recorded files: after a local sync completes, and
 * during a three-stage recovery pass over files left pending. A sync event becomes a settings
 * query, a local entry lookup and cloud-file creation, then a choice between generating minutes,
 * uploading the file, or doing nothing. Recovery runs in a fixed order: first it creates missing
 * cloud files, then it generates the minutes users requested, then it applies each device's
 * automatic policy. One atomic flag spans the whole recovery chain, so only one pass runs at a
 * time. Every result arrives through asynchronous `Callback`s, and failures are logged rather than
 * thrown.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.DingerFileIdentity
import com.obtaren.qwnote.dinger.DingerFileSyncCompletedEvent
import com.obtaren.qwnote.dinger.DingerFileSyncEventListener
import com.obtaren.qwnote.dinger.DingerFileSyncSource
import com.obtaren.qwnote.dinger.DingerGenerateMinutesRequest
import com.obtaren.qwnote.dinger.DingerGenerateMinutesResult
import com.obtaren.qwnote.dinger.DingerManagedMinutesFile
import com.obtaren.qwnote.dinger.DingerSettingService
import com.obtaren.qwnote.dinger.DingerUploadRequest
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import com.obtaren.qwnote.dinger.file.AutoMinutesServiceKt.isAutoGenerateEnabled
import com.obtaren.qwnote.dinger.file.AutoMinutesServiceKt.isCloudStorageEnabled
import com.obtaren.qwnote.dinger.file.AutoMinutesServiceKt.resolveAutoMinutesAction

/**
 * The default `recoveryDeviceIdsProvider` returns no ids, so the third recovery stage does nothing
 * unless a provider is supplied.
 */
internal class AutoMinutesService(
    private val fileService: DingerFileService,
    private val settingService: DingerSettingService,
    private val recoveryDeviceIdsProvider: () -> List<String> = { emptyList() },
) : DingerFileSyncEventListener {

    // This is the entry point for a single synced file. If the identity is invalid, it is dropped
    // before any service call. When the settings query fails, the file is still processed, but
    // with an empty settings map and cloud storage treated as off.
    fun onLocalFileReady(file: DingerFileIdentity) {
        if (file.deviceId.isBlank() || file.fid <= 0L) {
            DingerTraceUtils.i(TAG, "[onLocalFileReady] skip reason=invalidIdentity deviceId=${file.deviceId} fid=${file.fid}")
            return
        }
        settingService.queryAutoMinutesSettings(file.deviceId, object : Callback<Map<String, String>> {
            override fun onSuccess(response: Map<String, String>) {
                // The cloud-storage flag is derived from the same settings map instead of being
                // queried separately, so both decisions come from one response.
                processLocalFile(file, response, isCloudStorageEnabled(response), TRIGGER_SYNC_COMPLETED)
            }

            override fun onException(code: String, msg: String) {
                DingerTraceUtils.i(TAG, "[querySettings] failed trigger=$TRIGGER_SYNC_COMPLETED deviceId=${file.deviceId} fid=${file.fid} code=$code msg=$msg")
                // With empty settings, `performAutomaticAction` may still run later, but whatever
                // action it resolves comes from no configured policy.
                processLocalFile(file, emptyMap(), false, TRIGGER_SYNC_COMPLETED)
            }
        })
    }

    // `compareAndSet` lets only one caller start a pass. A second call made while any stage is
    // still running returns at once and is not queued. The flag is cleared only at a terminal
    // point of the chain: a query failure, a run with no devices, or the last device finishing.
    fun recoverPendingFiles() {
        if (!recoveryQueryInProgress.compareAndSet(false, true)) {
            DingerTraceUtils.i(TAG, "[recoverPendingFiles] skip reason=queryInProgress")
            return
        }
        DingerTraceUtils.i(TAG, "[recoverPendingFiles] start")
        recoverNotCreatedFiles()
    }

    // This is stage one. It waits for every not-created entry to finish its cloud-file attempt
    // before moving to stage two.
    private fun recoverNotCreatedFiles() {
        fileService.queryNotCreatedFileEntries(object : Callback<List<DingerFileEntry>> {
            override fun onException(code: String, msg: String) {
                // A failure here ends the whole pass, so stages two and three do not run until the
                // next `recoverPendingFiles` call.
                recoveryQueryInProgress.set(false)
                DingerTraceUtils.i(TAG, "[queryNotCreatedFileEntries] failed trigger=$TRIGGER_RECOVERY_NOT_CREATED_FILE code=$code msg=$msg")
            }

            override fun onSuccess(entries: List<DingerFileEntry>) {
                DingerTraceUtils.i(TAG, "[recoverPendingFiles] notCreatedFileCount=${entries.size}")
                if (entries.isEmpty()) {
                    // With nothing to create, stage two starts directly, because the countdown
                    // below would never reach zero.
                    recoverRequestedFiles()
                    return
                }
                // The counter starts at the entry count, and each completion decrements it,
                // successful or not. With 3 entries it goes 3→2→1→0, and only the callback that
                // reaches 0 starts stage two, so stage two runs exactly once.
                val remaining = AtomicInteger(entries.size)
                entries.forEach { entry ->
                    queryCloudStorageAndCreateFile(entry) {
                        if (remaining.decrementAndGet() == 0) {
                            recoverRequestedFiles()
                        }
                    }
                }
            }
        })
    }

    // This is stage two. It handles entries whose minutes generation was explicitly requested,
    // passing `true` where the policy stage passes `false` along with a device id.
    private fun recoverRequestedFiles() {
        fileService.queryNotGeneratedEntries(true, callback = object : Callback<List<DingerFileEntry>> {
            override fun onException(code: String, msg: String) {
                recoveryQueryInProgress.set(false)
                DingerTraceUtils.i(TAG, "[recoverRequestedFiles] failed trigger=$TRIGGER_RECOVERY_REQUESTED code=$code msg=$msg")
            }

            // Generation requests are fired without waiting for their results. Stage three starts
            // as soon as they have all been issued.
            override fun onSuccess(entries: List<DingerFileEntry>) {
                DingerTraceUtils.i(TAG, "[recoverPendingFiles] requestedGenerateCount=${entries.size}")
                entries.forEach { entry ->
                    queryCloudStorageAndGenerateMinutes(entry, TRIGGER_RECOVERY_REQUESTED)
                }
                recoverAutomaticFiles()
            }
        })
    }

    // This is stage three. Blank ids are filtered out first, so a provider that returns only
    // blanks ends the pass here and clears the flag.
    private fun recoverAutomaticFiles() {
        val deviceIds = recoveryDeviceIdsProvider().filter { it.isNotBlank() }
        if (deviceIds.isEmpty()) {
            recoveryQueryInProgress.set(false)
            DingerTraceUtils.i(TAG, "[recoverPendingFiles] queriesCompleted deviceCount=0")
            return
        }
        DingerTraceUtils.i(TAG, "[recoverPendingFiles] queryAutomaticPolicies deviceCount=${deviceIds.size}")
        // This countdown works the same way as stage one's. With 2 devices, the second device's
        // completion brings it to 0, which clears the flag and logs the end of the pass.
        val remaining = AtomicInteger(deviceIds.size)
        deviceIds.forEach { deviceId ->
            recoverAutomaticFiles(deviceId) {
                if (remaining.decrementAndGet() == 0) {
                    recoveryQueryInProgress.set(false)
                    DingerTraceUtils.i(
                        TAG,
                        "[recoverPendingFiles] queriesCompleted deviceCount=${deviceIds.size}",
                    )
                }
            }
        }
    }

    // The `completed` callback runs on both success and failure, so one device's failed settings
    // query cannot keep the pass from finishing.
    private fun recoverAutomaticFiles(deviceId: String, completed: () -> Unit) {
        settingService.queryAutoMinutesSettings(deviceId, object : Callback<Map<String, String>> {
            override fun onSuccess(response: Map<String, String>) {
                DingerTraceUtils.i(TAG, "[queryRecoverySettings] deviceId=$deviceId")
                queryAutomaticEntries(deviceId, response, completed)
            }

            override fun onException(code: String, msg: String) {
                DingerTraceUtils.i(TAG, "[queryRecoverySettings] failed trigger=$TRIGGER_RECOVERY_POLICY deviceId=$deviceId code=$code msg=$msg")
                completed()
            }
        })
    }

    // If the storage query fails, generation still goes ahead with cloud storage treated as off.
    private fun queryCloudStorageAndGenerateMinutes(entry: DingerFileEntry, trigger: String) {
        settingService.queryCloudStorageEnabled(entry.deviceId, object : Callback<Boolean> {
            override fun onSuccess(response: Boolean) {
                generateMinutes(entry, trigger, response)
            }

            override fun onException(code: String, msg: String) {
                DingerTraceUtils.i(TAG, "[queryCloudStorage] failed trigger=$trigger deviceId=${entry.deviceId} fid=${entry.fid} code=$code msg=$msg")
                generateMinutes(entry, trigger, false)
            }
        })
    }

    // Like the generate variant, a failed storage query falls back to `false`. The completion
    // callback ignores the created entry, because recovery only counts attempts.
    private fun queryCloudStorageAndCreateFile(entry: DingerFileEntry, completed: () -> Unit) {
        settingService.queryCloudStorageEnabled(entry.deviceId, object : Callback<Boolean> {
            override fun onSuccess(response: Boolean) {
                createCloudFile(entry, TRIGGER_RECOVERY_NOT_CREATED_FILE, response) { completed() }
            }

            override fun onException(code: String, msg: String) {
                DingerTraceUtils.i(TAG, "[queryCloudStorage] failed trigger=$TRIGGER_RECOVERY_NOT_CREATED_FILE deviceId=${entry.deviceId} fid=${entry.fid} code=$code msg=$msg")
                createCloudFile(entry, TRIGGER_RECOVERY_NOT_CREATED_FILE, false) { completed() }
            }
        })
    }

    // `completed` receives the updated entry on success and `null` on failure, so callers can tell
    // whether a follow-up action is possible.
    private fun createCloudFile(
        entry: DingerFileEntry,
        trigger: String,
        cloudStorageEnabled: Boolean,
        completed: (DingerFileEntry?) -> Unit,
    ) {
        DingerTraceUtils.i(TAG, "[createCloudFile] start trigger=$trigger deviceId=${entry.deviceId} fid=${entry.fid}")
        fileService.createCloudFile(entry, cloudStorageEnabled, object : Callback<DingerFileEntry> {
            override fun onSuccess(response: DingerFileEntry) {
                DingerTraceUtils.i(
                    TAG,
                    "[createCloudFile] success trigger=$trigger deviceId=${entry.deviceId} fid=${entry.fid} " +
                            "fileId=${response.fileId} minutesId=${response.minutesId} minutesStatus=${response.minutesStatus}",
                )
                // The response, not the input entry, is passed on, so later decisions see the
                // `minutesStatus` and `minutesId` after creation.
                completed(response)
            }

            override fun onException(code: String, msg: String) {
                logActionFailure("createCloudFile", trigger, DingerFileIdentity(entry.deviceId, entry.fid), code, msg)
                completed(null)
            }
        })
    }

    // Syncs whose source is `GENERATE_MINUTES` are ignored, so a sync started for minutes
    // generation does not feed back into this pipeline. Every other source is handled the same
    // way, whatever its transfer mode.
    override fun onFileSyncCompleted(event: DingerFileSyncCompletedEvent) {
        if (event.source == DingerFileSyncSource.GENERATE_MINUTES) {
            DingerTraceUtils.i(TAG, "[onFileSyncCompleted] skip mode=${event.transferMode} source=${event.source} " +
                    "deviceId=${event.deviceId} fid=${event.fid}")
            return
        }
        DingerTraceUtils.i(TAG, "[onFileSyncCompleted] mode=${event.transferMode} source=${event.source} " +
                "deviceId=${event.deviceId} fid=${event.fid}")
        onLocalFileReady(DingerFileIdentity(event.deviceId, event.fid))
    }

    // This runs the per-file pipeline: look up the local entry, create the cloud file, then
    // decide. Nothing is decided if the lookup fails or returns `null`, or if cloud-file creation
    // fails.
    private fun processLocalFile(file: DingerFileIdentity, settings: Map<String, String>, cloudStorageEnabled: Boolean, trigger: String) {
        DingerTraceUtils.i(TAG, "[onLocalFileReady] query deviceId=${file.deviceId} fid=${file.fid}")
        fileService.queryLocalFileEntry(file, object : Callback<DingerFileEntry?> {
            override fun onSuccess(entry: DingerFileEntry?) {
                if (entry == null) {
                    DingerTraceUtils.i(TAG, "[onLocalFileReady] skip reason=entryNotFound deviceId=${file.deviceId} fid=${file.fid}")
                    return
                }
                createCloudFile(entry, trigger, cloudStorageEnabled) { created ->
                    created?.let { decideAutomaticAction(it, settings, cloudStorageEnabled, trigger) }
                }
            }

            override fun onException(code: String, msg: String) {
                DingerTraceUtils.i(TAG, "[queryLocalFileEntry] failed trigger=$trigger deviceId=${file.deviceId} fid=${file.fid} code=$code msg=$msg")
            }
        })
    }

    // An explicit generation request takes priority over the automatic policy. The policy is
    // consulted only when neither of the first two checks returns.
    private fun decideAutomaticAction(
        entry: DingerFileEntry,
        settings: Map<String, String>,
        cloudStorageEnabled: Boolean,
        trigger: String,
    ) {
        // Minutes status 2 or 4: minutes already in progress or done
        if (entry.minutesStatus == 2 || entry.minutesStatus == 4) {
            logDecision(entry, AutoMinutesAction.NONE, trigger, "minutesInProgressOrDone")
            return
        }
        if (entry.generateMinutesRequired) {
            logDecision(entry, AutoMinutesAction.GENERATE_MINUTES, trigger, "generateRequested")
            generateMinutes(entry, trigger, cloudStorageEnabled)
            return
        }
        performAutomaticAction(entry, settings, trigger, cloudStorageEnabled)
    }

    // Auto-generate is checked before cloud storage. When both are on, the first branch runs, and
    // `resolveAutoMinutesAction` decides each entry's action from the settings and `durationMs`.
    // `completed` is called once the actions have been issued, without waiting for their
    // callbacks.
    private fun queryAutomaticEntries(
        deviceId: String,
        settings: Map<String, String>,
        completed: () -> Unit,
    ) {
        if (isAutoGenerateEnabled(settings)) {
            fileService.queryNotGeneratedEntries(false, deviceId, object : Callback<List<DingerFileEntry>> {
                override fun onSuccess(entries: List<DingerFileEntry>) {
                    DingerTraceUtils.i(TAG, "[queryAutomaticEntries] deviceId=$deviceId autoGenerate=true entryCount=${entries.size}")
                    // The cloud-storage flag is not passed here, so the default derived from the
                    // same settings is used.
                    entries.forEach { performAutomaticAction(it, settings, TRIGGER_RECOVERY_POLICY) }
                    completed()
                }

                override fun onException(code: String, msg: String) {
                    logQueryFailure("queryNotGeneratedEntries", deviceId, code, msg)
                    completed()
                }
            })
        } else if (isCloudStorageEnabled(settings)) {
            fileService.queryNotUploadedEntries(deviceId, object : Callback<List<DingerFileEntry>> {
                override fun onSuccess(entries: List<DingerFileEntry>) {
                    // Entries with a pending generation request are skipped, because stage two
                    // already handled them in this pass.
                    val actionableEntries = entries.filterNot { it.generateMinutesRequired }
                    DingerTraceUtils.i(
                        TAG,
                        "[queryAutomaticEntries] deviceId=$deviceId action=${AutoMinutesAction.UPLOAD_FILE} " +
                            "entryCount=${entries.size} actionableCount=${actionableEntries.size}",
                    )
                    actionableEntries.forEach {
                        // `isCloudStorageEnabled(settings)` is true in this branch, so these
                        // uploads target `CLOUD_STORAGE`.
                        uploadFile(it, TRIGGER_RECOVERY_POLICY, isCloudStorageEnabled(settings))
                    }
                    completed()
                }

                override fun onException(code: String, msg: String) {
                    logQueryFailure("queryNotUploadedEntries", deviceId, code, msg)
                    completed()
                }
            })
        } else {
            DingerTraceUtils.i(TAG, "[queryAutomaticEntries] deviceId=$deviceId action=${AutoMinutesAction.NONE} entryCount=0")
            completed()
        }
    }

    // The default for `cloudStorageEnabled` is evaluated from `settings` only when a caller omits
    // it. The sync path passes its own flag, which may come from a failed query fallback.
    private fun performAutomaticAction(
        entry: DingerFileEntry,
        settings: Map<String, String>,
        trigger: String,
        cloudStorageEnabled: Boolean = isCloudStorageEnabled(settings),
    ) {
        val action = resolveAutoMinutesAction(settings, entry.durationMs)
        logDecision(entry, action, trigger, "automaticPolicy")
        // `when` over the enum is exhaustive, so adding an `AutoMinutesAction` value forces this
        // mapping to be updated.
        when (action) {
            AutoMinutesAction.GENERATE_MINUTES -> generateMinutes(entry, trigger, cloudStorageEnabled)
            AutoMinutesAction.UPLOAD_FILE -> uploadFile(entry, trigger, cloudStorageEnabled)
            AutoMinutesAction.NONE -> Unit
        }
    }

    // The start log records the entry's full status snapshot before the request, which helps
    // explain later failures. Success only logs whether the result was asynchronous, and failures
    // are logged with their trigger.
    private fun generateMinutes(entry: DingerFileEntry, trigger: String, cloudStorageEnabled: Boolean) {
        val file = DingerFileIdentity(entry.deviceId, entry.fid)
        DingerTraceUtils.i(TAG, "[generateMinutes] start trigger=$trigger deviceId=${file.deviceId} fid=${file.fid} " +
                "fileStatus=${entry.fileStatus} minutesStatus=${entry.minutesStatus} uploadStatus=${entry.uploadStatus} " +
                "generateMinutesRequired=${entry.generateMinutesRequired} " +
                "isSyncRecord=${entry.isSyncRecord} inRecycleBin=${entry.inRecycleBin} " +
                "hasLocalAudio=${DingerFileServiceKt.hasLocalAudio(entry)} hasCloudAudio=${DingerFileServiceKt.hasCloudAudioForGeneration(entry)} " +
                "fileId=${entry.fileId} dentryUuid=${entry.dentryUuid} minutesId=${entry.minutesId} " +
                "updateTime=${entry.updateTime}")
        fileService.generateMinutes(DingerGenerateMinutesRequest(file.deviceId, file.fid), cloudStorageEnabled, object : Callback<DingerGenerateMinutesResult> {
            override fun onSuccess(response: DingerGenerateMinutesResult) {
                DingerTraceUtils.i(TAG, "[generateMinutes] callbackSuccess trigger=$trigger deviceId=${file.deviceId} fid=${file.fid} async=${response.async}")
            }

            override fun onException(code: String, msg: String) {
                logActionFailure("generateMinutes", trigger, file, code, msg)
            }
        })
    }

    private fun uploadFile(entry: DingerFileEntry, trigger: String, cloudStorageEnabled: Boolean) {
        val file = DingerFileIdentity(entry.deviceId, entry.fid)
        DingerTraceUtils.i(TAG, "[uploadFile] start trigger=$trigger deviceId=${file.deviceId} fid=${file.fid}")
        // With cloud storage off, the file goes to `TEMPORARY_FOR_MINUTES` storage instead of
        // `CLOUD_STORAGE`.
        val storage = if (cloudStorageEnabled) DingerFileUploadStorage.CLOUD_STORAGE else DingerFileUploadStorage.TEMPORARY_FOR_MINUTES
        fileService.uploadFile(DingerUploadRequest(file.deviceId, file.fid, storage), object : Callback<DingerManagedMinutesFile> {
            override fun onSuccess(response: DingerManagedMinutesFile) {
                DingerTraceUtils.i(TAG, "[uploadFile] success trigger=$trigger deviceId=${file.deviceId} fid=${file.fid}")
            }

            override fun onException(code: String, msg: String) {
                logActionFailure("uploadFile", trigger, file, code, msg)
            }
        })
    }

    // Every decision, including `NONE`, is logged with its trigger and reason, so skipped files
    // are still visible in traces.
    private fun logDecision(entry: DingerFileEntry, action: AutoMinutesAction, trigger: String, reason: String) {
        DingerTraceUtils.i(TAG, "[decideAutomaticAction] trigger=$trigger deviceId=${entry.deviceId} fid=${entry.fid} action=$action reason=$reason")
    }

    private fun logActionFailure(action: String, trigger: String, file: DingerFileIdentity, code: String, msg: String) {
        DingerTraceUtils.i(TAG, "[$action] failed trigger=$trigger deviceId=${file.deviceId} fid=${file.fid} code=$code msg=$msg")
    }

    // Only the policy stage calls this, so the trigger is fixed to `TRIGGER_RECOVERY_POLICY`.
    private fun logQueryFailure(action: String, deviceId: String, code: String, msg: String) {
        DingerTraceUtils.i(TAG, "[$action] failed trigger=$TRIGGER_RECOVERY_POLICY deviceId=$deviceId code=$code msg=$msg")
    }

    private companion object {
        const val TAG = "AutoMinutesService"
        /**
         * Trigger names appear only in log lines, where they tell the sync path and each recovery
         * stage apart.
         */
        const val TRIGGER_SYNC_COMPLETED = "syncCompleted"
        const val TRIGGER_RECOVERY_NOT_CREATED_FILE = "recoveryNotCreatedFile"
        const val TRIGGER_RECOVERY_REQUESTED = "recoveryRequested"
        const val TRIGGER_RECOVERY_POLICY = "recoveryPolicy"
    }

    // This flag is shared by all three recovery stages. Every terminal path must reset it, or
    // later `recoverPendingFiles` calls would be skipped for the lifetime of this instance.
    private val recoveryQueryInProgress = AtomicBoolean(false)
}
