package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.iot.callback.Callback

import org.json.JSONObject

/** 转发 4G 命令到会话。 */
internal class SendFourGCommandAction(
    private val receiver: DingerSessionImpl
) : (Int, JSONObject, Callback<JSONObject>) -> Unit {
    /** 方法说明：分发一次方法调用。 */
    override fun invoke(command: Int, body: JSONObject, callback: Callback<JSONObject>) =
        receiver.sendFourGCommand(command, body, callback)
}
