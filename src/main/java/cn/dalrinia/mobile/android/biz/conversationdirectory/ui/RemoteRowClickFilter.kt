/*
 * Reports whether a click on a view should be skipped, according to skipClick.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.ui

import android.view.View

private class RemoteRowClickFilter(
	private val adapter: ConversationDirectoryAdapter,
) : (View) -> Boolean by { view ->
	callbacksOf(adapter).skipClick(view)
}
