/*
 * Adapts a JSON-reply callback for deleting a device file into a Unit callback: any success reply
 * becomes Unit, and errors pass through unchanged.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.iot.callback.Callback

import org.json.JSONObject

/**
 * [DeleteFileCallback]，完成 [删除设备端文件] 回调转发
 *
 */
internal class DeleteFileCallback(private val callback: Callback<Unit>) : Callback<JSONObject> {
    override fun onSuccess(result: JSONObject) = callback.onSuccess(Unit)
    override fun onException(code: String, description: String) = callback.onException(code, description)
}
