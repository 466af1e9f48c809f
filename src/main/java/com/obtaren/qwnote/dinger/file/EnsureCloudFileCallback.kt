/*
 * Finishes a cloud-file creation request for one local entry. It records the stage outcome, then
 * either saves the returned cloud data or handles the failure. It clears the identity from the
 * service's in-flight creation keys and then answers the caller.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.DingerFileIdentity
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileDTO
import com.obtaren.qwnote.iot.callback.Callback

internal class EnsureCloudFileCallback(
        private val entry: DingerFileEntry,
        private val impl: DingerFileServiceImpl,
        private val identity: DingerFileIdentity,
        private val callback: Callback<DingerFileEntry>,
        private val markUploadFailedOnError: Boolean
) : Callback<FileDTO> {
    override fun onSuccess(dto: FileDTO) {
        trackCloudStage(
            entry,
            "create_file",
            true
        )
        // Merges the created DTO into the stored local entry. A null result means the store could
        // not save it, which is reported as local store unavailable.
        val updated = impl.updateCloudFile(
            entry.deviceId,
            entry.fid,
            dto
        )
        // On this path the creation key is cleared, but no file-list change is sent.
        if (updated == null) {
            impl.cloudFileCreationKeys.remove(identity)
            return callback.onException(
                "dinger_local_store_unavailable",
                "created file cannot be saved"
            )
        }
        impl.cloudFileCreationKeys.remove(identity)
        impl.notifyFileListChanged(
            entry.deviceId,
            entry.fid,
            updated.fileId
        )
        callback.onSuccess(updated)
    }

    override fun onException(code: String, msg: String) {
        trackCloudStage(
            entry,
            "create_file",
            false,
            code,
            msg
        )
        // The entry is marked as upload failed only when the flag is set. After that the key is
        // always cleared and the list is notified with the entry's existing fileId.
        if (markUploadFailedOnError) {
            impl.localFileRepository()?.markUploadFailed(
                entry.deviceId,
                entry.fid
            )
        }
        impl.cloudFileCreationKeys.remove(identity)
        impl.notifyFileListChanged(
            entry.deviceId,
            entry.fid,
            entry.fileId
        )
        callback.onException(code, msg)
    }
}
