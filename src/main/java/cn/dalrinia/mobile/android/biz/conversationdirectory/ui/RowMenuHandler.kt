/*
 * Forwards a row and its view to onMore on the adapter's callbacks.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.ui

import android.view.View

private class RowMenuHandler(
	private val adapter: ConversationDirectoryAdapter,
) : (ConversationDirectoryRow, View) -> Unit by { row, view ->
	callbacksOf(adapter).onMore(row, view)
}
