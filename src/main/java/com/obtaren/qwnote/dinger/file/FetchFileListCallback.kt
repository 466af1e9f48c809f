/*
 * Turns one device file-list query reply into a plain list of device files for the caller. The
 * local minutes files, keyed by fid, are used to enrich the entries. Failures are logged and
 * forwarded unchanged.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.DingerDeviceFile
import com.obtaren.qwnote.dinger.DingerLocalMinutesFile
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils

import org.json.JSONObject

/**
 * [FetchFileListCallback]，完成 [分页获取设备端文件列表] 回调转发
 *
 */
internal class FetchFileListCallback(
    private val callback: Callback<List<DingerDeviceFile>>,
    private val localFiles: Map<Long, DingerLocalMinutesFile>,
) : Callback<JSONObject> {

    override fun onSuccess(result: JSONObject) {
        // Only the files of the parsed page reach the caller, and any other page fields are
        // dropped. A missing body reaches the parser as null.
        val page = parseDingerDeviceFilePage(
            json = result.optJSONObject("body"),
            localFilesByFid = localFiles,
        )
        callback.onSuccess(page.files)
    }

    override fun onException(code: String, description: String) {
        DingerTraceUtils.e(
            "DingerDeviceFileService",
            "[fetchFileList] range query failed code=$code msg=$description"
        )
        callback.onException(code, description)
    }
}
