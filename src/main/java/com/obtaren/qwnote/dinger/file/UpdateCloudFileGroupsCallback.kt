/*
 * Handles one step of a group-by-group cloud update that moves files into a group. Each reply
 * applies the group id locally for that group, then calls the service back with the next index, so
 * groups run one after another. All steps share the succeeded list, and only the first error is
 * carried forward.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.iot.callback.Callback

internal class UpdateCloudFileGroupsCallback(
    private val group: List<DingerFileServiceImpl.FileOperationTarget>,
    private val succeeded: MutableList<DingerFileServiceImpl.FileOperationTarget>,
    private val service: DingerFileServiceImpl,
    private val repository: DingerLocalFileRepository,
    private val groups: List<List<DingerFileServiceImpl.FileOperationTarget>>,
    private val groupIndex: Int,
    private val groupId: Long,
    private val localFiles: List<DingerFileServiceImpl.FileOperationTarget>,
    private val firstError: Pair<String, String>?,
    private val callback: Callback<List<DingerFileServiceImpl.FileOperationTarget>>
) : Callback<Int> {
    override fun onSuccess(count: Int) {
        val updated = count
        // Any positive count marks the whole group as updated. For example, a count of 1 for a
        // group of three still updates all three locally.
        if (updated > 0) {
            for (target in group) {
                repository.updateGroupId(target.deviceId, target.fid, groupId)
                service.notifyFileListChanged(target.deviceId, target.fid, target.fileId)
            }
            succeeded += group
        }
        // A zero count becomes an error only when no earlier group has failed.
        val nextError = firstError ?: if (updated <= 0) {
            "dinger_empty_server_result" to
                "no cloud file group was updated"
        } else {
            null
        }
        service.updateCloudFileGroupsByAccount(
            repository,
            groups,
            groupIndex + 1,
            groupId,
            localFiles,
            succeeded,
            nextError,
            callback
        )
    }

    override fun onException(code: String, message: String) {
        // A failed group adds nothing to succeeded but still moves on to the next group, keeping
        // any earlier error in preference to this one.
        service.updateCloudFileGroupsByAccount(
            repository,
            groups,
            groupIndex + 1,
            groupId,
            localFiles,
            succeeded,
            firstError ?: (code to message),
            callback
        )
    }
}
