/*
 * Gathers the files from every page of a cloud file-list query into one list and hands that list
 * to the caller once paging stops. Each page's callback appends its files to the shared
 * accumulated list. It then asks the server for the next page, passing along the same list and
 * callback, so one list and one final callback serve the whole chain.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileDTO
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.QueryFileListResultModel
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.RpcFailureReporter

internal class CloudFilesPageCallback(
    private val callback: Callback<List<FileDTO>>,
    private val accumulated: MutableList<FileDTO>,
    private val cursor: String,
    private val server: A1RpcServer,
) : RequestCallback<QueryFileListResultModel>() {

    override fun onLoadSuccess(model: QueryFileListResultModel?) {
        // A null page fails the whole query, and files gathered from earlier pages are not
        // delivered.
        if (model == null) {
            callback.onException("dinger_rpc_invalid_response", "queryFileList response is invalid")
            return
        }
        accumulated += model.fileList.orEmpty()
        val nextCursor = model.nextCursor.orEmpty()
        // Keep paging only while the server reports more results and the cursor advances.
        val shouldContinue = model.hasMore == true && nextCursor.isNotBlank() && nextCursor != cursor
        if (shouldContinue) {
            server.queryCloudFilesPage(nextCursor, accumulated, callback)
            return
        }
        callback.onSuccess(accumulated)
    }

    override fun onException(code: String, message: String, cause: Throwable?) {
        RpcFailureReporter.reportFailure(code, message, server, callback, cause)
    }
}
