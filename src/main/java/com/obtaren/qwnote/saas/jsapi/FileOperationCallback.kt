/*
 * Answers the H5 page after a batch file operation by matching the identities the SDK reports as
 * changed against the files the page sent in. fallbackDeviceId is passed to
 * successfulOriginalFiles together with those identities, and failures are converted with
 * toErrorCode.
 */
package com.obtaren.qwnote.saas.jsapi

import com.obtaren.qwnote.dinger.DingerFileIdentity
import com.obtaren.qwnote.dinger.DingerFileOperation
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.webview.jsapi.JsApiResponder
import org.json.JSONArray
import org.json.JSONObject

/**
 * 文件操作的共用回调。
 * 成功时按操作类型组装 H5 期望的响应字段：
 * - 清红点：返回空对象 `{}`；
 * - 其余操作（含改分组）：返回 `successFileList`（实际成功变更的文件列表）。
 */
class FileOperationCallback(
    private val operation: DingerFileOperation,
    private val inputFiles: JSONArray,
    private val fallbackDeviceId: String,
    private val responder: JsApiResponder,
) : Callback<List<DingerFileIdentity>> {
    override fun onSuccess(identities: List<DingerFileIdentity>) {
        // 清红点只需要 H5 知道成功即可，固定为空对象；
        // 其余保持既有契约返回成功变更列表。
        val data =
            when (operation) {
                // The returned identities are ignored for this operation.
                DingerFileOperation.CLEAN_RED_DOT -> JSONObject()
                else -> JSONObject().put(
                    "successFileList",
                    inputFiles.successfulOriginalFiles(fallbackDeviceId, identities),
                )
            }
        responder.success(data)
    }

    override fun onException(code: String, message: String) {
        responder.fail(code.toErrorCode(), message)
    }
}
