/*
 * Completes a Unit Callback when the device-task update that finishes a file sync returns, and
 * sends failures through RpcFailureReporter.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.UpdateDeviceTaskResultModel
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.RpcFailureReporter

internal class FinishFileSyncTaskCallback(
    private val callback: Callback<Unit>,
    private val server: A1RpcServer,
) : RequestCallback<UpdateDeviceTaskResultModel>() {

    override fun onException(code: String, reason: String, throwable: Throwable?) {
        RpcFailureReporter.reportFailure(code, reason, server, callback, throwable)
    }

    /**
     * The reply body is never read, so any successful load, even a null one, counts as success.
     */
    override fun onLoadSuccess(result: UpdateDeviceTaskResultModel?) {
        callback.onSuccess(Unit)
    }
}
