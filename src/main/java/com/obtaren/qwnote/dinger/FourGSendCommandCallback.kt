/*
 * Adapts the 4G send-command RPC to the JSON callback. Any success, whatever the result model
 * holds (even null), becomes {"body":{}}, and errors pass through.
 */
package com.obtaren.qwnote.dinger

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.SendDeviceTaskCommandResultModel
import com.obtaren.qwnote.iot.callback.Callback
import org.json.JSONObject

/**
 * 4G 模式发送命令后的 RPC 回调适配器。
 */
class FourGSendCommandCallback(
    private val callback: Callback<JSONObject>
) : RequestCallback<SendDeviceTaskCommandResultModel>() {
    override fun onLoadSuccess(result: SendDeviceTaskCommandResultModel?) {
        callback.onSuccess(JSONObject().put("body", JSONObject()))
    }

    override fun onException(errCode: String, errMsg: String, throwable: Throwable?) {
        // An empty error code is replaced with "dinger_4g_send_command_exception", so the callback
        // never gets an empty code. The throwable is dropped.
        callback.onException(errCode.ifEmpty { "dinger_4g_send_command_exception" }, errMsg)
    }
}
