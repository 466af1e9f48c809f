/*
 * Delivers a single page of device files to a page callback. The page is parsed from the reply
 * body and enriched with local minutes files by fid. Unlike the list variant, the whole parsed
 * page object is passed on, not just its files. Errors are logged under the fetchFilePage tag and
 * forwarded.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.DingerDeviceFilePage
import com.obtaren.qwnote.dinger.DingerLocalMinutesFile
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils

import org.json.JSONObject

/**
 * [FetchFilePageCallback]，完成 [分页获取设备端文件列表] 回调转发
 *
 */
internal class FetchFilePageCallback(
    private val callback: Callback<DingerDeviceFilePage>,
    private val localFiles: Map<Long, DingerLocalMinutesFile>,
) : Callback<JSONObject> {

    override fun onSuccess(result: JSONObject) {
        callback.onSuccess(
            parseDingerDeviceFilePage(
                json = result.optJSONObject("body"),
                localFilesByFid = localFiles,
            )
        )
    }

    override fun onException(code: String, description: String) {
        DingerTraceUtils.e(
            "DingerDeviceFileService",
            "[fetchFilePage] fail code=$code msg=$description"
        )
        callback.onException(code, description)
    }
}
