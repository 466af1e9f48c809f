/*
 * Reads a download-info response into a DingerCloudMinutesFileDownloadInfo for the caller. It
 * fails with an invalid-response error when the info or its resource URL is missing. RPC failures
 * go to the shared failure reporter along with the server and callback.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.DingerCloudMinutesFileDownloadInfo
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.QueryFileDownloadInfoResultModel
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.RpcFailureReporter

internal class DownloadInfoCallback(
    private val callback: Callback<DingerCloudMinutesFileDownloadInfo>,
    private val server: A1RpcServer,
) : RequestCallback<QueryFileDownloadInfoResultModel>() {

    override fun onLoadSuccess(model: QueryFileDownloadInfoResultModel?) {
        val info = model?.fileDownloadInfoDTO
        val resourceUrl = info?.resourceUrl.orEmpty()
        // A whitespace-only URL also counts as invalid, so the caller never receives a blank
        // resourceUrl.
        if (info == null || resourceUrl.isBlank()) {
            callback.onException("dinger_rpc_invalid_response", "queryFileDownloadInfo response is invalid")
            return
        }
        // Missing headers become empty, and a missing state becomes -1.
        callback.onSuccess(
            DingerCloudMinutesFileDownloadInfo(
                resourceUrl = resourceUrl,
                headers = info.headers.orEmpty(),
                state = model?.state ?: -1,
            ),
        )
    }

    override fun onException(code: String, message: String, cause: Throwable?) {
        RpcFailureReporter.reportFailure(code, message, server, callback, cause)
    }
}
