package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.rpc.dingtalk.device_setting.models.QueryDeviceSettingResultModel
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.RpcFailureReporter

internal class SettingsBatchCallback(
    private val settingKeys: List<String>?,
    private val callback: Callback<Map<String, String>>,
    private val server: A1RpcServer,
) : RequestCallback<QueryDeviceSettingResultModel>() {

    override fun onLoadSuccess(model: QueryDeviceSettingResultModel?) {
        val settings = model?.settingList.orEmpty().mapNotNull { setting ->
            val key = setting.settingKey?.trim().orEmpty()
            // Keys are trimmed, and blank ones are skipped. If a key repeats, toMap keeps the last
            // value.
            if (key.isEmpty()) null else key to setting.settingValue
        }.toMap()
        // Only the requested keys the server returned are kept (a missing one reads back as null from
        // the map). Null keys pass every returned setting.
        callback.onSuccess(settingKeys?.let { keys -> settings.filterKeys { it in keys } } ?: settings)
    }

    override fun onException(code: String, message: String, cause: Throwable?) {
        RpcFailureReporter.reportFailure(code, message, server, callback, cause)
    }
}
