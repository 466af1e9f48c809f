/*
 * Runs the unbind sequence after the auth step succeeds. The steps are: the server unbind, marking
 * the device unbound in the file service, a device reset, then clearing the user name cache and
 * closing the session. Each step starts only after the previous one succeeds. The first failure is
 * logged with its stage and passed to the caller's callback, and the remaining steps are skipped.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import org.json.JSONObject
import unnamed.TraceLog

/**
 * 解绑前认证，成功后调用解绑接口、重置设备并清理会话。
 */
internal class UnbindAuthCallback(
    private val owner: DingerSessionImpl,
    private val callback: Callback<Unit>
) : Callback<JSONObject> {
    override fun onSuccess(unused: JSONObject) {
        owner.server.unbindV3(
            "0",
            owner.account(),
            owner.sn,
            owner.deviceId,
            0,
            object : Callback<Unit> {
                override fun onSuccess(unit: Unit) {
                    owner.fileService.markDeviceUnbound(owner.deviceId)
                    // Both ids are marked when they differ. When deviceId equals sn, the single
                    // call above covers both.
                    if (owner.deviceId != owner.sn) {
                        owner.fileService.markDeviceUnbound(owner.sn)
                    }
                    // 解绑成功后重置设备
                    owner.resetDevice(object : Callback<JSONObject> {
                        override fun onSuccess(response: JSONObject) {
                            owner.userNameTransfer.clearCache()
                            // The cache is cleared and the session closed before the caller hears
                            // of success.
                            owner.close()
                            DingerTraceUtils.i("DingerSession", "[unbind] success sn=${owner.sn} deviceId=${owner.deviceId}")
                            callback.onSuccess(Unit)
                        }

                        override fun onException(code: String, msg: String) {
                            TraceLog.appendTrace(
                                StringBuilder("[unbind] fail(resetDevice) sn=").append(owner.sn)
                                    .append(" code=").append(code).append(" msg="),
                                msg,
                                "DingerSession"
                            )
                            callback.onException(code, msg)
                        }
                    })
                }

                override fun onException(code: String, msg: String) {
                    TraceLog.appendTrace(
                        StringBuilder("[unbind] fail(unbindV3) sn=").append(owner.sn)
                            .append(" code=").append(code).append(" msg="),
                        msg,
                        "DingerSession"
                    )
                    callback.onException(code, msg)
                }
            }
        )
    }

    override fun onException(code: String, msg: String) {
        TraceLog.appendTrace(
            StringBuilder("[unbind] fail(auth) sn=").append(owner.sn).append(" code=").append(code).append(" msg="),
            msg,
            "DingerSession"
        )
        callback.onException(code, msg)
    }
}
