/*
 * Passes a new title to onRename on the adapter's callbacks.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.ui

private class RemoteRowRenameHandler(
	private val adapter: ConversationDirectoryAdapter,
) : (String) -> Unit by { title ->
	callbacksOf(adapter).onRename(title)
}
