/*
 * Answers saas.getFileInfo by converting the file to H5 JSON, with failures turned into error
 * codes.
 */
package com.obtaren.qwnote.saas.jsapi

import com.obtaren.qwnote.dinger.DingerManagedMinutesFile
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.webview.jsapi.JsApiResponder

/** saas.getFileInfo 的回调桥接，成功时将本地资源路径注册到 WebView。 */
class GetFileInfoCallback(
    private val responder: JsApiResponder,
    private val plugin: DingerFilePlugin,
) : Callback<DingerManagedMinutesFile> {
    override fun onSuccess(file: DingerManagedMinutesFile) {
        // Paths inside the file JSON pass through the WebView mapper so the page gets registered
        // resources.
        responder.success(file.toH5Json(FileInfoSuccessResourceMapper(plugin.webView)))
    }

    override fun onException(code: String, message: String) {
        responder.fail(code.toErrorCode(), message)
    }
}
