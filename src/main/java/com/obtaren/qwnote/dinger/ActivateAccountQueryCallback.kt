/*
 * Receives a bound-device list query result; success is dropped, and a failure only appends its
 * code and message to the trace log.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.iot.callback.Callback
import unnamed.TraceLog

internal class ActivateAccountQueryCallback : Callback<List<BoundDevice>> {
    override fun onSuccess(result: List<BoundDevice>) {
        // 成功结果无需处理，只记录失败
    }

    override fun onException(code: String, msg: String) {
        TraceLog.appendTrace(StringBuilder("[init] queryBoundDeviceList failed code=").append(code).append(" msg="), msg, "DingerImpl")
    }
}
