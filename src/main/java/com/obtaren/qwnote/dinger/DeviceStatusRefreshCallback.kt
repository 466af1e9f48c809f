/*
 * Completes a status refresh triggered by a device status notification; the refreshed status is
 * ignored, and a failure is only logged, never propagated.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils

/** 设备状态通知后刷新状态的回调，失败时只记录日志。 */
class DeviceStatusRefreshCallback : Callback<DingerDeviceStatus> {
    /** 方法说明：处理成功结果。 */
    override fun onSuccess(status: DingerDeviceStatus) = Unit

    /** 方法说明：处理异常结果。 */
    override fun onException(code: String, msg: String) {
        DingerTraceUtils.i("DingerSession", "[deviceStatusNotify] refresh failed code=$code msg=$msg")
    }
}
