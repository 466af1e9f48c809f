/*
 * Handles a tap on a remote history row unless the click is skipped. It marks the row's key as
 * selected, collapses the holder's binding, and only then notifies the adapter's listeners.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.ui

import android.view.View
import unnamed.RemoteHistoryRow
import cn.dalrinia.mobile.android.biz.remotetask.history.buildRowKey

private class RemoteRowOpenHandler(
	private val adapter: ConversationDirectoryAdapter,
	private val holder: ConversationDirectoryAdapter.RemoteRowHolder,
) : (RemoteHistoryRow, View) -> Unit by { row, view ->
	if (!callbacksOf(adapter).skipClick(view)) {
		adapter.selectRemoteKey(buildRowKey(row.reference))
		holder.binding.collapse()
		adapter.listeners.onRemoteRowClick(row, view)
	}
}
