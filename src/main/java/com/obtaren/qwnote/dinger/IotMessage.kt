/*
 * One IoT message with its kind, command, event, parsed JSON body and raw text.
 */
package com.obtaren.qwnote.dinger

import org.json.JSONObject

data class IotMessage(
    val type: Type,
    val cmd: Int,
    val event: Int,
    val body: JSONObject?,
    val raw: String?
) {
    enum class Type {
        NOTIFY,
        EVENT
    }
}
