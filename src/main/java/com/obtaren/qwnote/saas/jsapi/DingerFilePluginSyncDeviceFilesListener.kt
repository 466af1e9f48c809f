/*
 * Collects per-file outcomes of a batch device sync into two lists that the caller owns: completed
 * file ids go to succeeded and failing ids go to failed. Progress and overall completion are
 * ignored here, so the caller must read the lists itself. Only a batch-level error answers the
 * responder, with its code converted by toErrorCode.
 */
package com.obtaren.qwnote.saas.jsapi

import com.obtaren.qwnote.dinger.BatchSyncListener
import com.obtaren.qwnote.dinger.DingerSyncedFile
import com.obtaren.qwnote.webview.jsapi.JsApiResponder

internal class DingerFilePluginSyncDeviceFilesListener(
    private val succeeded: ArrayList<Long>,
    private val failed: ArrayList<Long>,
    private val responder: JsApiResponder,
) :
    BatchSyncListener {
    override fun onFileProgress(fid: Long, index: Int, total: Int, progress: Int) = Unit

    override fun onFileComplete(index: Int, total: Int, file: DingerSyncedFile) {
        succeeded.add(file.fid)
    }

    override fun onFileError(fid: Long, index: Int, total: Int, code: String, message: String) {
        failed.add(fid)
    }

    override fun onAllComplete(completed: Int, total: Int) = Unit

    override fun onError(code: String, message: String) {
        responder.fail(code.toErrorCode(), message)
    }
}
