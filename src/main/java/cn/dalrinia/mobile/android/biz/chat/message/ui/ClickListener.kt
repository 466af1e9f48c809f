/*
 * Adapts a no-argument action into a View click listener; the clicked view is not used.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.view.View

internal class ClickListener(private val action: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View) = action()
}
