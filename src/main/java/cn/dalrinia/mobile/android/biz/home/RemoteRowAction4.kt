/*
 * Binds a remote history row and an action id into a no-argument menu action.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.remotetask.history.buildRowKey
import unnamed.RemoteHistoryRow

/** 远程长按菜单动作：回传远程任务行键和动作标识。 */
class RemoteRowAction4(
    private val onRequestRemoteTaskAction: (String, String) -> Unit,
    private val row: RemoteHistoryRow,
    private val id: String,
) : () -> Unit {
    override fun invoke() {
        // The callback receives the row key from buildRowKey on each invocation, and then the
        // captured id unchanged.
        onRequestRemoteTaskAction(buildRowKey(row.reference), id)
    }
}
