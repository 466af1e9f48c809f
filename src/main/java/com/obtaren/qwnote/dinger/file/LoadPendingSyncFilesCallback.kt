/*
 * Narrows a full device file list down to the files still pending sync, keeping the order of the
 * pending fid list.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.DingerDeviceFile
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils

/**
 * [LoadPendingSyncFilesCallback]，完成 [获取待传输设备端文件列表] 回调转发
 *
 */
internal class LoadPendingSyncFilesCallback(
    private val pendingFids: List<Long>,
    private val callback: Callback<List<DingerDeviceFile>>,
) : Callback<List<DingerDeviceFile>> {

    override fun onSuccess(result: List<DingerDeviceFile>) {
        // 按 pendingFids 的顺序输出设备端存在的文件
        val fileMap = result.associateBy { it.fid }
        // Pending fids that are not on the device are dropped without failing. A fid repeated in
        // pendingFids yields a repeated entry. If the result holds the same fid twice, the last
        // entry wins in associateBy.
        val ordered = pendingFids.mapNotNull { fileMap[it] }
        DingerTraceUtils.i(
            "DingerDeviceFileService",
            "[loadPendingSyncFiles] pending=${pendingFids.size} matched=${ordered.size} total=${result.size}"
        )
        callback.onSuccess(ordered)
    }

    override fun onException(code: String, description: String) {
        DingerTraceUtils.e("DingerDeviceFileService", "[loadPendingSyncFiles] failed $code, $description")
        callback.onException(code, description)
    }
}
