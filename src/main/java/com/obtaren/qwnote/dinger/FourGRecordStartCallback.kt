/*
 * Completes a 4G record start request at most once. The command's result races a timeout task
 * posted on the owner's fourGRecordCommandHandler. The settled flag is passed in from outside, and
 * only the first party to flip it from false to true acts; any later arrival is ignored.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.iot.callback.Callback
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

private class FourGRecordStartCallback(
    private val settled: AtomicBoolean,
    private val owner: DingerSessionImpl,
    private val timeoutTask: Runnable,
    private val callback: Callback<JSONObject>,
    private val taskAction: DingerDeviceTaskAction,
    private val action: String,
    private val targetDeviceId: Long,
    private val attributes: Map<String, String>,
    private val requestId: String,
    private val attempt: Int
) : Callback<JSONObject> {
    override fun onSuccess(result: JSONObject) {
        // On the winning path, the pending timeout task is removed so it cannot fire after the
        // result has been delivered.
        if (settled.compareAndSet(false, true)) {
            owner.fourGRecordCommandHandler.removeCallbacks(timeoutTask)
            callback.onSuccess(result)
        }
    }

    override fun onException(code: String, msg: String) {
        if (settled.compareAndSet(false, true)) {
            owner.fourGRecordCommandHandler.removeCallbacks(timeoutTask)
            // Errors are not forwarded directly. The owner gets the attempt number and the error,
            // and decides whether to retry the start or report the failure to callback.
            owner.retryOrFailFourGRecordStart(
                taskAction,
                action,
                targetDeviceId,
                attributes,
                requestId,
                callback,
                attempt,
                code,
                msg
            )
        }
    }
}
