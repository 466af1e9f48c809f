/*
 * Resolves whether an upload already has a usable cloud file, and answers with a managed file or
 * null. A deleted file and error code 1202 both produce null instead of an error.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.DingerManagedMinutesFile
import com.obtaren.qwnote.dinger.DingerUploadRequest
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileDTO
import com.obtaren.qwnote.iot.callback.Callback

internal class QueryUploadedCloudFileCallback(
        private val callback: Callback<DingerManagedMinutesFile?>,
        private val impl: DingerFileServiceImpl,
        private val request: DingerUploadRequest
) : Callback<FileDTO> {
    override fun onSuccess(dto: FileDTO) {
        // State 1 marks a deleted cloud file
        if (dto.state == 1) {
            return callback.onSuccess(null)
        }
        // Prefers the local entry updated with the DTO. If the update returns null, it falls back
        // to the stored entry.
        var updated = impl.updateCloudFile(
            request.deviceId,
            request.fid,
            dto
        )
        if (updated == null) {
            updated = impl.localFileRepository()
                ?.fileEntry(request.deviceId, request.fid)
        }
        val cloudFile = DingerCloudMinutesFile(
            dto,
            request.deviceId,
            request.fid
        )
        // A local entry without cloud audio for generation is dropped. The raw cloud file is then
        // used only if both its fileId and dentryUuid are non-blank. For example, an entry lacking
        // audio plus a blank dentryUuid gives null.
        if (updated != null && !DingerFileServiceKt.hasCloudAudioForGeneration(updated)) {
            updated = null
        }
        val file = updated?.let { DingerFileEntryKt.toManagedFile(it) }
            ?: if (cloudFile.fileId.isBlank() || cloudFile.dentryUuid.isBlank()) {
                null
            } else {
                cloudFile
            }?.let { DingerCloudMinutesFileKt.toManagedFile(it) }
        callback.onSuccess(file)
    }

    override fun onException(code: String, msg: String) {
        // Code 1202: no uploaded cloud file exists yet
        if (code == "1202") {
            return callback.onSuccess(null)
        }
        callback.onException(code, msg)
    }
}
