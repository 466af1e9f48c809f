/*
 * Forwards a row's delete request to onDelete on the adapter's callbacks.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.ui

private class RowDeleteHandler(
	private val adapter: ConversationDirectoryAdapter,
) : (ConversationDirectoryRow) -> Unit by { row ->
	callbacksOf(adapter).onDelete(row)
}
