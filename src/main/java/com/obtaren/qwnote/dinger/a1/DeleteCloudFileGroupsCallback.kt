/*
 * Turns the reply to a request that deletes file groups into a list of DingerCloudMinutesFileGroup
 * for the Callback. Failures go to RpcFailureReporter together with the server and the callback.
 * On success, each deleted group is converted in the server's scope before the list is delivered.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.DingerCloudMinutesFileGroup
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.DeleteFileGroupsResultModel
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.RpcFailureReporter

internal class DeleteCloudFileGroupsCallback(
    private val callback: Callback<List<DingerCloudMinutesFileGroup>>,
    private val server: A1RpcServer,
) : RequestCallback<DeleteFileGroupsResultModel>() {

    override fun onException(code: String, reason: String, throwable: Throwable?) {
        RpcFailureReporter.reportFailure(code, reason, server, callback, throwable)
    }

    override fun onLoadSuccess(result: DeleteFileGroupsResultModel?) {
        // A null result or a null groupsDeleted both yield an empty list. Groups whose conversion
        // returns null are dropped, so three deleted groups with one failed conversion deliver
        // two.
        val groups = (result?.groupsDeleted ?: emptyList())
            .mapNotNull { with(server) { it.toDingerCloudFileGroup() } }
        callback.onSuccess(groups)
    }
}
