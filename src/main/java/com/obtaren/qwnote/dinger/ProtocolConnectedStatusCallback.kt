/*
 * Ends the 4G status query made after the protocol connects; the returned status is not used here,
 * and a failure is only logged, not reported onward.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils

/** 协议连接后查询 4G 状态的回调，失败时只记录日志。 */
class ProtocolConnectedStatusCallback : Callback<DingerDeviceStatus> {
    /** 方法说明：处理成功结果。 */
    override fun onSuccess(status: DingerDeviceStatus) = Unit

    /** 方法说明：处理异常结果。 */
    override fun onException(code: String, msg: String) {
        DingerTraceUtils.i("DingerSession", "[onProtocolConnected] 4G status failed code=$code msg=$msg")
    }
}
