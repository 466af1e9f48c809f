/*
 * Receives per-file and batch callbacks from an automatic file sync and turns each outcome into a
 * trace line tagged with the reason given at construction. Progress updates are dropped, so
 * nothing here changes state or retries.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.iot.util.DingerTraceUtils

/** 自动文件同步的监听，只记录各阶段日志。 */
internal class AutomaticFileSyncListener(
    private val reason: String
) : BatchSyncListener {
    /** 方法说明：处理文件传输进度回调。 */
    override fun onFileProgress(fid: Long, index: Int, count: Int, progress: Int) = Unit

    /** 方法说明：处理单个文件同步完成回调。 */
    override fun onFileComplete(index: Int, count: Int, file: DingerSyncedFile) {
        // The reason string lets log lines from different sync triggers be told apart.
        DingerTraceUtils.i("DingerSession", "[autoSync] file complete reason=$reason fid=${file.fid} index=$index count=$count")
    }

    /** 方法说明：处理单个文件同步错误回调。 */
    override fun onFileError(fid: Long, index: Int, count: Int, code: String, msg: String) {
        DingerTraceUtils.i("DingerSession", "[autoSync] file failed reason=$reason fid=$fid code=$code msg=$msg")
    }

    /** 方法说明：处理批量同步完成回调。 */
    override fun onAllComplete(success: Int, total: Int) {
        DingerTraceUtils.i("DingerSession", "[autoSync] complete reason=$reason success=$success total=$total")
    }

    /** 方法说明：处理批量同步错误回调。 */
    override fun onError(code: String, msg: String) {
        DingerTraceUtils.i("DingerSession", "[autoSync] failed reason=$reason code=$code msg=$msg")
    }
}
