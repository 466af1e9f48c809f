/*
 * Handles a create-upgrade-version-task reply by recording the task on the server and then handing
 * its id and package URL to the callback as a DingerOtaUpgradePackage. The identity given at
 * construction is passed along with the task id. A blank task id or a blank download URL is
 * reported as an invalid response, and in that case no task is marked.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.DingerOtaUpgradePackage
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.CreateUpgradeVersionTaskResultModel
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.RpcFailureReporter

internal class CreateOtaUpgradeTaskCallback(
    private val callback: Callback<DingerOtaUpgradePackage>,
    private val server: A1RpcServer,
    private val identity: A1RpcServer.DeviceConnectionIdentity,
) : RequestCallback<CreateUpgradeVersionTaskResultModel>() {

    override fun onException(code: String, reason: String, exception: Throwable?) {
        RpcFailureReporter.reportFailure(code, reason, server, callback, exception)
    }

    override fun onLoadSuccess(result: CreateUpgradeVersionTaskResultModel?) {
        val task = result?.upgradeVersionTask
        val fileId = task?.deviceTask?.taskId.orEmpty()
        val packageUrl = task?.packageDownloadUrl.orEmpty()
        if (fileId.isBlank() || packageUrl.isBlank()) {
            callback.onException(
                "dinger_rpc_invalid_response",
                "createUpgradeVersionTask response is invalid",
            )
            return
        }
        // The task is marked as running before onSuccess, so by the time the caller is notified
        // the server already holds the task with this identity.
        server.markOtaUpgradeTaskRunning(
            taskId = fileId,
            identity = identity,
        )
        callback.onSuccess(
            DingerOtaUpgradePackage(
                taskId = fileId,
                downloadUrl = packageUrl,
            )
        )
    }
}
