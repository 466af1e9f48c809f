/*
 * Forwards every click on the attached view to onNewConversation on the adapter's callbacks.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.ui

import android.view.View

private class ActionClickListener(
	private val adapter: ConversationDirectoryAdapter,
) : View.OnClickListener {
	override fun onClick(view: View) {
		callbacksOf(adapter).onNewConversation()
	}
}
