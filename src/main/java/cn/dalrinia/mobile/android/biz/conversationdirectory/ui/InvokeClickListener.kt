/*
 * Wraps a plain lambda as a View click listener and ignores the clicked view.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.ui

import android.view.View

internal class InvokeClickListener(
	private val action: () -> Unit,
) : View.OnClickListener {
	override fun onClick(view: View) {
		action()
	}
}
