/*
 * Forwards a row to onPin on the adapter's callbacks.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.ui

private class RowPinHandler(
	private val adapter: ConversationDirectoryAdapter,
) : (ConversationDirectoryRow) -> Unit by { row ->
	callbacksOf(adapter).onPin(row)
}
