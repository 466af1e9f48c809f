package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.view.View

/**
 * Same behavior as ClickListener: each click runs the action once.
 */
internal class ActionClickListener(private val action: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View) = action()
}
