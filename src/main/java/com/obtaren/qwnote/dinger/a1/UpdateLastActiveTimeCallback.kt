/*
 * Records a trace entry for each outcome of the last-active-time update, tagged "A1RpcServer" and
 * carrying the deviceId, then notifies the callback. Failures are traced with the code, then
 * passed to RpcFailureReporter. Success is traced and then reported as Unit.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.rpc.dingtalk.device.models.UpdateDevicePropertiesResultModel
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.RpcFailureReporter
import unnamed.StringBuilderHelper2
import unnamed.StringBuilders
import unnamed.TraceLog

internal class UpdateLastActiveTimeCallback(
    private val deviceId: String,
    private val callback: Callback<Unit>,
    private val server: A1RpcServer,
) : RequestCallback<UpdateDevicePropertiesResultModel>() {
    /**
     * Tracing happens before reportFailure, so the trace is written even if the reporting or
     * callback code throws.
     */
    override fun onException(code: String, reason: String, throwable: Throwable?) {
        TraceLog.appendTrace(
            StringBuilders.newStringBuilder(code, reason, "[updateLastActiveTime] failed deviceId=").apply {
                StringBuilderHelper2.appendAll(this, deviceId, " code=", code, " reason=")
            },
            reason,
            "A1RpcServer",
        )
        RpcFailureReporter.reportFailure(code, reason, server, callback, throwable)
    }

    /**
     * The response model is ignored. Only the deviceId is traced before success is reported.
     */
    override fun onLoadSuccess(resultModel: UpdateDevicePropertiesResultModel?) {
        TraceLog.appendTrace(
            StringBuilder("[updateLastActiveTime] success deviceId="),
            deviceId,
            "A1RpcServer",
        )
        callback.onSuccess(Unit)
    }
}
