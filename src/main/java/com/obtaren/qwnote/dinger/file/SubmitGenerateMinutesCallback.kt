/*
 * Reacts to the reply for a minutes-generation submission by recording the task state for the
 * device and fid pair and then passing the result to the caller. Failures instead go to the
 * service's shared finishing path with the original request.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.DingerFileIdentity
import com.obtaren.qwnote.dinger.DingerGenerateMinutesRequest
import com.obtaren.qwnote.dinger.DingerGenerateMinutesResult
import com.obtaren.qwnote.dinger.DingerGenerateMinutesTaskState
import com.obtaren.qwnote.iot.callback.Callback

internal class SubmitGenerateMinutesCallback(
    private val request: DingerGenerateMinutesRequest,
    private val service: DingerFileServiceImpl,
    private val callback: Callback<DingerGenerateMinutesResult>
) : Callback<DingerGenerateMinutesResult> {
    override fun onSuccess(result: DingerGenerateMinutesResult) {
        val identity = DingerFileIdentity(request.deviceId, request.fid)
        // An async result leaves the task open as GENERATING through update. A synchronous result
        // closes it as SUCCEEDED through finish.
        when {
            result.async ->
                service.generateMinutesState.update(
                    identity,
                    DingerGenerateMinutesTaskState.GENERATING
                )
            else ->
                service.generateMinutesState.finish(
                    identity,
                    DingerGenerateMinutesTaskState.SUCCEEDED
                )
        }
        // The state is written before the caller is told of success.
        callback.onSuccess(result)
    }

    override fun onException(code: String, message: String) {
        service.finishGenerateMinutes(request, code, message, callback)
    }
}
