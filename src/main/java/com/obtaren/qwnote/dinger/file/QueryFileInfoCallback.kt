/*
 * Turns a queried cloud file DTO into a managed minutes file for the caller, tied to the device id
 * and fid given at construction. Query failures are forwarded unchanged.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.DingerManagedMinutesFile
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileDTO
import com.obtaren.qwnote.iot.callback.Callback

internal class QueryFileInfoCallback(
        private val callback: Callback<DingerManagedMinutesFile>,
        private val deviceId: String,
        private val fid: Long
) : Callback<FileDTO> {
    /**
     * Only state 1 is rejected. Any other state is converted and returned as success.
     */
    override fun onSuccess(result: FileDTO) {
        // State 1 marks a deleted cloud file
        if (result.state == 1) {
            return callback.onException(
                "dinger_invalid_file_operation",
                "cloud file is deleted"
            )
        }
        callback.onSuccess(
            DingerCloudMinutesFileKt.toManagedFile(DingerCloudMinutesFile(
                result,
                deviceId,
                fid
            ))
        )
    }

    override fun onException(code: String, msg: String) =
        callback.onException(code, msg)
}
