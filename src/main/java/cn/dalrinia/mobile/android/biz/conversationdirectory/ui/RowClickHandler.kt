package cn.dalrinia.mobile.android.biz.conversationdirectory.ui

import android.view.View

/**
 * Only this path is gated by skipClick; a skipped click leaves selection and binding untouched.
 */
private class RowClickHandler(
	private val adapter: ConversationDirectoryAdapter,
	private val holder: ConversationDirectoryAdapter.RowHolder,
) : (ConversationDirectoryRow, View) -> Unit by { row, view ->
	// 点击行统一收口：
	// - 若命中了底层 click filter，优先退出；
	// - 否则先更新当前选中态，再把负责展示的 item view reset，最后才把真正 click 语义抛回 owner。
	if (!callbacksOf(adapter).skipClick(view)) {
		adapter.selectRow(row.rowKey)
		holder.binding.reset()
		adapter.listeners.onRowClick(row, view)
	}
}
