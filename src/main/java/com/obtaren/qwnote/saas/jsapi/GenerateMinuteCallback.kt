/*
 * Turns generateMinute receipts into an H5 response whose shape depends on how many fids were
 * requested, not on how many receipts came back.
 */
package com.obtaren.qwnote.saas.jsapi

import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.webview.jsapi.JsApiResponder
import org.json.JSONObject

/** saas.generateMinute 的回调桥接，兼容单个与批量生成转写两种返回格式。 */
class GenerateMinuteCallback(
    private val fids: List<Long>,
    private val responder: JsApiResponder,
) : Callback<List<DingerGenerateMinuteReceipt>> {
    override fun onSuccess(minutes: List<DingerGenerateMinuteReceipt>) {
        // With one requested fid the first receipt's JSON is the whole response.
        if (fids.size == 1) {
            responder.success(minutes.first().toJson())
        } else {
            // Receipts are keyed by fid as a string; for fids 11 and 12 with two receipts this
            // gives results {"11": ..., "12": ...}, totalCount 2 and successCount 2.
            val resultList = JSONObject()
            minutes.forEach { minute ->
                resultList.put(minute.file.fid.toString(), minute.toJson())
            }
            responder.success(
                JSONObject()
                    .put("results", resultList)
                    .put("totalCount", fids.size)
                    .put("successCount", minutes.size)
                    .put("failCount", 0),
            )
        }
    }

    override fun onException(code: String, message: String) {
        responder.fail(code.toErrorCode(), message)
    }
}
