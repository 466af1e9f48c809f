/*
 * Finds a playable file for a minutes recording through a Dinger instance, and asks a connected
 * device to sync it. resolve prefers an existing local file, falls back to downloading an ogg copy
 * when the record is cloud-exportable, and otherwise reports that a device sync is needed. sync
 * needs a protocol-connected session for the same device, then folds the listener's per-file and
 * overall events into one result, guarded by an atomic flag.
 */
package com.obtaren.qwnote.saas.detail.audio

import com.obtaren.qwnote.dinger.BatchSyncListener
import com.obtaren.qwnote.dinger.Dinger
import com.obtaren.qwnote.dinger.DingerManagedMinutesFile
import com.obtaren.qwnote.dinger.DingerSyncedFile
import com.obtaren.qwnote.iot.callback.Callback
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import com.obtaren.qwnote.saas.detail.audio.MinutesAudioSourceResolverKt.*
import com.obtaren.qwnote.dinger.DingerTransferKt

/**
 * A null Dinger is allowed: resolve then reports an error and sync reports the device as
 * disconnected.
 */
internal class DingerMinutesA1AudioSourceGateway(
    private val dinger: Dinger?,
) : MinutesA1AudioSourceGateway {

    override fun resolve(
        identity: MinutesA1AudioIdentity,
        callback: MinutesAudioSourceCallback,
    ) {
        // This local shadows the nullable property, so the nested callbacks below use the non-null
        // instance.
        val dinger = dinger ?: run {
            callback.onResult(
                MinutesResolvedAudioSource.Error(
                    code = ERROR_DINGER_UNAVAILABLE,
                    message = "Dinger unavailable",
                ),
            )
            return
        }

        dinger.queryFileInfoWithCloudFallback(
            deviceId = identity.deviceId,
            fid = identity.fid,
            fileId = identity.fileId,
            accountType = identity.accountType,
            accountId = identity.accountId,
            callback = object : Callback<DingerManagedMinutesFile> {
                override fun onSuccess(result: DingerManagedMinutesFile) {
                    val localFile = File(result.filePath)
                    // The path must be non-blank and name an existing regular file; a missing file
                    // or a directory falls through to the cloud branch.
                    if (result.filePath.isNotBlank() && localFile.isFile) {
                        callback.onResult(
                            result.toLocalAudioSource(localFile.absolutePath),
                        )
                        return
                    }
                    // The local copy is unusable, so check exportability without its path.
                    if (!DingerTransferKt.isCloudExportable(result.copy(filePath = ""))) {
                        // When the record cannot come from the cloud, the caller is told to sync
                        // it from the device instead.
                        callback.onResult(MinutesResolvedAudioSource.DeviceSyncRequired)
                        return
                    }

                    // The download uses the returned record's file id and account rather than the
                    // identity passed in.
                    dinger.downloadCloudFile(
                        result.fileId,
                        CLOUD_AUDIO_FORMAT,
                        result.accountType,
                        result.accountId,
                        object : Callback<String> {
                            override fun onSuccess(path: String) {
                                val cloudFile = File(path)
                                // A successful download still has its path checked, and a path
                                // that is not an existing file becomes ERROR_CLOUD_AUDIO_MISSING
                                // instead of a Local source.
                                callback.onResult(
                                    if (cloudFile.isFile) {
                                        result.toLocalAudioSource(cloudFile.absolutePath)
                                    } else {
                                        MinutesResolvedAudioSource.Error(
                                            code = ERROR_CLOUD_AUDIO_MISSING,
                                            message = "Downloaded cloud audio is missing",
                                        )
                                    },
                                )
                            }

                            override fun onException(code: String, message: String) {
                                callback.onResult(
                                    MinutesResolvedAudioSource.Error(
                                        code = code,
                                        message = message,
                                    ),
                                )
                            }
                        },
                    )
                }

                override fun onException(code: String, message: String) {
                    // This one code maps to DeviceSyncRequired rather than an error; every other
                    // code and message is passed on unchanged as an Error.
                    if (code == ERROR_FILE_INFO_NOT_FOUND) {
                        callback.onResult(
                            MinutesResolvedAudioSource.DeviceSyncRequired
                        )
                        return
                    }
                    callback.onResult(
                        MinutesResolvedAudioSource.Error(
                            code = code,
                            message = message,
                        ),
                    )
                }
            },
        )
    }

    override fun sync(
        identity: MinutesA1AudioIdentity,
        callback: MinutesA1AudioSyncCallback,
    ) {
        val session = dinger?.activeSession()
        // A session must exist, be protocol-connected and belong to the identity's device;
        // otherwise DeviceDisconnected is reported and onStarted is never called.
        if (session == null || !session.protocolConnected || session.deviceId != identity.deviceId) {
            callback.onResult(MinutesA1AudioSyncResult.DeviceDisconnected)
            return
        }

        // Only the first call to deliver reaches the callback: onFileComplete followed by
        // onAllComplete(1, 0) reports Completed once, and a later onError is dropped.
        val resultReported = AtomicBoolean(false)
        fun deliver(result: MinutesA1AudioSyncResult) {
            if (resultReported.compareAndSet(false, true)) {
                callback.onResult(result)
            }
        }

        // Called before syncFile so it comes before any result.
        callback.onStarted()
        session.syncFile(
            identity.fid,
            object : BatchSyncListener {
                // Progress is ignored; only completion and error events produce a result.
                override fun onFileProgress(
                    remoteFileId: Long,
                    currentFileIndex: Int,
                    totalFiles: Int,
                    percentage: Int,
                ) = Unit

                override fun onFileComplete(
                    currentFileIndex: Int,
                    totalFiles: Int,
                    file: DingerSyncedFile,
                ) {
                    deliver(MinutesA1AudioSyncResult.Completed)
                }

                override fun onFileError(
                    remoteFileId: Long,
                    currentFileIndex: Int,
                    totalFiles: Int,
                    code: String,
                    message: String,
                ) {
                    // File errors and session errors both go through
                    // resolveMinutesA1AudioSyncResult, so their codes map the same way.
                    deliver(resolveMinutesA1AudioSyncResult(code, message))
                }

                override fun onAllComplete(totalSynced: Int, totalErrors: Int) {
                    // Example: onAllComplete(0, 2) with no earlier event reports Failed with "No
                    // file was synchronized, total=2"; if onFileError came first, that earlier
                    // result stands.
                    if (totalSynced > 0) {
                        deliver(MinutesA1AudioSyncResult.Completed)
                        return
                    }
                    deliver(
                        MinutesA1AudioSyncResult.Failed(
                            code = ERROR_EMPTY_SYNC_RESULT,
                            message = "No file was synchronized, total=$totalErrors",
                        ),
                    )
                }

                override fun onError(code: String, message: String) {
                    deliver(resolveMinutesA1AudioSyncResult(code, message))
                }
            },
        )
    }

    /**
     * The same record fields fill the source whether the path is the local copy or the cloud
     * download, so both report identical device, file and account details.
     */
    private fun DingerManagedMinutesFile.toLocalAudioSource(
        localPath: String,
    ): MinutesResolvedAudioSource.Local {
        return MinutesResolvedAudioSource.Local(
            path = localPath,
            deviceId = deviceId,
            fileId = fileId,
            fid = fid,
            accountType = accountType,
            accountId = accountId,
            isEncrypted = isEncrypt,
        )
    }

    private companion object {
        const val ERROR_DINGER_UNAVAILABLE = "dinger_unavailable"
        const val ERROR_FILE_INFO_NOT_FOUND = "dinger_invalid_file_operation"
        const val ERROR_CLOUD_AUDIO_MISSING = "dinger_cloud_audio_missing"
        const val ERROR_EMPTY_SYNC_RESULT = "dinger_empty_sync_result"
        const val CLOUD_AUDIO_FORMAT = "ogg"
    }
}
