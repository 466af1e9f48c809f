/*
 * Answers a cloud file rename; the renamed file is not sent back, only the outcome.
 */
package com.obtaren.qwnote.saas.jsapi

import com.obtaren.qwnote.dinger.DingerManagedMinutesFile
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.webview.jsapi.JsApiResponder

/**
 * 云端文件重命名回调。成功后回复成功，失败转换为错误码。
 */
class RenameFileCallback(
    private val responder: JsApiResponder,
) : Callback<DingerManagedMinutesFile> {
    override fun onSuccess(file: DingerManagedMinutesFile) {
        // The page receives success with no data, since the returned file is not used.
        responder.success()
    }

    override fun onException(code: String, message: String) {
        responder.fail(code.toErrorCode(), message)
    }
}
