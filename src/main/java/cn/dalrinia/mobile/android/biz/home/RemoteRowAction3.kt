/*
 * Captures a remote history row and an action id and reports both to one shared callback.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.remotetask.history.buildRowKey
import unnamed.RemoteHistoryRow

/** 远程长按菜单动作：回传远程任务行键和动作标识。 */
class RemoteRowAction3(
    private val onRequestRemoteTaskAction: (String, String) -> Unit,
    private val row: RemoteHistoryRow,
    private val id: String,
) : () -> Unit {
    override fun invoke() {
        // buildRowKey runs on each invocation, and the id is passed through unchanged as the
        // second argument.
        onRequestRemoteTaskAction(buildRowKey(row.reference), id)
    }
}
