/*
 * Answers saas.getFileList with a cursor-based page of cloud files, converting each file with
 * toH5Json.
 */
package com.obtaren.qwnote.saas.jsapi

import com.obtaren.qwnote.dinger.DingerCloudMinutesFilePage
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.webview.jsapi.JsApiResponder
import org.json.JSONArray
import org.json.JSONObject

/** saas.getFileList 的回调桥接，SDK 返回空列表或业务异常时统一输出空页兜底。 */
class GetFileListCallback(
    private val responder: JsApiResponder,
) : Callback<DingerCloudMinutesFilePage> {
    override fun onSuccess(filePage: DingerCloudMinutesFilePage) {
        // An empty list short-circuits to the shared empty page rather than an empty fileList with
        // a cursor.
        if (filePage.files.isEmpty()) {
            responder.success(emptyFilePageJson())
            return
        }
        responder.success(
            JSONObject()
                .put("fileList", JSONArray(filePage.files.map { it.toH5Json() }))
                .put("cursor", filePage.nextCursor ?: -1L)
                .put("hasMore", filePage.hasMore),
        )
    }

    override fun onException(code: String, message: String) {
        // SDK failures are answered as a successful empty page, so the H5 page never receives a
        // failure from this call.
        responder.success(emptyFilePageJson())
    }
}
