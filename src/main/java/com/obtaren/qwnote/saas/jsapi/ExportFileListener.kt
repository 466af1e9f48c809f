/*
 * Reports a convertFile export to the H5 page over two routes: direct responses through the
 * responder and convert_info_update events on channel_dinger through the plugin. Status 1 events
 * carry progress and status 2 carries the result, while failures emit an error event before
 * failing the call.
 */
package com.obtaren.qwnote.saas.jsapi

import com.obtaren.qwnote.dinger.DingerFileExportListener
import com.obtaren.qwnote.webview.jsapi.JsApiResponder
import org.json.JSONObject

/**
 * convertFile 导出监听。开始回调即 ack；进度与成功通过 convert_info_update 事件通知页面，失败时统一错误码回传。
 */
class ExportFileListener(
    private val responder: JsApiResponder,
    private val plugin: DingerFilePlugin,
) : DingerFileExportListener {
    override fun onStarted() {
        // The start is acknowledged with an empty object before any progress or result arrives.
        responder.success(JSONObject(), true)
    }

    override fun onProgress(progress: Int, message: String) {
        plugin.emit(
            "channel_dinger",
            "convert_info_update",
            JSONObject()
                .put("status", 1)
                .put("progress", progress)
                .put("message", message),
        )
    }

    override fun onSuccess(path: String) {
        plugin.emit(
            "channel_dinger",
            "convert_info_update",
            JSONObject()
                .put("status", 2)
                .put("path", plugin.webView.registerLocalResource(path)),
        )
        responder.success(JSONObject().put("filePath", path))
    }

    override fun onError(code: String, message: String) {
        // The error event goes out first so the page's progress listener sees the failure as well
        // as the failed call.
        plugin.emitFileOperationError("convert_info_update", message)
        responder.fail(code.toErrorCode(), message)
    }
}
