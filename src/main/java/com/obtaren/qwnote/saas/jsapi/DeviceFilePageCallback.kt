/*
 * Bridges a device file page query back to the H5 page; failures go out through the shared
 * toErrorCode conversion instead of a fallback page.
 */
package com.obtaren.qwnote.saas.jsapi

import com.obtaren.qwnote.dinger.DingerDeviceFilePage
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.webview.jsapi.JsApiResponder
import org.json.JSONObject

/**
 * 设备本地文件分页查询回调。成功时将分页结果序列化为 H5 响应并传给页面，
 * 按请求参数 `onlyUnsynced` 决定是否只输出未同步文件。
 */
class DeviceFilePageCallback(
    private val responder: JsApiResponder,
    private val params: JSONObject,
) : Callback<DingerDeviceFilePage> {
    override fun onSuccess(page: DingerDeviceFilePage) {
        // A request without onlyUnsynced reads as false, so every file on the page is output.
        responder.success(buildDeviceFilePageJson(page, params.optBoolean("onlyUnsynced", false)))
    }

    override fun onException(code: String, message: String) {
        responder.fail(code.toErrorCode(), message)
    }
}
