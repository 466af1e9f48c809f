/*
 * Both overrides are empty, so the reply to this device-task update and any failure are discarded,
 * and nothing is reported to a caller.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.UpdateDeviceTaskResultModel

internal class MarkOtaUpgradeTaskRunningCallback : RequestCallback<UpdateDeviceTaskResultModel>() {

    override fun onException(code: String, reason: String, throwable: Throwable?) {
    }

    override fun onLoadSuccess(result: UpdateDeviceTaskResultModel?) {
    }
}
