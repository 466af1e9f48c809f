/*
 * Forwards a row's open request to onOpen on the adapter's callbacks.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.ui

private class RowOpenHandler(
	private val adapter: ConversationDirectoryAdapter,
) : (ConversationDirectoryRow) -> Unit by { row ->
	callbacksOf(adapter).onOpen(row)
}
