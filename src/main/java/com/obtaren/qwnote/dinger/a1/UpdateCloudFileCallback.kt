/*
 * Delivers the updated cloud file to the caller after an update request. Transport errors go
 * through RpcFailureReporter.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.file.DingerFileEntry
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileDTO
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.UpdateFileResultModel
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.RpcFailureReporter

/**
 * The entry is kept only so a FileDTO can be built locally when the response carries no updated
 * file.
 */
internal class UpdateCloudFileCallback(
    private val callback: Callback<FileDTO>,
    private val server: A1RpcServer,
    private val entry: DingerFileEntry,
) : RequestCallback<UpdateFileResultModel>() {
    override fun onException(code: String, reason: String, throwable: Throwable?) {
        RpcFailureReporter.reportFailure(code, reason, server, callback, throwable)
    }

    override fun onLoadSuccess(resultModel: UpdateFileResultModel?) {
        // A null result or a null updatedFile still reports success, using server.toFileDTO(entry)
        // instead.
        callback.onSuccess(resultModel?.updatedFile ?: server.toFileDTO(entry))
    }
}
