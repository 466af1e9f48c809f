/*
 * Maps a device file list onto the fids a caller asked for, in the requested order. The whole
 * request fails if any requested fid is missing.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.DingerDeviceFile
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.data.DtIotResponseCode

/**
 * [ResolveDeviceFilesCallback]，完成 [从设备端解析文件列表] 回调转发
 *
 */
internal class ResolveDeviceFilesCallback(
    private val requestedFids: List<Long>,
    private val callback: Callback<List<DingerDeviceFile>>,
) : Callback<List<DingerDeviceFile>> {

    override fun onSuccess(result: List<DingerDeviceFile>) {
        val fileMap = result.associateBy { it.fid }
        // 按调用方请求顺序输出
        val ordered = requestedFids.mapNotNull { fileMap[it] }
        // All or nothing. For example, requesting [3, 7] when the device holds only 3 gives one
        // match against two requested. The caller then gets FILE_NOT_EXIST instead of a partial
        // list.
        if (ordered.size != requestedFids.size) {// 有fileMap里没有的fid，直接返回不存在
            val missing = DtIotResponseCode.FILE_NOT_EXIST
            callback.onException(missing.code.toString(), missing.description)
            return
        }
        callback.onSuccess(ordered)
    }

    override fun onException(code: String, description: String) {
        callback.onException(code, description)
    }
}
