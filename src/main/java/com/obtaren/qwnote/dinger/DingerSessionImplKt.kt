/*
 * Builds the default parameter map for the device set command, and re-applies the server's
 * incognito setting to the device after a connection. The sync checks the connection before the
 * settings query and again inside its success callback, because the session can drop while the
 * query is in flight. Every outcome, including skips and failures, only goes to the log function,
 * which does nothing by default.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.iot.callback.Callback

/**
 * Maps each flag to an int. remark uses 2 when true, while the other two use 1, so all true gives
 * {remark=2, stream_record=1, ble_conn_param_auto=1}.
 */
fun buildDefaultSetCommandParams(
    remark: Boolean,
    streamRecord: Boolean,
    bleConnParamAuto: Boolean
): Map<String, Int> {
    return mapOf(
        "remark" to if (remark) {
            2
        } else {
            0
        },
        "stream_record" to if (streamRecord) 1 else 0,
        "ble_conn_param_auto" to if (bleConnParamAuto) 1 else 0
    )
}

/**
 * 从服务端设置中提取 enable_incognito_mode，
 * 非 null 且会话仍连接时调用 applyDeviceSetting 下发设备，null 跳过。
 */
fun syncIncognitoModeAfterConnect(
    isProtocolConnected: () -> Boolean,
    queryDeviceSettings: (Callback<Map<String, String>>) -> Unit,
    applyDeviceSetting: (Boolean, Callback<Unit>) -> Unit,
    log: (String) -> Unit = {}
) {
    if (!isProtocolConnected()) {
        log("skip because session disconnected before query")
        return
    }
    queryDeviceSettings(object : Callback<Map<String, String>> {
        override fun onSuccess(settings: Map<String, String>) {
            // The value is trimmed and lowercased, so " TRUE " gives true and "0" gives false. A
            // missing key, or any other text such as "yes", gives null.
            val incognitoMode = settings["enable_incognito_mode"]?.trim()?.lowercase()?.let {
                when (it) {
                    "1", "true" -> true
                    "0", "false" -> false
                    else -> null
                }
            }
            if (incognitoMode == null) {
                log("skip because server setting is absent")
                return
            }
            if (!isProtocolConnected()) {
                log("skip because session disconnected after query")
                return
            }
            applyDeviceSetting(incognitoMode, object : Callback<Unit> {
                override fun onSuccess(unit: Unit) {
                    log("incognito mode applied enabled=$incognitoMode")
                }

                override fun onException(code: String, msg: String) {
                    log("incognito mode apply failed enabled=$incognitoMode code=$code msg=$msg")
                }
            })
        }

        // A failed query applies nothing and is only logged.
        override fun onException(code: String, msg: String) {
            log("device settings query failed code=$code msg=$msg")
        }
    })
}
