/*
 * Adapts the JSON result of a device connect into a Unit callback. On success it stores
 * capabilities on the session, logs, then notifies the caller; on failure it logs and passes the
 * code and message through unchanged.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils

import org.json.JSONObject

/** 连接设备的结果回调，成功时更新设备能力。 */
internal class ConnectDeviceCallback(
    private val session: DingerSessionImpl,
    private val callback: Callback<Unit>
) : Callback<JSONObject> {
    /** 方法说明：处理成功结果。 */
    override fun onSuccess(response: JSONObject) {
        session.updateCapabilities(response)
        DingerTraceUtils.i("DingerSession", "[connect] success sn=${session.sn} deviceId=${session.deviceId}")
        callback.onSuccess(Unit)
    }

    /** 方法说明：处理异常结果。 */
    override fun onException(code: String, msg: String) {
        DingerTraceUtils.i("DingerSession", "[connect] fail(connectDevice) sn=${session.sn} code=$code msg=$msg")
        callback.onException(code, msg)
    }
}
