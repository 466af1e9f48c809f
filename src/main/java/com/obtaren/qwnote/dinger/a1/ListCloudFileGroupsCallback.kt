/*
 * Builds a DingerCloudMinutesFileGroupList from a query-file-group-list reply. The per-group file
 * counts are joined onto each converted group, and every missing total is defaulted to zero.
 * Failures go through RpcFailureReporter, and a null reply is rejected.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.DingerCloudMinutesFileGroupList
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.QueryFileGroupListResultModel
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.RpcFailureReporter

internal class ListCloudFileGroupsCallback(
    private val callback: Callback<DingerCloudMinutesFileGroupList>,
    private val server: A1RpcServer,
) : RequestCallback<QueryFileGroupListResultModel>() {

    override fun onException(code: String, reason: String, throwable: Throwable?) {
        RpcFailureReporter.reportFailure(code, reason, server, callback, throwable)
    }

    override fun onLoadSuccess(result: QueryFileGroupListResultModel?) {
        val value = result ?: run {
            callback.onException("dinger_rpc_invalid_response", "queryFileGroupList response is invalid")
            return
        }
        // groupFileCount is keyed by groupId. A group that is absent from the map gets 0; for
        // example, counts {a=4} with groups a and b give 4 and 0.
        val counts = value.groupFileCount ?: emptyMap()
        val groups = (value.groupList ?: emptyList())
            .mapNotNull { group ->
                val fileCount = counts[group.groupId] ?: 0
                // A group whose conversion returns null is left out, but the totals below still
                // come unchanged from the server.
                with(server) { group.toDingerCloudFileGroup(fileCount) }
            }
        // These counts are not computed from groups. A null value becomes 0, so a partial reply
        // still yields a list.
        val allMinutesCount = value.totalFileCount ?: 0
        val ungroupedMinutesCount = value.noGroupFileCount ?: 0
        callback.onSuccess(
            DingerCloudMinutesFileGroupList(
                groups = groups,
                totalFileCount = allMinutesCount,
                noGroupFileCount = ungroupedMinutesCount,
                recycleFileCount = value.recycleFileCount ?: 0,
            )
        )
    }
}
