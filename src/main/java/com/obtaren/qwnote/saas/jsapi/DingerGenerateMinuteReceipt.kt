/*
 * Pairs a file identity with a minutes-generation result and serializes them to JSON as deviceId,
 * fid, async and mobileMinutesUrl, where mobileMinutesUrl is taken from resultUrl.
 */
package com.obtaren.qwnote.saas.jsapi

import com.obtaren.qwnote.dinger.DingerFileIdentity
import com.obtaren.qwnote.dinger.DingerGenerateMinutesResult
import org.json.JSONException
import org.json.JSONObject

data class DingerGenerateMinuteReceipt(
    val file: DingerFileIdentity,
    val result: DingerGenerateMinutesResult,
) {
    @Throws(JSONException::class)
    fun toJson(): JSONObject = JSONObject()
        .put("deviceId", file.deviceId)
        .put("fid", file.fid)
        .put("mobileMinutesUrl", result.resultUrl)
        .put("async", result.async)
}
