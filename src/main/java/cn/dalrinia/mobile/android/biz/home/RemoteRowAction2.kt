/*
 * Captures a remote history row and an action id, so invoking it sends the row key and id.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.remotetask.history.buildRowKey
import unnamed.RemoteHistoryRow

/** 远程长按菜单动作：回传远程任务行键和动作标识。 */
class RemoteRowAction2(
    private val onRequestRemoteTaskAction: (String, String) -> Unit,
    private val row: RemoteHistoryRow,
    private val id: String,
) : () -> Unit {
    override fun invoke() {
        // The key is built from row.reference on every invocation, not when the action is created.
        onRequestRemoteTaskAction(buildRowKey(row.reference), id)
    }
}
