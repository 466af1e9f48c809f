/*
 * Reports a mergeFiles run to the H5 page through direct responses and merge_info_update events on
 * channel_dinger. Status 1 events carry progress and status 2 the merged path, and an error event
 * precedes a failed response.
 */
package com.obtaren.qwnote.saas.jsapi

import com.obtaren.qwnote.dinger.DingerFileMergeListener
import com.obtaren.qwnote.dinger.DingerMergedFile
import com.obtaren.qwnote.webview.jsapi.JsApiResponder
import org.json.JSONObject

/**
 * mergeFiles 的进度监听：开始回调 ack 到 H5，进度与成功通过 merge_info_update 事件通知 →
 * 成功时返回合并后的 `filePath`/`fid`；失败时统一错误码回传。
 */
class MergeFilesListener(
    private val responder: JsApiResponder,
    private val plugin: DingerFilePlugin,
) : DingerFileMergeListener {
    override fun onStarted() {
        // The empty acknowledgement is sent before any merge progress.
        responder.success(JSONObject(), true)
    }

    override fun onProgress(progress: Int, message: String) {
        plugin.emit(
            "channel_dinger",
            "merge_info_update",
            JSONObject()
                .put("status", 1)
                .put("progress", progress)
                .put("message", message),
        )
    }

    override fun onSuccess(file: DingerMergedFile) {
        plugin.emit(
            "channel_dinger",
            "merge_info_update",
            JSONObject()
                .put("status", 2)
                .put("path", file.filePath),
        )
        // The final response adds the merged file's fid so the page can refer to the new file.
        responder.success(
            JSONObject()
                .put("filePath", file.filePath)
                .put("fid", file.fid),
        )
    }

    override fun onError(code: String, message: String) {
        // The error event goes out before the call is failed so progress listeners also learn of
        // the failure.
        plugin.emitFileOperationError("merge_info_update", message)
        responder.fail(code.toErrorCode(), message)
    }
}
