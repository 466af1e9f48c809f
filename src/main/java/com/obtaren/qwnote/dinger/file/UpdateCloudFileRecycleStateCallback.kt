/*
 * Handles one step of a group-by-group recycle-state change for cloud files. For each group's
 * reply it decides which targets were updated, refreshes their cloud record, applies the operation
 * locally and then asks the service for the next group. All steps share the succeeded list and
 * pass along only the first error.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.DingerFileOperation
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileDTO
import com.obtaren.qwnote.iot.callback.Callback

internal class UpdateCloudFileRecycleStateCallback(
    private val group: List<DingerFileServiceImpl.FileOperationTarget>,
    private val succeeded: MutableList<DingerFileServiceImpl.FileOperationTarget>,
    private val service: DingerFileServiceImpl,
    private val repository: DingerLocalFileRepository,
    private val operation: DingerFileOperation,
    private val groups: List<List<DingerFileServiceImpl.FileOperationTarget>>,
    private val groupIndex: Int,
    private val localFiles: List<DingerFileServiceImpl.FileOperationTarget>,
    private val firstError: Pair<String, String>?,
    private val callback: Callback<List<DingerFileServiceImpl.FileOperationTarget>>
) : Callback<List<FileDTO>> {
    override fun onSuccess(files: List<FileDTO>) {
        val results = files
        // Null fileIds from the server are dropped, and the set gives quick membership checks.
        val returnedFileIds = results.mapNotNullTo(hashSetOf()) { it.fileId }
        // An empty server result counts the whole group as updated
        val updated = if (results.isEmpty()) {
            group
        } else {
            // Otherwise only targets whose fileId came back count. For example, group A, B, C with
            // a reply of A and C updates A and C, and leaves B out of succeeded without recording
            // any error.
            group.filter { target -> returnedFileIds.contains(target.fileId) }
        }
        for (target in updated) {
            // The cloud record is refreshed only when a matching DTO exists, which never happens
            // for an empty reply. The local operation is applied either way.
            val file = results.firstOrNull { candidate -> candidate.fileId == target.fileId }
            if (file != null) {
                service.updateCloudFile(target.deviceId, target.fid, file)
            }
            service.applyLocalFileOperation(repository, operation, target)
        }
        succeeded += updated
        service.updateCloudFileRecycleStateByAccount(
            repository,
            operation,
            groups,
            groupIndex + 1,
            localFiles,
            succeeded,
            firstError,
            callback
        )
    }

    override fun onException(code: String, message: String) {
        // A failure skips the whole group and keeps any earlier error in preference to this one.
        service.updateCloudFileRecycleStateByAccount(
            repository,
            operation,
            groups,
            groupIndex + 1,
            localFiles,
            succeeded,
            firstError ?: (code to message),
            callback
        )
    }
}
