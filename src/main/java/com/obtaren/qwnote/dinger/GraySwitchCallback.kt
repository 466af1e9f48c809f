/*
 * Turns a JSON response's body object into a string map for the caller, treating a missing body as
 * an empty object; errors pass through unchanged.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.dinger.utils.DingerJson
import com.obtaren.qwnote.iot.callback.Callback

import org.json.JSONObject

class GraySwitchCallback(
    private val callback: Callback<Map<String, String>>
) : Callback<JSONObject> {
    /** 方法说明：处理成功结果。 */
    override fun onSuccess(response: JSONObject) {
        callback.onSuccess(DingerJson.toStringMap(response.optJSONObject("body") ?: JSONObject()))
    }

    /** 方法说明：处理异常结果。 */
    override fun onException(code: String, msg: String) {
        callback.onException(code, msg)
    }
}
